/*
 * Bridges calls from the JS VM: execute logs each function name it receives, and for one
 * recognized name builds a JS object from the parameters with KonyJSVM.createJSObject and returns
 * it in a one-element array. Every other name yields null. The function name, object name, log
 * tags and namespace all come from StringDecoder at run time rather than from literals.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.js.api.KonyJSObject;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vmintf.KonyJSVM;

public class ScriptBridgeLibrary2 extends JSLibrary {

    private static final String encodedNameA;
    private static final String encodedNameB;

    static {
        // Runs once when the class loads, so both values stay fixed for the life of the process;
        // each char argument is a generator result XORed with a constant and cut to 16 bits.
        encodedNameA = StringDecoder.decodeInterned("",
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b51),
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89));
        encodedNameB = StringDecoder.decodeInterned("",
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68bec7),
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0));
    }


    @Override
    /*
     * Executes a JS bridge method.
     */
    public Object[] execute(String funcName, Object[] params) {
        Object[] returnObject = null;
        KonyJSObject setConfigurationObj = null;
        // Interning lets the check below compare by reference; a null funcName throws
        // NullPointerException here before anything is logged.
        funcName = funcName.intern();
        // Print function name
        KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("",
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e489),
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf149),
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)),
                StringDecoder.decodeInterned("",
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68bea8),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be83)) + funcName);


        // This is a reference comparison, so the branch runs only when decode returns the very
        // instance that interning gave funcName.
        if (funcName == StringDecoder.decode("",
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e47e),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e491),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2))) {
            /**
             * Creates the JS object for the requested function from the given parameters.
             */
            setConfigurationObj = KonyJSVM.createJSObject(StringDecoder.decode("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1e3),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)), params);

            // Log the executed function
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b9),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be83)),
                    StringDecoder.decode("",
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e447),
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e469),
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)) + funcName);
        }


        // A null result from createJSObject is returned as a null array, not as an array holding
        // null.
        if (setConfigurationObj != null) {
            returnObject = new Object[]{setConfigurationObj};
        }

        return returnObject;

    }

    /*
     * Returns the namespace of this JS bridge.
     */
    @Override
    public String getNameSpace() {
        return StringDecoder.decodeInterned("",
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68bec2),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5));
    }

}
