/*
 * Lets scripts read widget properties and view attributes, replay a touch sequence, scroll a
 * widget, and ask whether a widget can scroll in a direction. The widget is addressed by a path
 * taken from the first argument as a String array. execute interns the method name, picks a branch
 * by reference comparison, and checks the argument count and types for that branch. A mismatch
 * raises a LuaError with code 202. Every branch that returns normally then pauses for
 * KonyUtils.getDefaultLimit(). Touch, scroll and unknown-name calls also record a new
 * last-interaction time.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.Vector;

public class WidgetLibrary extends JSLibrary {
    private static final String FIRST_SPARE_TEXT = StringDecoder.decodeInterned("",
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61bf7),
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7));
    private static final String SECOND_SPARE_TEXT = StringDecoder.decode("",
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100),
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e41f),
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3));
    private static final String THIRD_SPARE_TEXT = StringDecoder.decode("",
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1bb),
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e43d),
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6));
    private static final String FOURTH_SPARE_TEXT = StringDecoder.decode("",
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b67),
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a7),
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0));
    private static final String FIFTH_SPARE_TEXT = StringDecoder.decodeInterned("",
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be71),
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e8));

    @Override
    public Object[] execute(String method, Object[] args) {
        // Set by the branches that act on the screen and by the unknown-name branch; read after
        // the pause to decide whether to record the interaction time.
        boolean invalidate = false;
        // Built before the method is known, from whatever the first argument is; zero arguments
        // give null. A null args array fails here with NullPointerException.
        String[] widgetPath = args.length > 0 ? KonyUtils.toStringArray(args[0]) : null;
        // method names are interned so they can be compared by reference
        String methodName = method.intern();
        // Only the two read branches and the scroll-direction query fill this; action branches
        // return null.
        Object[] result = null;

        if (methodName == StringDecoder.decode("",
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102),
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be9e),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2))) {
            // Needs exactly two arguments: a table path and a String name. Anything else is logged
            // at level 1 and then rejected.
            if (args.length == 2 && args[0] != LuaNil.nil && args[0] instanceof LuaTable && args[1] != LuaNil.nil && args[1] instanceof String) {
                result = ViewBridge.getWidgetProperty(KonyUtils.toStringArray(args[0]), (String) args[1]);
            } else {
                KonyApplication.getKonyLoggerInstance().log(1,
                        StringDecoder.decode("",
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68beb2),
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b53),
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)),
                        StringDecoder.decodeInterned("",
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e442),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)));
                throw new LuaError(202,
                        StringDecoder.decode("",
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61bf1),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be0f),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101)),
                        StringDecoder.decodeInterned("",
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b8b),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be83)));
            }
        } else if (methodName == StringDecoder.decode("",
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e49d),
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61ba7),
                (char) (0xc8e61be2 ^ XorShiftRandom.nextInt()))) {
            if (args.length == 2 && args[0] != LuaNil.nil && args[0] instanceof LuaTable && args[1] != LuaNil.nil && args[1] instanceof String) {
                // Same argument rules as the property read, but the value comes from
                // getViewAttribute.
                result = ViewBridge.getViewAttribute(KonyUtils.toStringArray(args[0]), (String) args[1]);
            } else {
                KonyApplication.getKonyLoggerInstance().log(1,
                        StringDecoder.decode("",
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf123),
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61bbc),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102)),
                        StringDecoder.decode("",
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61bba),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68bee0),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)));
                throw new LuaError(202,
                        StringDecoder.decodeInterned("",
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b37),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e8)),
                        StringDecoder.decodeInterned("",
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)));
            }
        } else if (methodName == StringDecoder.decodeInterned("",
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4),
                (char) (0x49faf105 ^ RingSeedGenerator.warmUpRing()))) {
            // Needs exactly four arguments, but only the path's type is checked. The start point,
            // path and end point are optional: any value that is not a LuaTable, nil included,
            // leaves them null.
            if (args.length == 4 && args[0] != LuaNil.nil && args[0] instanceof LuaTable) {
                Object startPointObj = args[1];
                float[] startPoint = null;
                // Reads the first two list entries as Double and narrows them to float; for
                // example {10.0, 250.5} gives [10.0f, 250.5f]. A list with fewer than two entries
                // throws, and a non-Double entry throws ClassCastException.
                if (startPointObj != null && startPointObj instanceof LuaTable) {
                    Vector vec = ((LuaTable) startPointObj).list;
                    startPoint = new float[2];
                    for (int i = 0; i < 2; i++)
                        startPoint[i] = ((Double) vec.get(i)).floatValue();
                }
                Object pathObj = args[2];
                // The waypoints go through as the raw Vector; their elements are not converted
                // here.
                Vector path = (pathObj != null && pathObj instanceof LuaTable) ? ((LuaTable) pathObj).list : null;
                Object endPointObj = args[3];
                float[] endPoint = null;
                // Same conversion and failure cases as the start point.
                if (endPointObj != null && endPointObj instanceof LuaTable) {
                    Vector vec = ((LuaTable) endPointObj).list;
                    endPoint = new float[2];
                    for (int i = 0; i < 2; i++)
                        endPoint[i] = ((Double) vec.get(i)).floatValue();
                }
                ViewPositioner.dispatchTouchSequence(widgetPath, startPoint, path, endPoint);
                // A touch sequence counts as an interaction, so the timestamp is refreshed after
                // the pause.
                invalidate = true;
            } else {
                KonyApplication.getKonyLoggerInstance().log(1,
                        StringDecoder.decode("",
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e411),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e41e),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c)),
                        StringDecoder.decodeInterned("",
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e401),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)));
                throw new LuaError(202,
                        StringDecoder.decode("",
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be5d),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf144),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)),
                        StringDecoder.decodeInterned("",
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e422),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)));
            }
        } else if (methodName == StringDecoder.decodeInterned("",
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be9e),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2))) {
            // The four-table form scrolls along a path: args[1] is the start, args[2] the
            // waypoints and args[3] the end. All four must be non-nil tables.
            if (args.length == 4 && args[0] != LuaNil.nil && args[0] instanceof LuaTable && args[1] != LuaNil.nil && args[1] instanceof LuaTable && args[2] != LuaNil.nil && args[2] instanceof LuaTable && args[3] != LuaNil.nil && args[3] instanceof LuaTable) {
                Vector vec1 = ((LuaTable) args[1]).list;
                Vector vec2 = ((LuaTable) args[2]).list;
                Vector vec3 = ((LuaTable) args[3]).list;
                float[] p2 = new float[2];
                float[] p3 = new float[2];
                // One loop fills both points, so the start and end lists each need at least two
                // Double entries.
                for (int i = 0; i < 2; i++) {
                    p2[i] = ((Double) vec1.get(i)).floatValue();
                    p3[i] = ((Double) vec3.get(i)).floatValue();
                }
                // The middle list is passed unconverted, like the touch-sequence path.
                ScrollUtils.smoothScrollPath(widgetPath, p2, vec2, p3);
                invalidate = true;
            } else if (args.length == 2 && args[0] != LuaNil.nil && args[0] instanceof LuaTable && args[1] != LuaNil.nil && args[1] instanceof Double) {
                ScrollUtils.smoothScrollWidget(widgetPath, ((Double) args[1]).intValue());
                invalidate = true;
            } else {
                // This branch throws without logging first, unlike the other branches' failure
                // paths.
                throw new LuaError(202,
                        StringDecoder.decode("",
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be5a),
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb9),
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)),
                        StringDecoder.decodeInterned("",
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e46f),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6)));
            }
        } else if (methodName == StringDecoder.decodeInterned("",
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b14),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0))) {
            // The direction arrives as a Double and is truncated by intValue, so 1.9 is sent as 1.
            if (args.length == 2 && args[0] != LuaNil.nil && args[0] instanceof LuaTable && args[1] != LuaNil.nil && args[1] instanceof Double) {
                // The array from canScrollInDirection is returned directly to the script.
                result = ScrollUtils.canScrollInDirection(widgetPath, ((Double) args[1]).intValue());
            } else {
                KonyApplication.getKonyLoggerInstance().log(1,
                        StringDecoder.decode("",
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1fa),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68bee2),
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)),
                        StringDecoder.decode("",
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b2d),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf199),
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)));
                throw new LuaError(202,
                        StringDecoder.decode("",
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be0d),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e404),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103)),
                        StringDecoder.decode("",
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be66),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be24),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)));
            }
        } else {
            // An unknown method name raises no error; it still pauses and refreshes the
            // interaction time.
            invalidate = true;
        }
        // Runs after every branch that returns normally, reads included. A thrown LuaError skips
        // both the pause and the timestamp update.
        WidgetLoadWaiter.sleepQuietly(KonyUtils.getDefaultLimit());
        if (invalidate) {
            // Done after the pause, so the recorded time follows the wait.
            KonyMain.updateLastInteractionTime();
        }
        return result;
    }

    @Override
    public String getNameSpace() {
        // The namespace string is decoded again on each call instead of being held in a field.
        return StringDecoder.decodeInterned("",
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b7e),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2));
    }
}
