/*
 * Carries script calls for maps over to the widget thread: execute takes a function name and an
 * argument array whose first element is a table of widget ids, and picks one of five actions by
 * comparing the name with decoded strings. Each action checks its arguments, then hands the ids
 * and values to one WidgetMainThread call: moving the camera, setting the zoom, selecting a pin,
 * animating to a pin or dismissing a pin's info. Bad arguments end in a LuaError with code 202 or
 * 206. After any action, and for a name that matches none, the call waits for
 * KonyUtils.getDefaultLimit(), refreshes KonyMain's last interaction time and returns null.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

/**
 * The script runtime reaches this library through the namespace from getNameSpace, and calls
 * execute with the function name.
 */
public class MapWidgetLibrary extends JSLibrary {

    /**
     * Never returns a result array: every path either returns null or throws a LuaError, so script
     * callers get nothing back from any of these calls.
     */
    @Override
    public Object[] execute(String functionName, Object[] args) {
        // Needs at least one argument, and the first must be a table of ids. An empty array, or a
        // first argument of any other type, skips all branches and reaches the LuaError with code
        // 202 at the end.
        if (args.length >= 1 && args[0] instanceof LuaTable) {
            // The ids table becomes a String array that each WidgetMainThread call below receives
            // unchanged; all actions apply to the widgets it names.
            String[] ids = KonyUtils.toStringArray(args[0]);
            // Interning lets the == tests below match a name that was built at run time, as long
            // as the decoded name it is tested against is also interned.
            String target = functionName.intern();

            // Camera branch. It logs on entry, checks the arguments, checks the keys of the second
            // table, moves the camera to two numbers read from that table, logs again and waits.
            if (target == StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be3a), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be83))) {
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b68), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1ad), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)),
                        StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be6d), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)));
                // Needs exactly two arguments, both non-nil tables. Any other count or type is
                // logged and then raised as error 202. The ids check repeats the guard above, so
                // only the second argument can fail it here.
                if (args.length != 2 || args[0] == LuaNil.nil || !(args[0] instanceof LuaTable) || args[1] == LuaNil.nil || !(args[1] instanceof LuaTable)) {
                    KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bd6), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be4e), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)),
                            StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be2f), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be9)));
                    // Code 202 is the error raised in this library when the argument count or
                    // types are wrong; both of its message strings are decoded here as it is
                    // raised.
                    throw new LuaError(202, StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61ba8), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)),
                            StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b04), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e427), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)));
                }
                // Key check on the second table: one key must be present and another must be
                // absent. A table that has both keys, or neither, raises error 206, so the two
                // cannot be combined in one call.
                if (((LuaTable) args[1]).getTable(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102))) == LuaNil.nil || ((LuaTable) args[1]).getTable(StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf12c), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e492), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b))) != LuaNil.nil) {
                    throw new LuaError(206, StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1b7), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103)), StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b46), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e418), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)));
                }
                // Each value is read through toString and Double.parseDouble, then narrowed to
                // float. A Lua number 12.5 gives "12.5" and then 12.5f. A value that is not
                // numeric text makes parseDouble throw NumberFormatException rather than a
                // LuaError, and a missing key that does not read as nil fails the same way.
                WidgetMainThread.animateMapCamera(ids, (float) Double.parseDouble(((LuaTable) args[1]).getTable(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4d9), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103))).toString()), (float) Double.parseDouble(((LuaTable) args[1]).getTable(StringDecoder.decode("",
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4d4), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf111), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100))).toString()));
                // A second log entry marks that the camera request has been handed to the widget
                // thread.
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b41), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be83)), StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be70), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)));
                // The wait and the refresh of the interaction time close every branch, so each
                // action returns only after the default limit has passed and with the interaction
                // time just updated.
                WidgetLoadWaiter.sleepQuietly(KonyUtils.getDefaultLimit());
                KonyMain.updateLastInteractionTime();
                return null;
            }

            // Zoom branch: the second argument must be a plain number, not a table.
            if (target == StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be01), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e46d), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a))) {
                // A second argument that is not a Double, such as a table or nil, raises 202
                // without any log entry, unlike the camera branch.
                if (args.length != 2 || args[0] == LuaNil.nil || !(args[0] instanceof LuaTable) || args[1] == LuaNil.nil || !(args[1] instanceof Double)) {
                    throw new LuaError(202, StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b6a), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ef), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)),
                            StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bef1), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bc7), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)));
                }
                // intValue truncates toward zero, so 14.9 becomes zoom 14 and -0.5 becomes 0; no
                // range is enforced here.
                WidgetMainThread.setMapZoom(ids, ((Double) args[1]).intValue());
                WidgetLoadWaiter.sleepQuietly(KonyUtils.getDefaultLimit());
                KonyMain.updateLastInteractionTime();
                return null;
            }

            // Pin-select branch: its argument rules match the camera branch, and a bad call is
            // logged before error 202 is raised.
            if (target == StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bed8), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b38), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106))) {
                if (args.length != 2 || args[0] == LuaNil.nil || !(args[0] instanceof LuaTable) || args[1] == LuaNil.nil || !(args[1] instanceof LuaTable)) {
                    KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bea4), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101)), StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b01), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a0), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f)));
                    throw new LuaError(202, StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b4e), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be03), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)),
                            StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ed), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)));
                }
                // The same present-and-absent key rule applies here, with its own pair of decoded
                // keys; a table failing it raises error 206.
                if (((LuaTable) args[1]).getTable(StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf18c), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10d))) == LuaNil.nil || ((LuaTable) args[1]).getTable(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e47f), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1))) != LuaNil.nil) {
                    throw new LuaError(206, StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1a7), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb7), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102)), StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be08), (char) (SplitMix64.nextSeedInt() ^ 0x1f68befe), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)));
                }
                // The two coordinates are parsed the same way as in the camera branch, and a
                // non-numeric value fails with the same exception.
                WidgetMainThread.selectMapPin(ids, (float) Double.parseDouble(((LuaTable) args[1]).getTable(StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^
                        0x49faf1eb), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b80), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3))).toString()), (float) Double.parseDouble(((LuaTable) args[1]).getTable(StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1e6), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89))).toString()));
                WidgetLoadWaiter.sleepQuietly(KonyUtils.getDefaultLimit());
                KonyMain.updateLastInteractionTime();
                return null;
            }

            // Animate-to-pin branch: it validates and logs in the same order as the pin-select
            // branch before it.
            if (target == StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf16e), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4c2), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1))) {
                if (args.length != 2 || args[0] == LuaNil.nil || !(args[0] instanceof LuaTable) || args[1] == LuaNil.nil || !(args[1] instanceof LuaTable)) {
                    KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^
                            0x1f68bedc), (char) (SplitMix64.nextSeedInt() ^ 0x1f68beec), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)),
                            StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1b2), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)));
                    throw new LuaError(202, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b96), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)),
                            StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be01), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1e3), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)));
                }
                // A table must pass this key rule before animateToPin is called; otherwise error
                // 206 is raised and nothing on the map moves.
                if (((LuaTable) args[1]).getTable(StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^
                        0x9384e42f), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4c3), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6))) == LuaNil.nil || ((LuaTable) args[1]).getTable(StringDecoder.decode("",
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68bec9), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf150), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103))) != LuaNil.nil) {
                    throw new LuaError(206, StringDecoder.decodeInterned(
                            "", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb9), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)), StringDecoder.decode("",
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b90), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e449), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)));
                }
                // The two float values parsed here are passed with the ids to
                // WidgetMainThread.animateToPin.
                WidgetMainThread.animateToPin(ids, (float) Double.parseDouble(((LuaTable) args[1]).getTable(StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^
                        0x1f68bece), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b3f), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6))).toString()), (float) Double.parseDouble(((LuaTable) args[1]).getTable(StringDecoder.decode("",
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1d2), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4cf), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5))).toString()));
                WidgetLoadWaiter.sleepQuietly(KonyUtils.getDefaultLimit());
                KonyMain.updateLastInteractionTime();
                return null;
            }

            // Dismiss-info branch: a bad argument raises error 202 at once, with no log entry
            // first.
            if (target == StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be7c), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be9))) {
                if (args.length != 2 || args[0] == LuaNil.nil || !(args[0] instanceof LuaTable) || args[1] == LuaNil.nil || !(args[1] instanceof LuaTable)) {
                    throw new LuaError(202, StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf152), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10d)),
                            StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be59), (char) (SplitMix64.nextSeedInt() ^ 0x1f68bebe), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105)));
                }
                // Key rule as in the other table branches: one key must be set and the other left
                // nil, or the call raises error 206.
                if (((LuaTable) args[1]).getTable(StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e440), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf110), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103))) == LuaNil.nil || ((LuaTable) args[1]).getTable(StringDecoder.decodeInterned("",
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68bee8), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be9))) != LuaNil.nil) {
                    throw new LuaError(206, StringDecoder.decode("",
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68bedf), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be6a), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e44c), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)));
                }
                // The two parsed floats are passed with the ids to
                // WidgetMainThread.dismissMapPinInfo.
                WidgetMainThread.dismissMapPinInfo(ids, (float) Double.parseDouble(((LuaTable) args[1]).getTable(StringDecoder.decode("",
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e472), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e403), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102))).toString()), (float) Double.parseDouble(((LuaTable) args[1]).getTable(StringDecoder.decode("",
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61bc8), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1af), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3))).toString()));
                WidgetLoadWaiter.sleepQuietly(KonyUtils.getDefaultLimit());
                KonyMain.updateLastInteractionTime();
                return null;
            }

            // A function name that matches no branch is not an error: the call still waits and
            // refreshes the interaction time, then returns null, so a misspelt name fails
            // silently.
            WidgetLoadWaiter.sleepQuietly(KonyUtils.getDefaultLimit());
            KonyMain.updateLastInteractionTime();
            return null;
        }
        // Reached only when there were no arguments or the first was not a table. It throws error
        // 202 for every function name, before any name is checked.
        throw new LuaError(202, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^
                0x9384e4c2), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)), StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bebf),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)));
    }

    @Override
    public String getNameSpace() {
        // The namespace is decoded and interned on each call, not cached in a field.
        return StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be5e), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107));
    }

    /**
     * These six keys are decoded once, in declaration order, while the class is initialised; none
     * of them is read in execute, which decodes its keys inline.
     */
    private static final String cachedKeyOne = StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^
            0x49faf1c5), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10d));

    private static final String cachedKeyTwo = StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bca), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be8));

    private static final String cachedKeyThree = StringDecoder.decodeInterned("",
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e465), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6));

    private static final String cachedKeyFour = StringDecoder.decodeInterned("",
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e41f), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89));

    private static final String cachedKeyFive = StringDecoder.decode("",
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b1d), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4bb), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c));

    private static final String cachedKeySix = StringDecoder.decodeInterned("",
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be4d), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10d));
}
