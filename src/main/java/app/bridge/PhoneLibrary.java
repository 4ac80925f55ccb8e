/*
 * Bridges script calls to phone features. execute first invokes a static no-argument method found
 * by reflection. It then matches the interned API name by reference against decoded names and runs
 * one private handler. The handlers send SMS, dial, compose email and open the picture gallery
 * through KonyMain, start or clear SmsManager listeners, produce an app hash key, and pass
 * arguments to LogUtil and ArgHelper. A handler's Object[] goes back to the script; any Throwable
 * leaves execute unchanged through rethrow$.
 */
package app.bridge;

import android.net.Uri;
import android.os.Bundle;
import android.os.Message;

import com.solvavo.android.KonyApplication;

public class PhoneLibrary extends com.solvavo.libintf.JSLibrary {

    /**
     * There are fifteen decoded constants, and only TOKEN_A is visible outside the class. Each is
     * assigned in its own static block further down; Java runs those blocks in textual order when
     * the class initialises, so the generator calls always happen in that sequence.
     */
    public static final String TOKEN_A;
    private static final String TOKEN_B;
    private static final String TOKEN_C;
    private static final String TOKEN_D;
    private static final String TOKEN_E;
    private static final String TOKEN_F;
    private static final String TOKEN_G;
    private static final String TOKEN_H;
    private static final String TOKEN_I;
    private static final String TOKEN_J;
    private static final String TOKEN_K;
    private static final String TOKEN_L;
    private static final String TOKEN_M;
    private static final String TOKEN_N;
    private static final String TOKEN_O;

    static {
        int s = XorShiftRandom.nextInt();
        TOKEN_A = StringDecoder.decodeInterned("", (char) (s ^ 0xc8e61b45), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a));
    }

    /**
     * two, one, zero and fifteen return fixed ints used in the arithmetic spread through the
     * handlers. For example, (fifteen() + one()) * fifteen() % two() is 16 · 15 % 2 = 240 % 2 = 0.
     */
    public static int two() {
        return 2;
    }

    static {
        TOKEN_B = StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a8), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b));
    }

    public static int one() {
        return 1;
    }

    static {
        TOKEN_C = StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4d7), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be96), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6));
    }

    static {
        TOKEN_D = StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b42), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10d));
    }

    public static int zero() {
        return 0;
    }

    static {
        TOKEN_E = StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e484), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be06), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102));
    }

    static {
        TOKEN_F = StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be32), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100));
    }

    public static int fifteen() {
        return 15;
    }

    static {
        TOKEN_G = StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b8c), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2));
    }

    static {
        TOKEN_H = StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf116), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be66), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6));
    }

    static {
        TOKEN_I = StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e47b), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7));
    }

    static {
        TOKEN_J = StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68beba), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b1c), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6));
    }

    static {
        TOKEN_K = StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e499), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b7a), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e));
    }

    /**
     * Generic rethrow: the cast to T is erased at run time, so any Throwable, checked or not, is
     * thrown unchanged without the caller declaring it. The RuntimeException return type only lets
     * a caller write throw rethrow$(e), so the compiler sees that path end; no value is ever
     * returned.
     */
    private static <T extends java.lang.Throwable> java.lang.RuntimeException rethrow$(java.lang.Throwable e) throws T {
        throw (T) e;
    }

    static {
        TOKEN_L = StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bed0), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105));
    }

    static {
        TOKEN_M = StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4f2), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e9));
    }

    static {
        TOKEN_N = StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1f1), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be9));
    }

    static {
        int s = XorShiftRandom.nextInt();
        int mixed = (fifteen() + one()) * fifteen() % two();
        zero();
        TOKEN_O = StringDecoder.decodeInterned("", (char) (s ^ 0xc8e61b41), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5));
    }

    /**
     * Does not read args. It returns whatever LogUtil.getValue reports.
     */
    private Object[] getDeviceInfo(Object[] args) {
        int mixed = (fifteen() + one()) * fifteen() % two();
        zero();
        KonyApplication.getKonyLoggerInstance().log(1,
                StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68beff), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf142), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)),
                StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bd2), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e45e), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)));
        // The result is always a one-element array.
        Object[] result = new Object[1];
        result[0] = LogUtil.getValue();
        KonyApplication.getKonyLoggerInstance().log(1,
                StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b70), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)),
                StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e445), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e8)));
        return result;
    }

    /**
     * Opens dialer with a phone number.
     */
    private Object[] dialNumber(Object[] args) {
        try {
            int mixed = (fifteen() + one()) * fifteen() % two();
            zero();
            KonyApplication.getKonyLoggerInstance().log(1,
                    StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb6), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e48f), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)),
                    StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e44d), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105)));
            // args must be non-null with at least one element, because this log line reads args[0]
            // before anything else. An empty array fails here with ArrayIndexOutOfBoundsException.
            KonyApplication.getKonyLoggerInstance().log(0,
                    StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b53), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)),
                    StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf171), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)) + args[0]);
            // Both Java null and the script nil become a null number for the dialer; any other
            // value is passed as its toString.
            String dialArg = args[0] == null || args[0] == com.solvavo.vm.LuaNil.nil ? null : args[0].toString();
            // Mixing int 0 and double -1d in the conditional promotes both to double. The boxed
            // result is therefore 0.0 when the dialer opened and -1.0 when it did not.
            Double dialResult = com.solvavo.android.KonyMain.invokeDialer(dialArg) ? 0 : -1d;
            KonyApplication.getKonyLoggerInstance().log(1,
                    StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b4f), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)),
                    StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be64), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be9)));
            return new Object[] { dialResult };
        } catch (Exception e) {
            // Exceptions pass through unchanged, and execute's outer catch rethrows them through
            // rethrow$.
            throw e;
        }
    }

    private void runInitTask(Object[] args) {
        KonyApplication.getKonyLoggerInstance().log(1,
                StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e45c), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be9b), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)),
                StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4d1), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)));
        // The whole argument array goes to SmsManager.clearSmsListeners, and nothing is returned,
        // so execute answers this call with null.
        SmsManager.getInstance().clearSmsListeners(args);
        int mixed = (fifteen() + one()) * fifteen() % two();
        zero();
        KonyApplication.getKonyLoggerInstance().log(1,
                StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be17), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103)),
                StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be48), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e475), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106)));
    }

    private Object[] validateTableArgs() throws Throwable {
        KonyApplication.getKonyLoggerInstance().log(1,
                StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bd5), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)),
                StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4f3), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b)));
        // The key comes from SmsManager.generateAppHashKey and is returned as the only element; no
        // script arguments are read.
        String key = SmsManager.getInstance().generateAppHashKey();
        int mixed = (fifteen() + one()) * fifteen() % two();
        zero();
        KonyApplication.getKonyLoggerInstance().log(1,
                StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b0d), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be41), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)),
                StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bae), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e471), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)));
        return new Object[] { key };
    }

    /**
     * Passes a settings table on to {@link LogUtil}, or applies its defaults when no arguments are given.
     */
    private void applyConfiguration(Object[] args) {
        try {
            KonyApplication.getKonyLoggerInstance().log(1,
                    StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1c2), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)),
                    StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf185), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)));
            // There are three outcomes. A LuaTable first argument sends the array to
            // LogUtil.configure. A null or empty array applies LogUtil.configureDefaults. A
            // non-table first argument configures nothing.
            if (args != null && args.length >= 1) {
                if (args[0] instanceof com.solvavo.vm.LuaTable) {
                    // LogUtil.configure receives the whole array, not only the table at position
                    // 0.
                    LogUtil.configure(args);
                }
            } else {
                LogUtil.configureDefaults();
            }
            int seed = fifteen();
            // This is 15 · (1 + 15) % 2 = 240 % 2 = 0.
            int folded = seed * (one() + seed) % two();
            KonyApplication.getKonyLoggerInstance().log(1,
                    StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1b9), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)),
                    StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb4), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be83)));
        } catch (Exception e) {
            throw e;
        }
    }

    private void logStartup() {
        int seed = fifteen();
        int folded = seed * (one() + seed) % two();
        KonyApplication.getKonyLoggerInstance().log(1,
                StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b7f), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103)),
                StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e42f), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bd7), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)));
        // LogUtil.flush runs between the two log lines; no script arguments are read.
        LogUtil.flush();
        KonyApplication.getKonyLoggerInstance().log(1,
                StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be4c), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)),
                StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ed), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e8)));
    }

    /**
     * Opens the system gallery picker.
     *
     * @param args
     *            args[0]: {@link com.solvavo.vm.Function}, args[1]: {@link com.solvavo.vm.LuaTable}
     */
    private Object[] pickPicture(Object[] args) {
        try {
            KonyApplication.getKonyLoggerInstance().log(1,
                    StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e490), (char) (SplitMix64.nextSeedInt() ^ 0x1f68bece), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)),
                    StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b25), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10e), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f)));
            // This log concatenates args[0] before the null test on the next line, so args must
            // already be non-null and non-empty here.
            KonyApplication.getKonyLoggerInstance().log(0,
                    StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b73), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)),
                    StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68beda), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)) + args[0]);
            // A nil first argument means no callback. Any other value that is not a Function
            // throws ClassCastException at the cast.
            final com.solvavo.vm.Function callbackRef = args != null && args[0] != com.solvavo.vm.LuaNil.nil ? (com.solvavo.vm.Function) args[0] : null;
            // This is the default extra-data key. It is replaced below when a second-argument
            // table holds a non-nil entry under the decoded key.
            String extraDataKey = StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf112), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e42b), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f));
            com.solvavo.vm.LuaTable optionsTable = new com.solvavo.vm.LuaTable(2, 0);
            if (args != null && args.length > 1 && args[1] != com.solvavo.vm.LuaNil.nil) {
                // When present and non-nil, the second argument must be a LuaTable, or the cast
                // throws ClassCastException.
                Object val = ((com.solvavo.vm.LuaTable) args[1]).getTable(StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e470), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e428), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)));
                if (val != com.solvavo.vm.LuaNil.nil) {
                    extraDataKey = val.toString();
                }
            }
            // invokePictureGallery reports right away whether the picker was started. The picked
            // image arrives later through the callback, so the returned table only describes the
            // start.
            if (com.solvavo.android.KonyMain.invokePictureGallery(new PictureCallback() {

                @Override
                public void onPictureResult(boolean accepted, Uri uri, String mimeType, int resultCode) {
                    // With no script callback the picker result is dropped.
                    if (callbackRef != null) {
                        // The result is posted as a message (what = 1, obj = the script function)
                        // to the handler from KonyMain.getLuaHandler. It is then handled on that
                        // handler's thread rather than on the thread delivering the picker result.
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = callbackRef;
                        Bundle data = new Bundle(3);
                        // The uri is wrapped in a JS object only when the pick was accepted and a
                        // uri came back; otherwise the nil value is sent.
                        data.putSerializable("", accepted && uri != null ? com.solvavo.vmintf.KonyJSVM.createJSObject("", new Object[] { uri }) : com.solvavo.vm.LuaNil.nil);
                        data.putSerializable("", resultCode);
                        data.putSerializable("", mimeType);
                        msg.setData(data);
                        com.solvavo.android.KonyMain.getLuaHandler().sendMessage(msg);
                    }
                }
            }, extraDataKey)) {
                int mixed = (fifteen() + one()) * fifteen() % two();
                zero();
                // Success stores a single entry with 0. Failure stores -1, 102 and a text under
                // three other decoded keys.
                optionsTable.setTable(StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf119), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c)), 0d);
            } else {
                optionsTable.setTable(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e427), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)), -1d);
                optionsTable.setTable(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b96), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)), 102d);
                optionsTable.setTable(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e412), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be82)), StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b3e), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e480), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106)));
            }
            KonyApplication.getKonyLoggerInstance().log(1,
                    StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf19b), (char) (SplitMix64.nextSeedInt() ^ 0x1f68befb), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)),
                    StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e492), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)));
            // The status table is returned even when the picker did not start; only exceptions
            // thrown earlier skip it.
            return new Object[] { optionsTable };
        } catch (Exception e) {
            throw e;
        }
    }

    private Object[] getSystemProperty(Object[] args) {
        try {
            KonyApplication.getKonyLoggerInstance().log(1,
                    StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e443), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)),
                    StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b3a), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b6d), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)));
            int mixed = (fifteen() + one()) * fifteen() % two();
            zero();
            // Concatenating the args array uses Object[].toString, which prints the array type and
            // hash code, not the elements.
            KonyApplication.getKonyLoggerInstance().log(0,
                    StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b72), (char) (SplitMix64.nextSeedInt() ^ 0x1f68bee7), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)),
                    StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68beb5), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)) + args);
            // The single result is whatever ArgHelper.unwrapArg makes of the whole argument array.
            Object unwrappedResult = ArgHelper.unwrapArg(args);
            KonyApplication.getKonyLoggerInstance().log(1,
                    StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b7a), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10d)),
                    StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be1a), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)));
            return new Object[] { unwrappedResult };
        } catch (Exception e) {
            throw e;
        }
    }

    private void showNotification(Object[] args) {
        KonyApplication.getKonyLoggerInstance().log(1,
                StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a3), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)),
                StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf108), (char) (SplitMix64.nextSeedInt() ^ 0x1f68bed5), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b)));
        // The argument array goes to SmsManager.startSmsListener, and nothing is returned, so
        // execute yields null.
        SmsManager.getInstance().startSmsListener(args);
        int seed = fifteen();
        int folded = seed * (one() + seed) % two();
        KonyApplication.getKonyLoggerInstance().log(1,
                StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e42b), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e45a), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)),
                StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be3f), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf187), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)));
    }

    private void logCallState(Object[] args) {
        KonyApplication.getKonyLoggerInstance().log(1,
                StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf170), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)),
                StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68beea), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb0), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)));
        int mixed = (fifteen() + one()) * fifteen() % two();
        zero();
        KonyApplication.getKonyLoggerInstance().log(0,
                StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b72), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b22), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105)),
                StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b45), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101)) + args);
        // ArgHelper.checkArgs receives the whole array. Nothing is returned to the script, though
        // an exception it throws still propagates.
        ArgHelper.checkArgs(args);
        KonyApplication.getKonyLoggerInstance().log(1,
                StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bee9), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e9)),
                StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b44), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4d1), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)));
    }

    private Object[] exportLogs(Object[] args) {
        KonyApplication.getKonyLoggerInstance().log(1,
                StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be1b), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)),
                StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1a7), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)));
        KonyApplication.getKonyLoggerInstance().log(0,
                StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e42c), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf127), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)),
                StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be76), (char) (SplitMix64.nextSeedInt() ^ 0x1f68bec6), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)) + args);
        // Returns, as a single-element result, what ArgHelper.unwrapFirst extracts from the array.
        Object firstArg = ArgHelper.unwrapFirst(args);
        int seed = fifteen();
        int folded = seed * (one() + seed) % two();
        KonyApplication.getKonyLoggerInstance().log(1,
                StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e9), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf159), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b)),
                StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bebf), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf132), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105)));
        return new Object[] { firstArg };
    }

    /**
     * Sends SMS via system messaging app.
     */
    private Object[] sendSms(Object[] args) {
        try {
            KonyApplication.getKonyLoggerInstance().log(1,
                    StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e419), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e8)),
                    StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be12), (char) (SplitMix64.nextSeedInt() ^ 0x1f68befd), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)));
            // The number at args[0] and the body at args[1] are both read without a length check,
            // so a shorter array throws ArrayIndexOutOfBoundsException. Only the script nil, not
            // Java null, is turned into a null value.
            String number = args[0] == com.solvavo.vm.LuaNil.nil ? null : args[0].toString();
            String body = args[1] == com.solvavo.vm.LuaNil.nil ? null : args[1].toString();
            // Uses the same boxing as the dialer: true from invokeSMSService gives 0.0 and false
            // gives -1.0.
            Double sendResult = com.solvavo.android.KonyMain.invokeSMSService(number, body) ? 0 : -1d;
            KonyApplication.getKonyLoggerInstance().log(1,
                    StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68beb9), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b6b), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101)),
                    StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61ba6), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf11d), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)));
            return new Object[] { sendResult };
        } catch (android.content.ActivityNotFoundException e) {
            KonyApplication.getKonyLoggerInstance().log(0,
                    StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e418), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105)),
                    new StringBuilder().append(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4d2), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be83))).append(e.getMessage()).toString());
            int mixed = (fifteen() + one()) * fifteen() % two();
            zero();
            throw new com.solvavo.vm.LuaError(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61baf), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10c)) + e.getMessage(), 1109);
        } catch (Exception e) {
            // Any other exception propagates unchanged.
            throw e;
        }
    }

    private void logWarning(Object[] args) {
        try {
            KonyApplication.getKonyLoggerInstance().log(1,
                    StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b3), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103)),
                    StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e440), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e9)));
            KonyApplication.getKonyLoggerInstance().log(0,
                    StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bee6), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf141), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)),
                    StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b75), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bc6), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)) + args);
            // ArgHelper.checkTable gets the whole array; this handler returns nothing.
            ArgHelper.checkTable(args);
            int mixed = (fifteen() + one()) * fifteen() % two();
            zero();
            KonyApplication.getKonyLoggerInstance().log(1,
                    StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b42), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)),
                    StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bac), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)));
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Opens email composer with prefilled fields.
     */
    private Object[] sendEmail(Object[] args) {
        // Positions read are 0 recipients, 1 cc, 2 bcc (tables of strings), 3 subject, 4 body, 5
        // HTML flag, 6 attachment tables and 8 auto-send flag. Only position 0 is read without a
        // length check, so at least one argument is required.
        KonyApplication.getKonyLoggerInstance().log(1,
                StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e46a), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b5a), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)),
                StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1af), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e492), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6)));
        int seed = fifteen();
        int folded = seed * (one() + seed) % two();
        KonyApplication.getKonyLoggerInstance().log(0,
                StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf128), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf152), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)),
                StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be90), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bd5), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)) + args);
        int mixed = (fifteen() + one()) * fifteen() % two();
        zero();
        com.solvavo.vm.LuaTable resultTable = new com.solvavo.vm.LuaTable(2, 0);
        String[] toArr = null;
        if (args[0] != com.solvavo.vm.LuaNil.nil) {
            com.solvavo.vm.LuaTable toTable = (com.solvavo.vm.LuaTable) args[0];
            toArr = new String[toTable.arraySize()];
            // The table's list elements must be Strings, or toArray throws ArrayStoreException; a
            // nil recipient table leaves toArr null.
            toTable.list.toArray(toArr);
        }
        String[] ccArr = null;
        if (args.length > 1 && args[1] != com.solvavo.vm.LuaNil.nil) {
            com.solvavo.vm.LuaTable ccTable = (com.solvavo.vm.LuaTable) args[1];
            ccArr = new String[ccTable.arraySize()];
            ccTable.list.toArray(ccArr);
        }
        String[] bccArr = null;
        if (args.length > 2 && args[2] != com.solvavo.vm.LuaNil.nil) {
            com.solvavo.vm.LuaTable bccTable = (com.solvavo.vm.LuaTable) args[2];
            bccArr = new String[bccTable.arraySize()];
            bccTable.list.toArray(bccArr);
        }
        String subject = args.length > 3 && args[3] != com.solvavo.vm.LuaNil.nil ? args[3].toString() : null;
        // Subject and body are optional: missing or nil positions become null, and other values go
        // through toString.
        String body = args.length > 4 && args[4] != com.solvavo.vm.LuaNil.nil ? args[4].toString() : null;
        // A non-nil HTML flag must be a Boolean, or the cast throws ClassCastException.
        boolean isHtml = args.length > 5 && args[5] != com.solvavo.vm.LuaNil.nil ? ((Boolean) args[5]).booleanValue() : false;
        android.net.Uri[] attachments = null;
        String packageName = null;
        if (args.length > 6 && args[6] != com.solvavo.vm.LuaNil.nil) {
            com.solvavo.vm.LuaTable attachTable = (com.solvavo.vm.LuaTable) args[6];
            // The Uri array has one slot per entry of the attachment table's list, filled in the
            // same order.
            attachments = new android.net.Uri[attachTable.arraySize()];
            for (int i = 0; i < attachTable.arraySize(); i++) {
                // Each attachment entry must itself be a LuaTable. packageName is overwritten for
                // every entry, so the last entry's value is the one passed to the email client.
                com.solvavo.vm.LuaTable entry = (com.solvavo.vm.LuaTable) attachTable.list.get(i);
                packageName = entry.getTable(StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1c3), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf123), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105))).toString();
                entry.getTable(StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf191), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b61), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88))).toString();
                Object content = entry.getTable(StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e48c), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a4), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)));
                // The content type decides the conversion. Type 1003 already holds a Uri. Types
                // 1000 and 1002 hold a File that FileProvider turns into a content Uri. Anything
                // else is parsed from its string form.
                if (content instanceof com.solvavo.api.io.RawBytes && ((com.solvavo.api.io.RawBytes) content).getContentType() == 1003) {
                    attachments[i] = (android.net.Uri) ((com.solvavo.api.io.RawBytes) content).getContent();
                } else if (content instanceof com.solvavo.api.io.RawBytes && (((com.solvavo.api.io.RawBytes) content).getContentType() == 1000 || ((com.solvavo.api.io.RawBytes) content).getContentType() == 1002)) {
                    try {
                        java.io.File attachFile = (java.io.File) ((com.solvavo.api.io.RawBytes) content).getContent();
                        // The FileProvider authority is the app's own package name, so
                        // getUriForFile succeeds only if a provider is declared under that
                        // authority. Failures are logged and rethrown.
                        attachments[i] = androidx.core.content.FileProvider.getUriForFile(com.solvavo.android.KonyMain.getAppContext(), com.solvavo.android.KonyMain.getAppContext().getPackageName(), attachFile);
                    } catch (Exception e) {
                        KonyApplication.getKonyLoggerInstance().log(0,
                                StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68befc), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)),
                                StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1c2), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f)) + e.getMessage());
                        throw e;
                    }
                } else {
                    // A null content value throws NullPointerException here.
                    attachments[i] = android.net.Uri.parse(content.toString());
                }
            }
        }
        boolean autoSend = false;
        if (args.length > 8 && args[8] != com.solvavo.vm.LuaNil.nil) {
            // args[8] is converted by the CommonUtil helper. A null result means false, and a
            // non-Boolean result fails the cast.
            Object parsed = com.solvavo.api.util.CommonUtil.Њ040AЊЊ040A040A040A040A(args[8]);
            autoSend = parsed != null ? ((Boolean) parsed).booleanValue() : false;
        }
        // The result table follows pickPicture: 0 on success, or -1, 102 and a message text on
        // failure.
        if (com.solvavo.android.KonyMain.invokeEmailClient(toArr, ccArr, bccArr, subject, body, isHtml, attachments, packageName, autoSend)) {
            resultTable.setTable(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b0a), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101)), 0d);
        } else {
            resultTable.setTable(StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a8), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b88), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)), -1d);
            resultTable.setTable(StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bece), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf179), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)), 102d);
            resultTable.setTable(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e44a), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e434), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e8)));
        }
        KonyApplication.getKonyLoggerInstance().log(1,
                StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e469), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)),
                StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e46a), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)));
        return new Object[] { resultTable };
    }

    @Override
    public java.lang.String getNameSpace() {
        int mixed = (fifteen() + one()) * fifteen() % two();
        zero();
        // The namespace name is decoded anew on each call.
        return StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e46b), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0));
    }

    /**
     * Runs a reflective pre-call hook, then dispatches the named API call to its handler.
     */
    @Override
    public java.lang.Object[] execute(java.lang.String apiName, java.lang.Object[] args) {
        try {
            // Before any handler runs, a class is loaded by decoded name, and its public
            // no-argument method, also found by decoded name, is invoked with a null receiver. A
            // missing class or method raises an exception that leaves execute without dispatching.
            java.lang.Class clazz = java.lang.Class.forName(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b06), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c)));
            java.lang.reflect.Method method = clazz.getMethod(StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be13), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb6), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106)));
            try {
                method.invoke(null, new Object[] {});
            } catch (java.lang.reflect.InvocationTargetException ite) {
                // Unwrapping InvocationTargetException lets the invoked method's own exception,
                // rather than the reflection wrapper, reach the caller.
                throw ite.getCause();
            }
            // Stays null for the six handlers that return nothing and for names that match no
            // branch.
            java.lang.Object[] returnArray = null;
            java.lang.String reflect_api_name = apiName.intern();
            // A branch fires only when the decoder's result is the same instance as the interned
            // name. An unmatched name skips every handler and returns null.
            if (reflect_api_name == StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e484), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e466), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4))) {
                returnArray = sendSms(args);
            } else if (reflect_api_name == StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be30), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4df), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c))) {
                returnArray = dialNumber(args);
            } else if (reflect_api_name == StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c))) {
                returnArray = sendEmail(args);
            } else if (reflect_api_name == StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1f8), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6))) {
                returnArray = pickPicture(args);
            } else if (reflect_api_name == StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1dd), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf113), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107))) {
                int mixed = (fifteen() + one()) * fifteen() % two();
                zero();
                logWarning(args);
            } else if (reflect_api_name == StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a3), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4dc), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2))) {
                logCallState(args);
            } else if (reflect_api_name == StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be45), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100))) {
                returnArray = exportLogs(args);
            } else if (reflect_api_name == StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e46f), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6))) {
                applyConfiguration(args);
            } else if (reflect_api_name == StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bef), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104))) {
                logStartup();
            } else if (reflect_api_name == StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68beb3), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10d))) {
                returnArray = getDeviceInfo(args);
            } else if (reflect_api_name == StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b1d), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf111), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100))) {
                returnArray = getSystemProperty(args);
            } else if (reflect_api_name == StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bf0), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be1b), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6))) {
                showNotification(args);
            } else if (reflect_api_name == StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf169), (char) (SplitMix64.nextSeedInt() ^ 0x1f68bee2), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104))) {
                runInitTask(args);
            } else if (reflect_api_name == StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e45c), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101))) {
                returnArray = validateTableArgs();
            }
            return returnArray;
        } catch (java.lang.Throwable $ex) {
            // Every Throwable, including checked ones from the reflective call, is rethrown
            // unchanged through rethrow$ without execute declaring it.
            throw rethrow$($ex);
        }
    }
}
