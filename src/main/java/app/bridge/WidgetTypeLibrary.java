/*
 * Routes script calls by method name. Two names are answered with null, and a third returns the
 * value a LuaWidget first argument gives from its own call. Every other name is forwarded to a
 * delegate library that LibraryFactory builds once and all instances share.
 */
package app.bridge;

import com.solvavo.api.ui.LuaWidget;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;

public class WidgetTypeLibrary extends JSLibrary {

/**
 * Set by the first constructor call and kept for every later instance.
 */
private static Library delegate;

public static final String identifierName;

private static final String lookupKeyOne;

private static final String lookupKeyTwo;

private static final String lookupKeyThree;

static {
// Runs once at class initialisation, before any constructor or execute call.
identifierName = StringDecoder.decodeInterned("", (char) (0x49faf1af ^ RingSeedGenerator.warmUpRing()), (char) (0x9384e4e7 ^ Xoroshiro128Plus.seedInt()));
lookupKeyOne = StringDecoder.decode("", (char) (0x49faf168 ^ RingSeedGenerator.warmUpRing()), (char) (0x49faf1c2 ^ RingSeedGenerator.warmUpRing()), (char) (0x49faf101 ^ RingSeedGenerator.warmUpRing()));
lookupKeyTwo = StringDecoder.decodeInterned("", (char) (0xc8e61b9a ^ XorShiftRandom.nextInt()), (char) (0x9384e4e9 ^ Xoroshiro128Plus.seedInt()));
lookupKeyThree = StringDecoder.decodeInterned("", (char) (0x1f68befe ^ SplitMix64.nextSeedInt()), (char) (0x9384e4e3 ^ Xoroshiro128Plus.seedInt()));
}

public WidgetTypeLibrary() {
if (delegate != null) {
return;
}
delegate = LibraryFactory.createLibrary();
}

@Override
public final Object[] execute(String name, Object[] params) {
// method names are compared by identity after interning
name = name.intern();
// The two names tested here skip the delegate and reach the null return at the end.
if ((name != StringDecoder.decodeInterned("", (char) (0x1f68be22 ^ SplitMix64.nextSeedInt()), (char) (0x49faf10c ^ RingSeedGenerator.warmUpRing()))) && (name != StringDecoder.decode("", (char) (0x9384e42d ^ Xoroshiro128Plus.seedInt()), (char) (0x49faf1c6 ^ RingSeedGenerator.warmUpRing()), (char) (0x9384e4e2 ^ Xoroshiro128Plus.seedInt())))) {
if (name != StringDecoder.decode("", (char) (0x9384e401 ^ Xoroshiro128Plus.seedInt()), (char) (0x49faf112 ^ RingSeedGenerator.warmUpRing()), (char) (0x1f68be8d ^ SplitMix64.nextSeedInt()))) {
return (delegate.execute(name, params));
}
// Without a LuaWidget as first argument, this name also falls through to the null return.
if ((params != null) && (params.length > 0) && ((params[0]) instanceof LuaWidget)) {
return (new Object[] { ((LuaWidget) params[0]).ЅЅЅ0405Ѕ040504050405() });
}
}
return (null);
}

@Override
public String getNameSpace() {
return StringDecoder.decodeInterned("", (char) (0x9384e498 ^ Xoroshiro128Plus.seedInt()), (char) (0x9384e4e0 ^ Xoroshiro128Plus.seedInt()));
}
}
