package app.bridge;

import com.solvavo.api.ui.LuaWidget;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;

public class WidgetDelegateLibrary extends JSLibrary {

private static Library delegate;

public static final String identifierName;

private static final String lookupKeyOne;

private static final String lookupKeyTwo;

private static final String lookupKeyThree;

static {
identifierName = StringDecoder.decodeInterned("", (char) (0x49faf1af ^ RingWarmUp.warmUpRing()), (char) (0x9384e4e7 ^ SplitMix64.seedInt()));
lookupKeyOne = StringDecoder.decode("", (char) (0x49faf168 ^ RingWarmUp.warmUpRing()), (char) (0x49faf1c2 ^ RingWarmUp.warmUpRing()), (char) (0x49faf101 ^ RingWarmUp.warmUpRing()));
lookupKeyTwo = StringDecoder.decodeInterned("", (char) (0xc8e61b9a ^ XorShiftRandom.nextInt()), (char) (0x9384e4e9 ^ SplitMix64.seedInt()));
lookupKeyThree = StringDecoder.decodeInterned("", (char) (0x1f68befe ^ RingSeedGenerator.nextSeedInt()), (char) (0x9384e4e3 ^ SplitMix64.seedInt()));
}

public WidgetDelegateLibrary() {
if (delegate != null) {
return;
}
delegate = LibraryFactory.createLibrary();
}

@Override
public final Object[] execute(String name, Object[] params) {
// method names are compared by identity after interning
name = name.intern();
if ((name != StringDecoder.decodeInterned("", (char) (0x1f68be22 ^ RingSeedGenerator.nextSeedInt()), (char) (0x49faf10c ^ RingWarmUp.warmUpRing()))) && (name != StringDecoder.decode("", (char) (0x9384e42d ^ SplitMix64.seedInt()), (char) (0x49faf1c6 ^ RingWarmUp.warmUpRing()), (char) (0x9384e4e2 ^ SplitMix64.seedInt())))) {
if (name != StringDecoder.decode("", (char) (0x9384e401 ^ SplitMix64.seedInt()), (char) (0x49faf112 ^ RingWarmUp.warmUpRing()), (char) (0x1f68be8d ^ RingSeedGenerator.nextSeedInt()))) {
return (delegate.execute(name, params));
}
if ((params != null) && (params.length > 0) && ((params[0]) instanceof LuaWidget)) {
return (new Object[] { ((LuaWidget) params[0]).ЅЅЅ0405Ѕ040504050405() });
}
}
return (null);
}

@Override
public String getNameSpace() {
return StringDecoder.decodeInterned("", (char) (0x9384e498 ^ SplitMix64.seedInt()), (char) (0x9384e4e0 ^ SplitMix64.seedInt()));
}
}
