/*
 * Exposes payment calls to the script runtime as a JSLibrary. execute interns the call name,
 * compares it by reference against decoded names, and hands the parameters to runCallback or
 * invokeThreeArgs. runCallback asks a newly built GooglePaymentsManager whether payment is ready
 * and reports to a script Function. invokeThreeArgs passes up to three parameters to the shared
 * GooglePaymentsManager instance to request payment data. Argument errors reach the script as
 * LuaError with code 100 or 101, and execute returns null for every call.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

public class PaymentLibrary extends JSLibrary {

    /**
     * Each text here comes from StringDecoder, given characters made by XORing a generator result
     * with a constant. The (char) cast keeps only the low 16 bits of each XOR.
     */
    private static final String primaryText = StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf129), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf105));
    private static final String secondaryText = StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68beee), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be36), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf101));
    private static final String tertiaryText = StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e487), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e403), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf101));

    /**
     * Built once when the class loads, in declaration order after the fields above.
     */
    public static final String[] staticTexts = new String[]{
            StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf142), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8d)),
            StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b0b), (char)(XorShiftRandom.nextInt() ^ 0xc8e61b74), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf104)),
    };


    private void invokeThreeArgs(final Object params[]) {
        // Without an activity context the call is logged and dropped without an error, unlike the
        // argument check below, which throws.
        if (KonyMain.getActivityContext() == null) {
            KonyApplication.getKonyLoggerInstance().log(1,
                    StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61bbf), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8f)),
                    StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf176), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be6), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)));
            return;
        }
        // At least two parameters are required. A null or shorter array is logged and raised to
        // the script as LuaError code 100.
        if (params == null || params.length < 2) {
            KonyApplication.getKonyLoggerInstance().log(1,
                    StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf17d), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf106)),
                    StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf111), (char)(0x9384e4e2 ^ Xoroshiro128Plus.seedInt())));
            throw new LuaError(100,
                    StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e436), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)),
                    StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4d0), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e44f), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)));
        }
        Object a1 = params.length > 0 ? params[0] : null;
        Object a2 = params.length > 1 ? params[1] : null;
        // The third parameter is optional and becomes null when absent; after the check above, the
        // first two are always present.
        Object failCallback = params.length > 2 ? params[2] : null;

        // Uses the shared instance from getInstance, whereas runCallback builds a new manager on
        // every call.
        GooglePaymentsManager.getInstance().getPaymentData(a1, a2, failCallback);

        KonyApplication.getKonyLoggerInstance().log(1,
                StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf16c), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)),
                StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68bec2), (char)(0x9384e4e2 ^ Xoroshiro128Plus.seedInt())));
    }

    @Override
    public Object[] execute(String name, Object[] params) {
        // The name is concatenated into the log before intern, so a null name is logged as null
        // and then throws NullPointerException at intern.
        KonyApplication.getKonyLoggerInstance().log(1,
                StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61be6), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf10d)),
                StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf18d), (char)(SplitMix64.nextSeedInt() ^ 0x1f68bee6), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)) + name);
        // Dispatch compares the interned name by reference
        String internedName = name.intern();
        // == matches only when the decoded text is the same String instance that intern returned.
        // A name that matches neither branch runs nothing and still gets null back.
        if (internedName == StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61bf4), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf102))) {
            runCallback(params);
        } else if (internedName == StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf11a), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e7))) {
            invokeThreeArgs(params);
        }
        // Neither handler produces a value, so the script always receives null.
        return null;
    }

    @Override
    public String getNameSpace() {
        // decode runs on every call, so each call builds a new String.
        return StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e44d), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be75), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8a));
    }

    public void runCallback(Object[] params) {
        // A null or empty parameter array raises LuaError code 100. A first parameter that is not
        // a Function raises code 101 in the else branch.
        if (params == null || params.length < 1) {
            KonyApplication.getKonyLoggerInstance().log(1,
                    StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4db), (char)(XorShiftRandom.nextInt() ^ 0xc8e61b29), (char)(0x49faf102 ^ RingSeedGenerator.warmUpRing())),
                    StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8e), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)));
            throw new LuaError(100,
                    StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e495), (char)(0x49faf107 ^ RingSeedGenerator.warmUpRing())),
                    StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b19), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8a)));
        }

        if (params.length > 0 && params[0] instanceof Function) {
            Function fcn = (Function) params[0];
            Object data = "";
            LuaTable responseTable = null;
            // Only a LuaTable second parameter is passed on; any other value leaves responseTable
            // null.
            if (params.length > 1) {
                data = params[1];
                if (data instanceof LuaTable) {
                    responseTable = (LuaTable)data;
                }
            }
            // The readiness answer reaches the script through fcn, not through a return value.
            new GooglePaymentsManager().isReadyToPay(fcn, responseTable);
            KonyApplication.getKonyLoggerInstance().log(1,
                    StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e49d), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf164), (char)(0x49faf102 ^ RingSeedGenerator.warmUpRing())),
                    StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61bf2), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be89)));
        } else {
            KonyApplication.getKonyLoggerInstance().log(1,
                    StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf176), (char)(XorShiftRandom.nextInt() ^ 0xc8e61b13), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be1)),
                    StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8d), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)));
            throw new LuaError(101,
                    StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e490), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8d)),
                    StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be12), (char)(XorShiftRandom.nextInt() ^ 0xc8e61b39), (char)(0x49faf107 ^ RingSeedGenerator.warmUpRing())));
        }
    }
}
