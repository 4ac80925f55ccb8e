/*
 * Exposes two script-callable methods to the VM under the namespace in nameSpace. One stores a
 * script Function in a shared static field; the other checks an event name and a LuaTable and
 * passes them to sendResultToReactNative. execute interns the incoming method name and compares it
 * by reference against the decoded names. An unmatched name is only logged and never raises an
 * error. Every path through execute returns null.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.reactNative.bridge.KonyReactNativeModule;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class ReactNativeLibrary extends JSLibrary {

    /**
     * Per-instance tag passed to every logger call in this class.
     */
    private String logTag = StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4fb), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10c));
    /**
     * Returned as is by getMethods, so a caller that changes the returned array changes this
     * instance's list.
     */
    private String[] methods = {StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68beb3), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be40), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e491), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e8))};
    private static final String moduleName = StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b23), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2));
    /**
     * Static and public, so every instance and outside code see the same value. It stays null
     * until the first successful setCallback, and each later successful call replaces it.
     */
    public static Function callbackFunction = null;
    private static final String nameSpace = StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be87), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0));

    @Override
    public String getNameSpace() {
        return nameSpace;
    }

    @Override
    public String[] getMethods() {
        return methods;
    }

    @Override
    public Object[] execute(String methodName, Object[] args) {
        // Interned so that method names can be compared by identity
        String name = methodName.intern();
        if (name == StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be9b), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e9))) {
            setCallback(args);
        } else if (name == StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bd3), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be2b), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0))) {
            sendResult(args);
        } else {
            KonyApplication.getKonyLoggerInstance().log(0, this.logTag, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b93), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)));
        }

        return null;
    }

    public void setCallback(Object[] params) {
        KonyApplication.getKonyLoggerInstance().log(0, this.logTag, StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b0b), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e8), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)));
        // Rejects a null array, an empty array, a nil first argument, or any first argument that
        // is not a Function, with error code 101. Arguments past the first are ignored.
        if (params == null || params.length < 1 || params[0] == LuaNil.nil || !(params[0] instanceof Function)) {
            throw new LuaError(101, StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf117), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b)), StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf17e), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b08), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)));
        } else {
            // Overwrites any earlier callback with no check, so the last successful call wins.
            callbackFunction = (Function) params[0];
        }
    }

    public void sendResult(Object[] params) {
        KonyApplication.getKonyLoggerInstance().log(0, this.logTag, StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68beac), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e9)));
        // Needs at least two arguments and a first argument that is neither nil nor null;
        // arguments past the second are ignored. The second argument's type is checked only after
        // the conversion below.
        if (params == null || params.length < 2 || params[0] == LuaNil.nil || params[0] == null) {
            throw new LuaError(101, StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb4), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bc5), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)), StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bf9), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be21), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)));
        } else {
            // The CommonUtil helper runs before the table check, so a bad table still converts the
            // name first. The cast throws ClassCastException if the helper returns something other
            // than a String.
            String eventName = (String) CommonUtil.ЊЊ040AЊЊ040A040A040A(params[0], 2);
            // A nil or non-table second argument fails with code 101 and nothing is sent.
            if (params[1] == LuaNil.nil || !(params[1] instanceof LuaTable)) {
                throw new LuaError(101, StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bed4), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4cd), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)));
            }
            LuaTable resultTable = (LuaTable) params[1];

            // Both arguments are handed over unchanged once validated; the stored callbackFunction
            // plays no part here.
            KonyReactNativeModule.sendResultToReactNative(eventName, resultTable);
        }
    }
}
