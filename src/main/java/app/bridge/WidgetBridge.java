/*
 * Bridges gesture listeners on a widget to Lua callbacks. The five entry points that take an
 * Object[] widget resolve it, post a local Runnable through KonyMain.runOnMainThread, and block on
 * the shared lock until that Runnable calls notify. The Runnable looks up the widget's tap or
 * swipe records by an integer id. For one gesture type it takes each tracker's options table and
 * callback and builds a LuaTable of event values plus the view's width and height. Each table goes
 * into a Bundle on a Message whose obj is the callback, queued on KonyMain.getLuaHandler(). All
 * five wrap failures on the calling side in a LuaError with code 200.
 */
package app.bridge;

import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.io.Serializable;
import java.util.Vector;

public class WidgetBridge {
    /**
     * These integers feed the remainder checks repeated through this class. Several methods
     * reassign counter, multiplier or expectedRemainder when a check does not match. None of them
     * feeds a value into the tables or messages built here.
     */
    public static int modulusDivisor = 2;
    public static int multiplier = 1;
    public static int counter = 52;
    /**
     * Has no initializer, so it holds 0 until some code assigns it. The static block below
     * compares against that 0.
     */
    public static int expectedRemainder;
    /**
     * Assigned once in the static initializer from two computed chars, before lock is created.
     */
    private static final String prefix;
    /**
     * The one monitor shared by every blocking entry point and by the Runnable each of them posts.
     * getLock returns this same object.
     */
    private static final Object lock;

    /**
     * Fills offset from the pointerOffsets table and forwards it, with a size value, to
     * sendWidgetMessage. callback, projectData and both counts pass through unchanged. offset is
     * reset to {0, 0} first, so an array reused across calls, as applyVisibility does, carries no
     * earlier entry's values into a table that lacks the offset entry.
     */
    private static void loadOffsets(LuaWidget luaWidget, Function callback, LuaTable projectData, int finalPointerCount, LuaTable pointerOffsets, Double[] offset, int actualPointerCount) {
        offset[0] = 0d;

        // Computes counter * (counter + multiplier) % modulusDivisor and compares it with
        // expectedRemainder. With the static values 52, 1, 2 and 0 this is 52 * 53 = 2756,
        // remainder 0, so nothing is reassigned. The result does not reach offset or the message.
        int a = counter;
        int b = counter + multiplier;
        int c = b * a;
        int d = modulusDivisor;
        int e = c % d;
        int f = expectedRemainder;
        if (e != f) {
            counter = 26;
            expectedRemainder = getSix();
        }
        offset[1] = 0d;

        // The entry counts as absent only when getTable returns LuaNil.nil. Any other value is
        // cast to LuaTable, so a non-table value throws ClassCastException here.
        Object offsetObj = pointerOffsets.getTable(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be4c), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)));
        LuaTable offsetTable = null;
        if (offsetObj != LuaNil.nil)
            offsetTable = ((LuaTable) offsetObj);

        if (offsetTable != null) {
            Vector list = offsetTable.list;
            // The list must hold at least two Doubles: element 0 becomes offset[0] and element 1
            // becomes offset[1]. A shorter list makes Vector.get throw, and a non-Double element
            // makes the cast throw.
            offset[0] = ((Double) list.get(0));
            offset[1] = ((Double) list.get(1));
        }
        Object sizeObj = pointerOffsets.getTable(StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be46), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e424), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)));

        // The entry holds a plain number; a missing entry counts as zero
        Double size = (Double) (sizeObj == LuaNil.nil ? Double.valueOf(0d) : sizeObj);
        // The Double size is narrowed to float here and widened back to double in
        // sendWidgetMessage. For example, 0.1 arrives in the table as 0.10000000149011612.
        sendWidgetMessage(luaWidget, callback, projectData, offset, size.floatValue(), actualPointerCount, finalPointerCount);
    }

    /**
     * The Runnables synchronize through this getter, so they lock the same monitor the calling
     * thread waits on.
     */
    public static Object getLock() {
        return lock;
    }

    /**
     * Delivers release events for listener set id. For each tracker registered under id it sends
     * one message per data table: tag 1 for lua0, tag 2 for each element of lua1's list and tag 3
     * for lua2, and a null table sends nothing. If the widget is not a GestureWidget, no message
     * is sent and no error is raised. The calling thread stays blocked until the Runnable
     * finishes.
     */
    public static void updateWidgetState(Object[] widget, LuaTable lua0, LuaTable lua1, LuaTable lua2, int id) {
        final LuaWidget luaWidget = KonyUtils.resolveWidget(widget);
        // A one-slot holder lets the Runnable hand a RuntimeException back to the waiting thread.
        // A captured local variable can't be reassigned from inside the local class.
        final RuntimeException[] failure = new RuntimeException[1];
        try {
            // Runs on the UI thread and wakes the waiting caller when done
            final class Alpha implements Runnable {

                public void run() {
                    // This block can't start until the caller has entered lock.wait(). The caller
                    // holds the monitor from the post until it waits, so the notify below can't be
                    // issued before the caller is waiting.
                    synchronized (WidgetBridge.getLock()) {
                        try {
                            if (luaWidget instanceof GestureWidget) {
                                // A missing id raises LuaError 200 here. The catch below stores
                                // it, and the calling thread rethrows it.
                                SparseArray<GestureDetectorWrapper> listeners = ((GestureWidget) luaWidget).getTapRecords().get(id);
                                if (listeners == null)
                                    throw new LuaError(200, StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be2e), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e41b), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)), StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4d1), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be45), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)));
                                for (int index = 0; index < listeners.size(); ++index) {
                                    GestureTracker tracker = listeners.get(index).environment;
                                    // A tracker needs both a RELEASE_TYPE options table and a
                                    // RELEASE_TYPE callback. The first tracker missing either one
                                    // ends the whole loop with a LuaError, so the trackers after
                                    // it get no message, while those before it have already sent
                                    // theirs.
                                    LuaTable trackerTable = ((LuaTable) tracker.options.get(GestureTracker.RELEASE_TYPE));
                                    if (trackerTable == null)
                                        throw new LuaError(200, StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf17e), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be41), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)), StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1dc), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be81), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)));
                                    Function trackerFunc = ((Function) tracker.callbacks.get(GestureTracker.RELEASE_TYPE));
                                    if (trackerFunc == null)
                                        throw new LuaError(200, StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1ec), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1e2), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105)), StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be50), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b51), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)));

                                    // These scratch arrays are shared by every dispatchRanges call
                                    // for this tracker, and loadRanges zeroes them before each
                                    // use. The argument order matters: size is passed as
                                    // dispatchRanges' widgetEvent, and sizes as its size
                                    // parameter.
                                    Double [] offset = new Double[2];
                                    Double [] size = new Double[2];
                                    Double [] sizes = new Double[2];

                                    if (lua0 != null)
                                        WidgetBridge.dispatchRanges(luaWidget, trackerFunc, trackerTable, id, lua0, offset, size, sizes, 1);
                                    if (lua1 != null) {
                                        LuaTable table = lua1;
                                        Vector list = table.list;
                                        // Every element of lua1's list must be a LuaTable. Each
                                        // element becomes its own message tagged 2, so a list of
                                        // three entries sends three messages for this tracker.
                                        for (int index1 = 0; index1 < list.size(); index1++) {
                                            LuaTable pointerOffsets = ((LuaTable) list.get(index1));
                                            WidgetBridge.dispatchRanges(luaWidget, trackerFunc, trackerTable, id, pointerOffsets, offset, size, sizes, 2);
                                        }
                                    }
                                    if (lua2 != null) {
                                        LuaTable pointerOffsets = lua2;
                                        WidgetBridge.dispatchRanges(luaWidget, trackerFunc, trackerTable, id, pointerOffsets, offset, size, sizes, 3);
                                    }
                                }
                            }
                        } catch (RuntimeException e) {
                            // The exception is stored rather than thrown so that the notify below
                            // still runs. Without it the caller would stay in wait() with no one
                            // to wake it.
                            failure[0] = e;
                        }
                        // Wakes the caller. The caller resumes only after this synchronized block
                        // exits and releases the monitor.
                        WidgetBridge.getLock().notify();
                    }
                }
            }

            // The post happens while lock is held, and that ordering makes the handshake work: the
            // Runnable can't enter its synchronized block until wait() releases the monitor.
            synchronized (lock) {
                KonyMain.runOnMainThread(new Alpha());
                lock.wait();
                // A failure captured on the other thread is rethrown here, inside the try. The
                // catch below therefore wraps it as LuaError 200, with the original's toString()
                // as the message.
                if (failure[0] != null) {
                    throw failure[0];
                }
            }
        } catch (InterruptedException e) {
            // An interrupt ends the wait early. It is only printed, and the method returns
            // normally without rethrowing.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            throw new LuaError(200, StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf161), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)), e.toString());
        }
    }

    /**
     * Builds the event table for one entry and queues it for callback on the Lua handler. It then
     * calls the widget's ѣѣ04630463ѣ0463ѣѣ with a string chosen by actualPointerCount (1, 2 or 3),
     * ending in pointerCount. Any other count still sends the message but skips that widget call.
     * The table holds GestureHandler.SCALE_KEY, projectData, both offsets, the view's width and
     * height, actualPointerCount and size.
     */
    private static void sendWidgetMessage(LuaWidget luaWidget, Function callback, Object projectData, Double[] offset, float size, int actualPointerCount, int pointerCount) {
        try {
            LuaTable pointerOffsets = new LuaTable();
            int firstKey = SplitMix64.nextSeedInt() ^ 0x1f68be5d;
            // The same remainder check as loadOffsets. On a mismatch, both counter and
            // expectedRemainder become 6.
            int a = counter;
            int b = counter + multiplier;
            int c = b * a;
            int d = modulusDivisor;
            int e = c % d;
            int f = expectedRemainder;
            if (e != f) {
                counter = getSix();
                expectedRemainder = getSix();
            }
            pointerOffsets.setTable(StringDecoder.decode("", (char) firstKey, (char) (XorShiftRandom.nextInt() ^ 0xc8e61b64), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)), GestureHandler.SCALE_KEY);
            pointerOffsets.setTable(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b03), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e42b), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)), projectData);
            pointerOffsets.setTable(StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf136), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c)), offset[0]);
            pointerOffsets.setTable(StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be74), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)), offset[1]);
            // Width and height are read from the view when this runs, so they reflect its layout
            // at that moment, not when the gesture was recorded.
            pointerOffsets.setTable(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be56), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)), (double) luaWidget.getWidget().getWidth());
            pointerOffsets.setTable(StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e478), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf128), (char) (0x1f68be8e ^ SplitMix64.nextSeedInt())), (double) luaWidget.getWidget().getHeight());
            // The count and the float size are widened to double before they are stored.
            pointerOffsets.setTable(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b91), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf116), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106)), (double) actualPointerCount);
            pointerOffsets.setTable(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b6b), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be38), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)), (double) size);

            // Every message built in this class has this shape: what is 1, obj is the callback,
            // and the event data travels in the Bundle.
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = callback;
            // The 1 is only an initial capacity. The bundle grows to hold the three entries put
            // below.
            Bundle bundle = new Bundle(1);

            bundle.putSerializable(StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1ea), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b39), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102)), luaWidget);
            bundle.putSerializable(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b6e), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105)), pointerOffsets);
            // The third entry is put explicitly as null. sendWidgetLayout and sendLabelText put a
            // tracker snapshot in that position instead.
            bundle.putSerializable(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bab), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f)), null);

            msg.setData(bundle);

            // sendMessage only queues the message. The callback runs later on the handler's
            // thread, not during this call.
            KonyMain.getLuaHandler().sendMessage(msg);

            // For example, with actualPointerCount 2 and pointerCount 7, the second branch runs,
            // and its second argument is the decoded text followed by 7.
            if (actualPointerCount == 1)
                luaWidget.ѣѣ04630463ѣ0463ѣѣ(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e408), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)), StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b84), (char) (SplitMix64.nextSeedInt() ^ 0x1f68becb), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)) + pointerCount);
            else if (actualPointerCount == 2)
                luaWidget.ѣѣ04630463ѣ0463ѣѣ(StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e420), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be6d), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)), StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e40d), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e9), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)) + pointerCount);
            else if (actualPointerCount == 3)
                luaWidget.ѣѣ04630463ѣ0463ѣѣ((StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf143), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89))), StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b5b), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)) + pointerCount);

        } catch (Exception e) {
            // Rethrows the exception as it is. The try adds no handling of its own.
            throw e;
        }

    }

    /**
     * Called by applyVisibility once per data table. It runs the remainder check and then hands
     * everything to loadOffsets, which reads the offsets and sends the message. Exceptions pass
     * through unchanged to the Runnable, which captures them.
     */
    public static void processEntry(final LuaWidget luaWidget, final Function finalCallback, final LuaTable projectData, final int finalPointerCount, LuaTable A, Double[] offset, int actualPointerCount) {
        int a = counter;
        int b = counter + multiplier;
        int c = b * a;
        // getTwo() returns 2, the same divisor the other checks read from modulusDivisor while
        // that field keeps its static value.
        int d = getTwo();
        int e = c % d;
        int f = expectedRemainder;
        if (e != f) {
            counter = getSix();
            expectedRemainder = getSix();
        }

        try {
            loadOffsets(luaWidget, finalCallback, projectData, finalPointerCount, A, offset, actualPointerCount);
        } catch (Exception e1) {
            throw e1;
        }

    }

    /**
     * Sends a tap event for listener set index. area 1 selects TAP_TYPE and any other value
     * selects MULTI_TAP_TYPE. A tracker with an options table for that type marks success. If it
     * also has a callback, it gets a message carrying the type, the options table,
     * widgetOffsets[0] and [1], the view size and the tracker's snapshot. If no tracker had
     * options, LuaError 200 is thrown after the wait; this includes a missing index and a widget
     * that is not a GestureWidget.
     */
    public static void sendWidgetLayout(Object[] widget, Double[] widgetOffsets, int index, int area) {

        final LuaWidget luaWidget = KonyUtils.resolveWidget(widget);
        // The Runnable sets this and the calling thread reads it after the wait. The one-element
        // array lets the local class write to it.
        final Boolean[] boolArray = { false };
        try {
            final class Alpha implements Runnable {

                public void run() {
                    synchronized (getLock()) {
                        if (luaWidget instanceof GestureWidget) {
                            View coordPane = luaWidget.getWidget();
                            // A missing listener set is not an error at this point. It only leaves
                            // boolArray false, which triggers the error after the wait.
                            SparseArray<GestureDetectorWrapper> listeners = ((GestureWidget) luaWidget).getTapRecords().get(index);
                            if (listeners != null) {
                                for (int index1 = 0; index1 < listeners.size(); index1++) {
                                    GestureTracker tracker = listeners.get(index1).environment;
                                    // For example, area 2, 0 or -1 all pick MULTI_TAP_TYPE; only 1
                                    // picks TAP_TYPE.
                                    int x = area == 1 ? GestureTracker.TAP_TYPE : GestureTracker.MULTI_TAP_TYPE;
                                    LuaTable trackerTable = ((LuaTable) tracker.options.get(x));
                                    Function trackerFunc;
                                    if (trackerTable != null) {
                                        // Success is recorded before the callback check. A tracker
                                        // with options but no callback therefore sends nothing,
                                        // yet still prevents the error at the end.
                                        boolArray[0] = true;
                                        trackerFunc = ((Function) tracker.callbacks.get(x));
                                        if (trackerFunc != null) {
                                            // A new table is built per tracker because each one
                                            // goes into its own bundle. The type is stored as a
                                            // double, so TAP_TYPE's int value arrives as a number.
                                            LuaTable table = new LuaTable();
                                            table.setTable(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61baa), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)), (double) x);
                                            table.setTable(StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf18a), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf108), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)), trackerTable);
                                            table.setTable(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be05), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101)), widgetOffsets[0]);
                                            table.setTable(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b6), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be8)), widgetOffsets[1]);
                                            table.setTable(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bae), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4bf), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106)), (double) coordPane.getWidth());
                                            table.setTable(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bd2), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6)), (double) coordPane.getHeight());

                                            Serializable snapshotTable;
                                            // getSnapshot() is called twice. A null snapshot goes
                                            // into the bundle as a null entry.
                                            if (tracker.getSnapshot() != null)
                                                snapshotTable = tracker.getSnapshot().toSerializable();
                                            else
                                                snapshotTable = null;

                                            Message msg = Message.obtain();
                                            msg.what = 1;
                                            msg.obj = trackerFunc;
                                            Bundle bundle = new Bundle(1);

                                            bundle.putSerializable(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b12), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f)), luaWidget);
                                            bundle.putSerializable(StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4f5), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b44), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)), table);
                                            bundle.putSerializable(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bea6), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)), snapshotTable);

                                            msg.setData(bundle);

                                            KonyMain.getLuaHandler().sendMessage(msg);

                                            // The types are compared through intValue() because x
                                            // is a primitive int. The chosen first string is
                                            // fixed, and the second string gets index appended.
                                            if (x == GestureTracker.TAP_TYPE.intValue())
                                                luaWidget.ѣѣ04630463ѣ0463ѣѣ(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4cc), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e8)) + index);
                                            else if (x == GestureTracker.MULTI_TAP_TYPE.intValue())
                                                luaWidget.ѣѣ04630463ѣ0463ѣѣ(StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf139), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)), StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1df), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)) + index);
                                        }

                                    }
                                }
                            }


                        }
                        // This is reached after the listener walk. The Runnable captures no
                        // exception here, so boolArray is all it hands back to the caller.
                        WidgetBridge.getLock().notify();
                    }
                }
            }

            // The same handshake as updateWidgetState: the post is made while holding lock, so the
            // Runnable's notify can only follow the wait.
            synchronized (lock) {
                KonyMain.runOnMainThread(new Alpha());
                lock.wait();
            }
        } catch (InterruptedException e) {
            // After an interrupt, the boolArray check below still runs. If the Runnable has not
            // yet set the flag, the no-listener error is thrown.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            throw new LuaError(200, StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf141), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)), e.toString());
        }
        // This is thrown outside the try, so it reaches the caller as it is instead of being
        // wrapped again.
        if (!boolArray[0])
            throw new LuaError(200, StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be1f), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be57), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)), StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b96), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)));
    }

    /**
     * For swipe record visibilityId, sends each listener's SCALE_KEY callback one message per data
     * table, all through processEntry. visibilityData is tagged 1, entries of alphaData's list are
     * tagged 2 and enabledData is tagged 3. A missing record list, options table or callback
     * raises LuaError 200. That error is captured and rethrown on the calling thread wrapped in
     * another LuaError.
     */
    public static void applyVisibility(Object[] widget, LuaTable visibilityData, LuaTable alphaData, LuaTable enabledData, int visibilityId) {
        final LuaWidget luaWidget = KonyUtils.resolveWidget(widget);
        final RuntimeException[] failure = new RuntimeException[1];
        try {
            final class Alpha implements Runnable {

                public void run() {
                    synchronized (WidgetBridge.getLock()) {
                        try {
                            if (luaWidget instanceof GestureWidget) {
                                // This method reads getSwipeRecords instead of getTapRecords, and
                                // takes each element's listener field instead of environment.
                                SparseArray<ScaleGestureHandler> x = ((GestureWidget) luaWidget).getSwipeRecords().get(visibilityId);
                                if (x == null) {
                                    throw new LuaError(200, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b6f), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4d9), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)));
                                }
                                for (int index = 0; index < x.size(); ++index) {
                                    GestureHandler listener = x.get(index).listener;
                                    LuaTable table = ((LuaTable) listener.options.get(GestureHandler.SCALE_KEY));
                                    if (table == null) {
                                        throw new LuaError(200, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b90), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1)), (StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bef6), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4d3), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102))));
                                    }

                                    // Read once per listener. It is used only to decide how many
                                    // alphaData entries are sent.
                                    Boolean isEnabled = (Boolean) table.getTable((StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf16b), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107))));

                                    Function x1 = ((Function) listener.callbacks.get(GestureHandler.SCALE_KEY));
                                    if (x1 == null) {
                                        throw new LuaError(200, StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bed6), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)), StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1fb), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b96), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)));
                                    }

                                    // One offset array serves all three phases. loadOffsets resets
                                    // it before every read, so values don't leak between entries.
                                    Double[] offset = new Double[2];

                                    if (visibilityData != null)
                                        WidgetBridge.processEntry(luaWidget, x1, table, visibilityId, visibilityData, offset, 1);

                                    if (alphaData != null) {
                                        LuaTable A = alphaData;

                                        Vector list = A.list;
                                        // For example, with three entries and the flag true, three
                                        // messages tagged 2 are sent. With the flag false or null,
                                        // only the first entry is sent.
                                        for (int index1 = 0; index1 < list.size(); index1++) {
                                            LuaTable offsets = (LuaTable) list.get(index1);

                                            WidgetBridge.processEntry(luaWidget, x1, table, visibilityId, offsets, offset, 2);
                                            // Only the first entry is sent unless the flag is set
                                            if (isEnabled == null || !isEnabled) {
                                                break;
                                            }
                                        }
                                    }

                                    if (enabledData != null) {
                                        LuaTable t = enabledData;
                                        WidgetBridge.processEntry(luaWidget, x1, table, visibilityId, t, offset, 3);
                                    }
                                }
                            }
                        } catch (RuntimeException e) {
                            // Stored so that the notify below is still reached. The calling thread
                            // rethrows it after waking.
                            failure[0] = e;
                        }
                        WidgetBridge.getLock().notify();
                    }
                }
            }
            // Posting inside the synchronized block keeps the Runnable from notifying before this
            // thread is waiting.
            synchronized (lock) {
                KonyMain.runOnMainThread(new Alpha());
                lock.wait();
                // Rethrown inside the try, so the catch below turns it into LuaError 200 carrying
                // the original's toString().
                if (failure[0] != null) {
                    throw failure[0];
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            throw new LuaError(200, StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1bb), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf135), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)), e.toString());
        }
    }

    /**
     * Builds the release-event table from the three filled arrays and queues it for callback. It
     * then calls ѣѣ04630463ѣ0463ѣѣ with a string ending in currentPositionId, which is
     * updateWidgetState's id passed along as finalPointerCount. offset supplies the first pair and
     * sizes the second, narrowed to float. The view's width and height follow, and size supplies
     * the last pair.
     */
    private static void sendBundleMessage(final LuaWidget luaWidget, final Function callback, final Object projectData, final Double[] offset, final Double[] size, final Double[] sizes, final int actualPointerCount, final int currentPositionId) {
        LuaTable pointerOffsets = new LuaTable();

        // actualPointerCount is 1, 2 or 3 when called from updateWidgetState. Here it is stored as
        // a boxed Integer, while the other numbers in this table are Doubles.
        pointerOffsets.setTable(StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf160), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106)), actualPointerCount);
        pointerOffsets.setTable(StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1a6), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10d)), GestureTracker.RELEASE_TYPE);
        if (projectData != null || projectData != LuaNil.nil) {
            pointerOffsets.setTable(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b5c), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b31), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b)), projectData);
        }

        pointerOffsets.setTable(StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1a7), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)), offset[0]);
        pointerOffsets.setTable(StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1d1), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b5b), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)), offset[1]);
        // sizes holds the pair that loadRanges read into widgetEvent. Passing it through float
        // turns 0.1 into 0.10000000149011612.
        float tx = sizes[0].floatValue();
        float ty = sizes[1].floatValue();
        pointerOffsets.setTable(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b75), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101)), (double) tx);
        pointerOffsets.setTable(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b90), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)), (double) ty);

        View mainPane = luaWidget.getWidget();
        int widthKey1 = SplitMix64.nextSeedInt() ^ 0x1f68be2f;
        int widthKey2 = RingSeedGenerator.warmUpRing() ^ 0x49faf104;
        // With getSix() at 6 and the static multiplier 1 and modulusDivisor 2, (6 + 1) * 6 = 42,
        // which leaves remainder 0. The fields change only if that differs from expectedRemainder.
        if ((getSix() + multiplier) * getSix() % modulusDivisor != expectedRemainder) {
            counter = 53;
            expectedRemainder = 42;
        }
        pointerOffsets.setTable(StringDecoder.decodeInterned("", (char) widthKey1, (char) widthKey2), (double) mainPane.getWidth());
        pointerOffsets.setTable(StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1d7), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)), (double) mainPane.getHeight());

        // size carries the pair that loadRanges read under its third key.
        pointerOffsets.setTable(StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1ca), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10d)), size[0]);
        pointerOffsets.setTable(StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf167), (char) (SplitMix64.nextSeedInt() ^ 0x1f68beda), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)), size[1]);

        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = callback;
        Bundle bundle = new Bundle(1);

        bundle.putSerializable(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bac), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)), luaWidget);
        bundle.putSerializable(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e428), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be82)), pointerOffsets);
        bundle.putSerializable(StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b4c), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)), null);

        msg.setData(bundle);

        // The message is queued before the widget call here, as in sendWidgetMessage.
        KonyMain.getLuaHandler().sendMessage(msg);
        luaWidget.ѣѣ04630463ѣ0463ѣѣ(StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1bc), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b6), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)), StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b7d), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be82)) + currentPositionId);
    }

    /**
     * Sends a hold event. The parameter actualPointerCount is used here as the key into
     * getTapRecords, not as a tag. Each tracker in that set must have a HOLD_TYPE options table
     * and callback, or LuaError 200 ends the walk and is rethrown to the caller. Each tracker gets
     * a table tagged 3 with its options, bounds[0] and [1] and the view size, plus a null third
     * bundle entry.
     */
    public static void sendSizeMessage(Object[] widget, Double[] bounds, int actualPointerCount) {
        final LuaWidget luaWidget = KonyUtils.resolveWidget(widget);
        final RuntimeException[] failure = new RuntimeException[1];
        try {
            final class Alpha implements Runnable {

                public void run() {
                    synchronized (WidgetBridge.getLock()) {
                        try {
                            if (luaWidget instanceof GestureWidget) {
                                View mainPane = luaWidget.getWidget();

                                SparseArray<GestureDetectorWrapper> x = ((GestureWidget) luaWidget).getTapRecords().get(actualPointerCount);
                                if (x == null) {
                                    throw new LuaError(200, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b11), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e48a), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106)));
                                }
                                for (int index = 0; index < x.size(); index++) {
                                    GestureTracker tracker = x.get(index).environment;
                                    LuaTable table = ((LuaTable) tracker.options.get(GestureTracker.HOLD_TYPE));
                                    if (table == null) {
                                        throw new LuaError(200, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b49), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)), StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b58), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)));
                                    }

                                    Function x1 = ((Function) tracker.callbacks.get(GestureTracker.HOLD_TYPE));
                                    if (x1 == null) {
                                        throw new LuaError(200, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b68), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)), StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be83)));
                                    }

                                    // A new table is built per tracker, since each goes into its
                                    // own bundle.
                                    LuaTable table1 = new LuaTable();
                                    table1.setTable(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b5c), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)), 3d);
                                    table1.setTable(StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf18c), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)), table);
                                    table1.setTable(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be79), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10c)), bounds[0]);
                                    table1.setTable(StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68beeb), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b30), (char) (0x49faf104 ^ RingSeedGenerator.warmUpRing())), bounds[1]);
                                    table1.setTable(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be95), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)), (double) mainPane.getWidth());
                                    table1.setTable(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bac), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e8)), (double) mainPane.getHeight());

                                    Message msg = Message.obtain();
                                    msg.what = 1;
                                    // This repeats the HOLD_TYPE callback lookup already stored in
                                    // x1.
                                    msg.obj = tracker.callbacks.get(GestureTracker.HOLD_TYPE);
                                    Bundle bundle = new Bundle(1);

                                    bundle.putSerializable(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e460), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)), luaWidget);
                                    bundle.putSerializable(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e9)), table1);
                                    bundle.putSerializable(StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf14a), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e9)), null);

                                    msg.setData(bundle);

                                    // Here the widget call comes before sendMessage, the reverse
                                    // of the other methods.
                                    luaWidget.ѣѣ04630463ѣ0463ѣѣ(StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e482), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be25), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e409), (char) (0x1f68be89 ^ SplitMix64.nextSeedInt())) + actualPointerCount);

                                    KonyMain.getLuaHandler().sendMessage(msg);
                                }
                            }
                        } catch (RuntimeException e) {
                            failure[0] = e;
                        }
                        WidgetBridge.getLock().notify();
                    }
                }
            }

            // The same post-then-wait handshake as the other entry points, with the captured
            // failure rethrown and wrapped below.
            synchronized (lock) {
                KonyMain.runOnMainThread(new Alpha());
                lock.wait();
                if (failure[0] != null) {
                    throw failure[0];
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            throw new LuaError(200, StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be14), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)), e.toString());
        }

    }


    /**
     * Zeroes all three pairs, then fills each one from a list entry of pointerOffsets when that
     * entry is not LuaNil.nil. The first key fills offset, the second fills widgetEvent and the
     * third fills size. Each entry that is present needs at least two Double elements. The arrays
     * are then passed on as size followed by widgetEvent, matching sendBundleMessage's size and
     * sizes parameters.
     */
    private static void loadRanges(LuaWidget luaWidget, Function callback, LuaTable projectData, int finalPointerCount, LuaTable pointerOffsets, Double[] offset, Double[] widgetEvent, Double[] size, int actualPointerCount) {
        offset[0] = 0d;
        offset[1] = 0d;

        widgetEvent[0] = 0d;

        // This check compares against a literal 0. On a mismatch it resets counter and multiplier
        // rather than expectedRemainder. With counter 52 and multiplier 1, 2756 % getTwo() is 0,
        // so nothing changes.
        int a = counter;
        int b = counter + multiplier;
        int c = b * a;
        int d = getTwo();
        int e = c % d;
        int f = 0;
        if (e != f) {
            counter = getSix();
            multiplier = getSix();
        }
        widgetEvent[1] = 0d;
        size[0] = 0d;
        size[1] = 0d;

        // The three keys are read in this order. Any value other than LuaNil.nil is cast to
        // LuaTable, so a non-table value throws ClassCastException.
        Object offsetObj = pointerOffsets.getTable(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bbc), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be46), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)));
        LuaTable offsetTable = null;
        LuaNil nil = LuaNil.nil;
        if (offsetObj != nil)
            offsetTable = ((LuaTable) offsetObj);

        if (offsetTable != null) {
            Vector list = offsetTable.list;
            offset[0] = ((Double) list.get(0));
            offset[1] = ((Double) list.get(1));
        }
        Object eventObj = pointerOffsets.getTable(StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf11b), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)));
        LuaTable sizeTable;
        if (eventObj != LuaNil.nil)
            sizeTable = ((LuaTable) eventObj);
        else
            sizeTable = null;

        if (sizeTable != null) {
            Vector list = sizeTable.list;
            widgetEvent[0] = ((Double) list.get(0));
            widgetEvent[1] = ((Double) list.get(1));
        }

        // An absent entry leaves its pair at the zeros set above. An event table holding only an
        // offset therefore reports 0 for the other two pairs.
        Object boundsObj = pointerOffsets.getTable(StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be92), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b6a), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106)));
        LuaTable boundsTable = null;
        if (boundsObj != nil)
            boundsTable = ((LuaTable) boundsObj);

        if (boundsTable != null) {
            Vector list = boundsTable.list;
            size[0] = ((Double) list.get(0));
            size[1] = ((Double) list.get(1));
        }

        sendBundleMessage(luaWidget, callback, projectData, offset, size, widgetEvent, actualPointerCount, finalPointerCount);
    }

    /**
     * Called by updateWidgetState once per data table. It runs the remainder check and delegates
     * to loadRanges, keeping widgetEvent and size in their positions.
     */
    public static void dispatchRanges(final LuaWidget luaWidget, final Function finalCallback, final LuaTable projectData, final int finalPointerCount, LuaTable A, Double[] offset, Double[] widgetEvent, Double[] size, int actualPointerCount) {
        int a = counter;
        int b = counter + multiplier;
        int c = b * a;
        int d = modulusDivisor;
        int e = c % d;
        int f = expectedRemainder;
        if (e != f) {
            counter = getSix();
            expectedRemainder = getSix();
        }

        loadRanges(luaWidget, finalCallback, projectData, finalPointerCount, A, offset, widgetEvent, size, actualPointerCount);
    }

    /**
     * Sends a swipe event for listener set actualPointerCount. A tracker with SWIPE_TYPE options
     * marks success. If it also has a callback, it gets a table tagged 2 holding the options,
     * actualPointerCount, bounds[0] and [1], the view size and the tracker snapshot. pointerCount
     * picks the suffix appended to the widget call's string. If no tracker had SWIPE_TYPE options,
     * LuaError 200 is thrown after the wait.
     */
    public static void sendLabelText(Object[] widget, Double[] bounds, int actualPointerCount, int pointerCount) {
        final LuaWidget luaWidget = KonyUtils.resolveWidget(widget);
        final Boolean[] boolArray = { false };

        try {
            final class Alpha implements Runnable {

                public void run() {
                    synchronized (WidgetBridge.getLock()) {
                        if (luaWidget instanceof GestureWidget) {
                            SparseArray<GestureDetectorWrapper> listeners = ((GestureWidget) luaWidget).getTapRecords().get(actualPointerCount);
                            if (listeners != null) {

                                for (int index = 0; index < listeners.size(); index++) {
                                    GestureTracker tracker = listeners.get(index).environment;
                                    LuaTable trackerTable = ((LuaTable) tracker.options.get(GestureTracker.SWIPE_TYPE));
                                    // As in sendWidgetLayout, success is set before the callback
                                    // check. A tracker with options but no callback therefore
                                    // suppresses the final error without sending anything.
                                    if (trackerTable != null) {
                                        boolArray[0] = true;
                                        Function trackerFunc = ((Function) tracker.callbacks.get(GestureTracker.SWIPE_TYPE));
                                        if (trackerFunc != null) {
                                            String x;
                                            // For example, pointerCount 3 takes the third case.
                                            // pointerCount 0 or 5 falls to default, and an empty
                                            // string is appended.
                                            switch (pointerCount) {
                                                case 1:
                                                    x = StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bf4), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5));
                                                    break;
                                                case 2:
                                                    x = StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be0f), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be8));
                                                    break;
                                                case 3:
                                                    x = StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf194), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7));
                                                    break;
                                                case 4:
                                                    x = StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf17f), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5));
                                                    break;
                                                default:
                                                    x = "";
                                                    break;
                                            }
                                            // From here on, pointerCount names this local copy of
                                            // actualPointerCount, shadowing the method parameter
                                            // that the switch used. The table and the widget call
                                            // both receive actualPointerCount.
                                            int pointerCount = actualPointerCount;

                                            LuaTable table = new LuaTable();
                                            table.setTable(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be28), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)), 2d);
                                            table.setTable(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be42), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b)), trackerTable);
                                            table.setTable(StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a8), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105)), (double) pointerCount);
                                            table.setTable(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61ba2), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)), bounds[0]);
                                            table.setTable(StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1e0), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bc4), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103)), bounds[1]);

                                            View coordPane = luaWidget.getWidget();
                                            table.setTable(StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be9d), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e404), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)), (double) coordPane.getWidth());
                                            table.setTable(StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf159), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)), (double) coordPane.getHeight());

                                            Serializable snapshotTable;
                                            if (tracker.getSnapshot() != null)
                                                snapshotTable = tracker.getSnapshot().toSerializable();
                                            else
                                                snapshotTable = null;
                                            Message msg = Message.obtain();
                                            msg.what = 1;
                                            msg.obj = trackerFunc;
                                            Bundle bundle = new Bundle(1);

                                            bundle.putSerializable(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b06), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be9)), luaWidget);
                                            bundle.putSerializable(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e435), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106)), table);
                                            bundle.putSerializable(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e41c), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)), snapshotTable);

                                            msg.setData(bundle);

                                            KonyMain.getLuaHandler().sendMessage(msg);
                                            luaWidget.ѣѣ04630463ѣ0463ѣѣ(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb2), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e461), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)), StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf16d), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10d)) + pointerCount + StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be93), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4c4), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)) + x);
                                        }
                                    }
                                }
                            }
                        }
                        WidgetBridge.getLock().notify();
                    }
                }
            }
            // Same handshake: the post is made while holding lock, then this thread waits until
            // the Runnable's notify.
            synchronized (lock) {
                KonyMain.runOnMainThread(new Alpha());
                lock.wait();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            throw new LuaError(200, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b9d), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)), e.toString());
        }
        // Reached even after an interrupt or a wrapped error has been printed. The flag stays
        // false unless some tracker had SWIPE_TYPE options.
        if (!boolArray[0])
            throw new LuaError(200, StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e42b), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf14d), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e402), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)));
    }

    static {
        // Static initializers run in text order, so the field initializers have already set these
        // three values. expectedRemainder is still 0 at this point.
        counter = 52;
        modulusDivisor = 2;
        multiplier = 1;
        int x = (RingSeedGenerator.warmUpRing() ^ 0x49faf189);
        char charX = (char) x;
        // 52 * 53 = 2756 and 2756 % 2 = 0, which equals expectedRemainder 0. When the class loads,
        // counter therefore stays 52 and expectedRemainder stays 0.
        int c = counter;
        int a = c;
        int b = counter + multiplier;
        int c0 = b * a;
        int d = modulusDivisor;
        int e = c0 % d;
        int f = expectedRemainder;
        if (e != f) {
            counter = 71;
            expectedRemainder = getSix();
        }
        int y = (RingSeedGenerator.warmUpRing() ^ 0x49faf102);
        char charY = (char) y;

        prefix = StringDecoder.decodeInterned("", charX, charY);
        // lock is assigned here, once. Every entry point and every Runnable synchronizes on this
        // one object through the field or getLock.
        lock = new Object();
    }

    /**
     * Returns 2, the divisor used by processEntry and loadRanges in their remainder checks.
     */
    public static int getTwo() {
        return 2;
    }

    /**
     * Returns 6, the reset value in several remainder checks and a factor in sendBundleMessage's
     * check.
     */
    public static int getSix() {
        return 6;
    }
}
