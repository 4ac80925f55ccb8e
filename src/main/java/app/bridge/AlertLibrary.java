/*
 * Handles an automation call that presses an alert button. For its one recognised method name it
 * logs entry, takes an optional numeric button index that defaults to 0, and has WidgetMainThread
 * click that button; any other arguments are logged and rejected with LuaError code 202. Every
 * call that does not throw, whatever its name, then waits the KonyUtils default limit and records
 * the last interaction time before returning null.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;

public class AlertLibrary
extends JSLibrary
{
    private static final String internedValue = StringDecoder.decodeInterned(
            "",
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be27),
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101));
    private static final String decodedValue = StringDecoder.decode(
            "",
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e8),
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b43),
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3));

    @Override
    public Object[] execute(String methodName, Object[] args)
    {
        // The name is interned first so the == test against the decoded name can match by
        // identity. If it fails, no alert is touched, but the wait at the end still runs.
        if (methodName.intern() == StringDecoder.decodeInterned(
                "",
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf18e),
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1)))
        {
            KonyApplication.getKonyLoggerInstance().log(1,
                    StringDecoder.decodeInterned(
                            "",
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be69),
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)),
                    StringDecoder.decode(
                            "",
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68bed4),
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68bec0),
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)));

            // The button is chosen only when there is exactly one argument and it is a non-nil
            // Double.
            if (args.length == 1 && args[0] != LuaNil.nil && args[0] instanceof Double)
            {
                Object arg0 = args[0];
                // intValue truncates toward zero: 1.9 selects button 1 and -0.5 selects button 0,
                // and no range check is made in this method.
                int clickIndex = ((Double)arg0).intValue();
                WidgetMainThread.clickAlertButton(clickIndex);
                KonyApplication.getKonyLoggerInstance().log(1,
                        StringDecoder.decode(
                                "",
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b33),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf192),
                                (char) (0x49faf102 ^ RingSeedGenerator.warmUpRing())),
                        StringDecoder.decodeInterned(
                                "",
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68bece),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be82)));
            }
            else if (args.length != 0)
            {
                // This branch is reached with two or more arguments, or with one argument that is
                // nil or not a Double, such as a string. The failure is logged before the error is
                // thrown.
                KonyApplication.getKonyLoggerInstance().log(1,
                        StringDecoder.decode(
                                "",
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b8d),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be01),
                                (char) (0x49faf102 ^ RingSeedGenerator.warmUpRing())),
                        StringDecoder.decode(
                                "",
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61ba8),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68bed3),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)));
                // Throwing here skips the wait and interaction update at the end, so a rejected
                // call returns at once.
                throw new LuaError(
                        202,
                        StringDecoder.decode(
                                "",
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf125),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4c4),
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)),
                        StringDecoder.decodeInterned(
                                "",
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be86),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)));
            }
            else
            {
                // With no arguments the first button, index 0, is clicked.
                WidgetMainThread.clickAlertButton(0);
                KonyApplication.getKonyLoggerInstance().log(1,
                        StringDecoder.decode(
                                "",
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ff),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68bebb),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)),
                        StringDecoder.decode(
                                "",
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be6b),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68bea2),
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)));
            }
        }

        // This runs after every call that did not throw, including ones whose name matched
        // nothing, so each such call costs one default-limit wait.
        WidgetLoadWaiter.sleepQuietly(KonyUtils.getDefaultLimit());
        // The last interaction time is updated after the wait, not before it.
        KonyMain.updateLastInteractionTime();

        return null;
    }

    @Override
    public String getNameSpace()
    {
        // The namespace is decoded on each call, not cached.
        return StringDecoder.decode(
                "",
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4dd),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e444),
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89));
    }
}
