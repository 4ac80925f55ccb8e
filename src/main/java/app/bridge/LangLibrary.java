/*
 * Exposes two script calls on the app's uncaught-exception handler kept by KonyMain: one sets or
 * clears it from a script function, the other returns it. execute logs each incoming method name,
 * interns it and picks a branch by comparing it with a StringDecoder result. Each matched branch
 * logs again before leaving. The three static name strings are built once, when the class loads.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;

public class LangLibrary extends JSLibrary {

private static final String encodedNameOne;

private static final String encodedNameTwo;

private static final String encodedNameThree;

static {
encodedNameOne = StringDecoder.decodeInterned("", (char) (0x1f68bed4 ^ SplitMix64.nextSeedInt()), (char) (0x1f68be8f ^ SplitMix64.nextSeedInt()));
encodedNameTwo = StringDecoder.decodeInterned("", (char) (0x9384e423 ^ Xoroshiro128Plus.seedInt()), (char) (0x9384e4e2 ^ Xoroshiro128Plus.seedInt()));
encodedNameThree = StringDecoder.decodeInterned("", (char) (0x1f68be5c ^ SplitMix64.nextSeedInt()), (char) (0xc8e61be5 ^ XorShiftRandom.nextInt()));
}

@Override
public Object[] execute(String name, Object[] args) {
KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (0x9384e40b ^ Xoroshiro128Plus.seedInt()), (char) (0x1f68be16 ^ SplitMix64.nextSeedInt()), (char) (0x1f68be8f ^ SplitMix64.nextSeedInt())), StringDecoder.decodeInterned("", (char) (0x49faf173 ^ RingSeedGenerator.warmUpRing()), (char) (0x49faf106 ^ RingSeedGenerator.warmUpRing())) + name);
// method names are compared by identity after interning
name = name.intern();
if (name == StringDecoder.decode("", (char) (0x9384e46e ^ Xoroshiro128Plus.seedInt()), (char) (0x9384e477 ^ Xoroshiro128Plus.seedInt()), (char) (0x1f68be89 ^ SplitMix64.nextSeedInt()))) {
// With no arguments (a null or empty array), the handler is left as it is and only the log below
// runs.
if ((args != null) && (args.length > 0)) {
if ((args[0] != null) && (args[0] != LuaNil.nil)) {
if ((args[0]) instanceof Function) {
// A first argument that is non-null and non-nil but not a Function is ignored, so the current
// handler stays set.
KonyMain.setUncaughtExceptionHandler((Function) args[0]);
}
} else {
// A Java null or LuaNil first argument removes the handler.
KonyMain.setUncaughtExceptionHandler(null);
}
}
KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (0x1f68be86 ^ SplitMix64.nextSeedInt()), (char) (0xc8e61be7 ^ XorShiftRandom.nextInt())), StringDecoder.decode("", (char) (0x49faf1ef ^ RingSeedGenerator.warmUpRing()), (char) (0x1f68be4a ^ SplitMix64.nextSeedInt()), (char) (0xc8e61be4 ^ XorShiftRandom.nextInt())) + name);
} else if (name == StringDecoder.decode("", (char) (0x9384e4c3 ^ Xoroshiro128Plus.seedInt()), (char) (0x49faf18c ^ RingSeedGenerator.warmUpRing()), (char) (0x49faf103 ^ RingSeedGenerator.warmUpRing()))) {
// The getter answers a one-element array holding the handler, or falls through to null when none
// is set.
Function func = KonyMain.getUncaughtExceptionHandler();
if (func != null) {
KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (0x49faf155 ^ RingSeedGenerator.warmUpRing()), (char) (0x1f68be8d ^ SplitMix64.nextSeedInt())), StringDecoder.decode("", (char) (0x1f68bec7 ^ SplitMix64.nextSeedInt()), (char) (0x1f68bea7 ^ SplitMix64.nextSeedInt()), (char) (0xc8e61be0 ^ XorShiftRandom.nextInt())) + name);
return (new Object[] { func });
}
KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (0x49faf1b4 ^ RingSeedGenerator.warmUpRing()), (char) (0x9384e4d7 ^ Xoroshiro128Plus.seedInt()), (char) (0x1f68be8f ^ SplitMix64.nextSeedInt())), StringDecoder.decode("", (char) (0xc8e61b62 ^ XorShiftRandom.nextInt()), (char) (0x49faf160 ^ RingSeedGenerator.warmUpRing()), (char) (0x1f68be8a ^ SplitMix64.nextSeedInt())) + name);
}
// An unknown method name and the setter also return null; the setter never echoes the handler
// back.
return (null);
}

@Override
public String getNameSpace() {
return StringDecoder.decodeInterned("", (char) (0x1f68befa ^ SplitMix64.nextSeedInt()), (char) (0x49faf100 ^ RingSeedGenerator.warmUpRing()));
}
}
