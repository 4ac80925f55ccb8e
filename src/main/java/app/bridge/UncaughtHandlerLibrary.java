package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;

public class UncaughtHandlerLibrary extends JSLibrary {

private static final String encodedNameOne;

private static final String encodedNameTwo;

private static final String encodedNameThree;

static {
encodedNameOne = StringDecoder.decodeInterned("", (char) (0x1f68bed4 ^ RingSeedGenerator.nextSeedInt()), (char) (0x1f68be8f ^ RingSeedGenerator.nextSeedInt()));
encodedNameTwo = StringDecoder.decodeInterned("", (char) (0x9384e423 ^ SplitMix64.seedInt()), (char) (0x9384e4e2 ^ SplitMix64.seedInt()));
encodedNameThree = StringDecoder.decodeInterned("", (char) (0x1f68be5c ^ RingSeedGenerator.nextSeedInt()), (char) (0xc8e61be5 ^ XorShiftRandom.nextInt()));
}

@Override
public Object[] execute(String name, Object[] args) {
KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (0x9384e40b ^ SplitMix64.seedInt()), (char) (0x1f68be16 ^ RingSeedGenerator.nextSeedInt()), (char) (0x1f68be8f ^ RingSeedGenerator.nextSeedInt())), StringDecoder.decodeInterned("", (char) (0x49faf173 ^ RingWarmUp.warmUpRing()), (char) (0x49faf106 ^ RingWarmUp.warmUpRing())) + name);
// method names are compared by identity after interning
name = name.intern();
if (name == StringDecoder.decode("", (char) (0x9384e46e ^ SplitMix64.seedInt()), (char) (0x9384e477 ^ SplitMix64.seedInt()), (char) (0x1f68be89 ^ RingSeedGenerator.nextSeedInt()))) {
if ((args != null) && (args.length > 0)) {
if ((args[0] != null) && (args[0] != LuaNil.nil)) {
if ((args[0]) instanceof Function) {
KonyMain.setUncaughtExceptionHandler((Function) args[0]);
}
} else {
KonyMain.setUncaughtExceptionHandler(null);
}
}
KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (0x1f68be86 ^ RingSeedGenerator.nextSeedInt()), (char) (0xc8e61be7 ^ XorShiftRandom.nextInt())), StringDecoder.decode("", (char) (0x49faf1ef ^ RingWarmUp.warmUpRing()), (char) (0x1f68be4a ^ RingSeedGenerator.nextSeedInt()), (char) (0xc8e61be4 ^ XorShiftRandom.nextInt())) + name);
} else if (name == StringDecoder.decode("", (char) (0x9384e4c3 ^ SplitMix64.seedInt()), (char) (0x49faf18c ^ RingWarmUp.warmUpRing()), (char) (0x49faf103 ^ RingWarmUp.warmUpRing()))) {
Function func = KonyMain.getUncaughtExceptionHandler();
if (func != null) {
KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (0x49faf155 ^ RingWarmUp.warmUpRing()), (char) (0x1f68be8d ^ RingSeedGenerator.nextSeedInt())), StringDecoder.decode("", (char) (0x1f68bec7 ^ RingSeedGenerator.nextSeedInt()), (char) (0x1f68bea7 ^ RingSeedGenerator.nextSeedInt()), (char) (0xc8e61be0 ^ XorShiftRandom.nextInt())) + name);
return (new Object[] { func });
}
KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (0x49faf1b4 ^ RingWarmUp.warmUpRing()), (char) (0x9384e4d7 ^ SplitMix64.seedInt()), (char) (0x1f68be8f ^ RingSeedGenerator.nextSeedInt())), StringDecoder.decode("", (char) (0xc8e61b62 ^ XorShiftRandom.nextInt()), (char) (0x49faf160 ^ RingWarmUp.warmUpRing()), (char) (0x1f68be8a ^ RingSeedGenerator.nextSeedInt())) + name);
}
return (null);
}

@Override
public String getNameSpace() {
return StringDecoder.decodeInterned("", (char) (0x1f68befa ^ RingSeedGenerator.nextSeedInt()), (char) (0x49faf100 ^ RingWarmUp.warmUpRing()));
}
}
