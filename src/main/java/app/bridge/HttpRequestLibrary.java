/*
 * Exposes operations on a ScriptObject to script code: execute chooses the thread and dispatch
 * does the work. execute interns the incoming name and checks it against six decoded names. A
 * match runs dispatch on the calling thread, and any other name is posted to the main thread
 * through KonyMain.runOnMainThread. dispatch logs the name and returns early without a usable
 * target; otherwise it casts args[0] to ScriptObject and calls the method chosen by name, checking
 * arguments for the send and configure branches. Results travel back through the lastResult field,
 * which both paths write and execute returns.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.io.RawBytes;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

/**
 * JSLibrary that dispatches encoded operation names to the ScriptObject passed as the first argument.
 */
public class HttpRequestLibrary extends JSLibrary {

    /**
     * Built once at class initialisation from three characters, each the XOR of a generator value
     * and a constant.
     */
    public static final String LIBRARY_NAME = StringDecoder.decode(
        "",
        (char)(SplitMix64.nextSeedInt()   ^ 0x1f68be03),
        (char)(XorShiftRandom.nextInt() ^ 0xc8e61b8b),
        (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf106)
    );

    /**
     * Shared by every call on this instance: written by dispatch on the calling thread or on the
     * main thread, and read by execute.
     */
    private Object[] lastResult = null;

    @Override
    public Object[] execute(String nameSpace, final Object[] args) {
        // Interned so it can be compared by identity with the decoded operation names.
        final String op = nameSpace.intern();

        // Set only when op is the same reference as one of the six decoded names below. Those
        // operations run synchronously, so their own result is returned.
        boolean runInline = false;
        if (op == StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt()^0xc8e61b92), (char)(XorShiftRandom.nextInt()^0xc8e61be9))) runInline = true;
        else if (op == StringDecoder.decode("", (char)(SplitMix64.nextSeedInt()^0x1f68beed), (char)(RingSeedGenerator.warmUpRing()^0x49faf156), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8a))) runInline = true;
        else if (op == StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt()^0x1f68be81), (char)(SplitMix64.nextSeedInt()^0x1f68be8e))) runInline = true;
        else if (op == StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt()^0x9384e415), (char)(RingSeedGenerator.warmUpRing()^0x49faf103))) runInline = true;
        else if (op == StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt()^0x9384e4d4), (char)(XorShiftRandom.nextInt()^0xc8e61be8))) runInline = true;
        else if (op == StringDecoder.decode("", (char)(SplitMix64.nextSeedInt()^0x1f68bed8), (char)(Xoroshiro128Plus.seedInt()^0x9384e46e), (char)(RingSeedGenerator.warmUpRing()^0x49faf104))) runInline = true;

        if (runInline) {
            // Storing the inline result here also makes it the value a later deferred call returns
            // while its Runnable is still pending.
            lastResult = dispatch(op, args);
        } else {
            // All other operations run on the main thread; the previous result is returned meanwhile.
            KonyMain.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // op and args are final so that this anonymous Runnable can capture them. Its
                    // result replaces lastResult whenever the main thread runs it.
                    lastResult = dispatch(op, args);
                }
            });
        }

        // null when dispatch matched no branch or matched one that returns nothing.
        return lastResult;
    }

    /**
     * Returns a one-element array only from the getResult, getStatus and query branches. Every
     * other branch returns null, and so does a name that matches no branch; no error is raised for
     * an unknown name.
     */
    private Object[] dispatch(String op, Object[] args) {
        // Logged at level 0 before the argument check, so calls that are rejected below still
        // leave a log line.
        KonyApplication.getKonyLoggerInstance().log(
            0,
            StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing()^0x49faf184), (char)(SplitMix64.nextSeedInt()^0x1f68be8e)),
            StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing()^0x49faf19c), (char)(RingSeedGenerator.warmUpRing()^0x49faf1da), (char)(RingSeedGenerator.warmUpRing()^0x49faf101)) + op);

        // Only a missing or nil target is filtered out here. Every branch below casts args[0] to
        // ScriptObject without further checks.
        if (args == null || args.length == 0 || args[0] == LuaNil.nil) {
            return null;
        }

        if (op == StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt()^0x9384e431), (char)(XorShiftRandom.nextInt()^0xc8e61be2))) {
            ((ScriptObject) args[0]).start();
        }
        else if (op == StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing()^0x49faf14d), (char)(XorShiftRandom.nextInt()^0xc8e61bb8), (char)(SplitMix64.nextSeedInt()^0x1f68be8b))) {
            ((ScriptObject) args[0]).stop();
        }
        else if (op == StringDecoder.decode("", (char)(SplitMix64.nextSeedInt()^0x1f68beab), (char)(SplitMix64.nextSeedInt()^0x1f68be4b), (char)(Xoroshiro128Plus.seedInt()^0x9384e4e0))) {
            ((ScriptObject) args[0]).cancel();
        }
        else if (op == StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt()^0xc8e61b06), (char)(SplitMix64.nextSeedInt()^0x1f68be89))) {
            // The single value is wrapped so it reaches the script as one return value.
            return new Object[]{ ((ScriptObject) args[0]).getResult() };
        }
        else if (op == StringDecoder.decode("", (char)(SplitMix64.nextSeedInt()^0x1f68be11), (char)(SplitMix64.nextSeedInt()^0x1f68be1e), (char)(RingSeedGenerator.warmUpRing()^0x49faf102))) {
            // Same one-element wrapping as the branch above.
            return new Object[]{ ((ScriptObject) args[0]).getStatus() };
        }
        else if (op == StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing()^0x49faf174), (char)(XorShiftRandom.nextInt()^0xc8e61be9))) {
            ((ScriptObject) args[0]).refresh();
        }
        else if (op == StringDecoder.decode("", (char)(SplitMix64.nextSeedInt()^0x1f68beb3), (char)(Xoroshiro128Plus.seedInt()^0x9384e4e9), (char)(XorShiftRandom.nextInt()^0xc8e61be3))) {
            // send needs a payload in args[1]. A call carrying only the target fails here with
            // LuaError code 101.
            if (args == null || args.length <= 1) {
                throw new LuaError(101, StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt()^0x1f68beb3), (char)(RingSeedGenerator.warmUpRing()^0x49faf100)), StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt()^0xc8e61bd9), (char)(SplitMix64.nextSeedInt()^0x1f68be82)));
            }
            Object arg = args[1];
            // The payload must be a String or RawBytes; any other type, such as a Double, gives
            // code 100.
            if (!(arg instanceof String) && !(arg instanceof RawBytes)) {
                throw new LuaError(100, StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt()^0x1f68be76), (char)(Xoroshiro128Plus.seedInt()^0x9384e4e7)), StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt()^0x9384e43b), (char)(Xoroshiro128Plus.seedInt()^0x9384e488), (char)(Xoroshiro128Plus.seedInt()^0x9384e4e4)));
            }
            LuaTable table = null;
            // The third argument is optional. When it is absent, send receives a null table, and
            // when it is present it must be a LuaTable or the call fails with code 100.
            if (args.length > 2) {
                Object maybeTable = args[2];
                if (!(maybeTable instanceof LuaTable)) {
                    // Raised when a third argument is supplied but is not a LuaTable.
                    throw new LuaError(100, StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt()^0x1f68beaa), (char)(RingSeedGenerator.warmUpRing()^0x49faf107)), StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt()^0x9384e416), (char)(SplitMix64.nextSeedInt()^0x1f68be8a)));
                }
                table = (LuaTable) maybeTable;
            }
            ((ScriptObject) args[0]).send(arg, table);
        }
        else if (op == StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing()^0x49faf1da), (char)(SplitMix64.nextSeedInt()^0x1f68be1d), (char)(SplitMix64.nextSeedInt()^0x1f68be8f))) {
            // args[1] is read without a length check and passed through toString. A script number
            // arriving as the Double 2.0 is queried as the text "2.0".
            return new Object[]{ ((ScriptObject) args[0]).query(args[1].toString()) };
        }
        else if (op == StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt()^0x1f68be51), (char)(Xoroshiro128Plus.seedInt()^0x9384e4e5))) {
            ((ScriptObject) args[0]).setValue(args[1].toString(), args[2]);
        }
        else if (op == StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt()^0x9384e4a0), (char)(XorShiftRandom.nextInt()^0xc8e61bbd), (char)(0x1f68be8e ^ SplitMix64.nextSeedInt()))) {
            // Expects exactly four arguments: target, String, Double and a boolean-convertible flag.
            Object flag = args.length > 3 ? CommonUtil.Њ040AЊЊ040A040A040A040A(args[3]) : null;
            // flag is computed before validation, so args[3] is only read when at least four
            // arguments exist. The call passes only with exactly four arguments of types String,
            // Double and a flag that converts to non-null. The Double is later truncated by
            // intValue, so 2.9 becomes 2.
            if (args == null || args.length != 4 || !(args[1] instanceof String)
                    || !(args[2] instanceof Double)
                    || flag == null) {
                // This constructor takes the message first and the code (11001) second, the
                // reverse of the form used in the send branch.
                throw new LuaError(
                        StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing()^0x49faf14d), (char)(XorShiftRandom.nextInt()^0xc8e61bef), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e6)),
                        11001);
            }
            ((ScriptObject) args[0]).configure(
                    (String) args[1], ((Double) args[2]).intValue(), (Boolean) flag);
        }

        // Reached by the branches that have no value to return and by any name that matches no
        // branch.
        return null;
    }

    @Override
    public String getNameSpace() {
        // Decoded again on every call.
        return StringDecoder.decode("", (char)(SplitMix64.nextSeedInt()^0x1f68be5c), (char)(Xoroshiro128Plus.seedInt()^0x9384e49c), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8d));
    }
}
