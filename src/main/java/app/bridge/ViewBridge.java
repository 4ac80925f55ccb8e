/*
 * Lets a caller on another thread read widget properties and native view attributes on the main
 * thread, and run named Lua functions on the VM thread. Every public method uses the same
 * handshake. It takes the shared static lock, posts a Runnable, and waits on that lock. The
 * Runnable takes the same monitor through getLock, stores its answer in a one-element array, and
 * notifies. The two Lua-calling methods also turn a returned table of a checked shape into a
 * LuaError, and invokeAndCollectWidgets then maps the widgets in the result to id paths.
 */
package app.bridge;

import android.util.Log;
import android.view.View;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.Vector;

/**
 * Reads widget and view state on the main thread and calls Lua functions on the VM thread,
 * blocking the caller until the posted task has finished.
 */
public class ViewBridge {

    /**
     * Within this class, only the static block and getLock read or write this field, seed and
     * expectedRemainder; the checks there can only rewrite these values.
     */
    public static int seedStep;
    public static int seed;
    public static int expectedRemainder;
    /**
     * Set once in the static block by StringDecoder.decode, using three chars derived from the
     * seed helper classes.
     */
    private static final String label;
    /**
     * The single monitor used by every public method and returned by getLock; the posted tasks
     * synchronize and notify on it while the caller waits on it.
     */
    private static final Object lock = new Object();

    static {
        seed = 81;
        seedStep = 1;
        char c = (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e418);
        int i = RingSeedGenerator.warmUpRing() ^ 0x49faf106;
        int i1 = seed;
        // With seed 81 and seedStep 1, (1 + 81) * 81 = 6642, and 6642 % 2 = 0, which equals
        // expectedRemainder's default of 0, so the reseed branch is skipped at class load.
        if ((seedStep + i1) * i1 % modulus() != expectedRemainder) {
            seed = reseedValue();
            expectedRemainder = reseedValue();
        }
        label = StringDecoder.decode("", c, (char) i, (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89));
    }

    /**
     * Reads a property table entry of the widget resolved from the given arguments.
     */
    public static Object[] getWidgetProperty(Object[] idPath, String propertyKey) {
        // One-element holders let the anonymous Runnable, which can only capture effectively final
        // locals, hand its answer and any RuntimeException back to the waiting caller.
        final Object[] result = new Object[1];
        final RuntimeException[] failure = new RuntimeException[1];

        // The widget is resolved on the calling thread, before the lock is taken; only the
        // property read itself runs on the main thread.
        final LuaWidget targetWidget = KonyUtils.resolveWidget(idPath);

        try {
            // The caller holds the monitor from before posting until wait. The task must take the
            // same monitor through getLock, so it cannot notify before this thread is waiting, and
            // the wakeup is not lost.
            synchronized (lock) {
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        synchronized (getLock()) {
                            try {
                                // Runs on the main thread; a RuntimeException is stored rather
                                // than thrown, so the notify below still runs and releases the
                                // caller.
                                result[0] = targetWidget.getTable(propertyKey);
                            } catch (RuntimeException e) {
                                failure[0] = e;
                            }
                            getLock().notify();
                        }
                    }
                };
                KonyMain.runOnMainThread(task);
                // wait releases the monitor so the task can enter, and it returns after the task's
                // notify, with the caller holding the monitor again.
                lock.wait();
                if (failure[0] != null) {
                    // Rethrown on the caller's thread, the stored failure is caught by the catch
                    // below and wrapped in a LuaError with code 200 and the exception's text.
                    throw failure[0];
                }
            }
        } catch (InterruptedException e) {
            // On interruption the method falls through and returns the holder, whose element stays
            // null if the task had not stored a value yet.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            throw new LuaError(200, StringDecoder.decode("",
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf12b),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b75),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101)), e.toString());
        }
        // Callers receive the one-element holder, not the bare value.
        return result;
    }

    /**
     * Reads an attribute of the native view behind the resolved widget.
     */
    public static Object[] getViewAttribute(Object[] idPath, String attribute) {
        final Object[] result = new Object[1];
        final RuntimeException[] failure = new RuntimeException[1];

        final LuaWidget targetWidget = KonyUtils.resolveWidget(idPath);

        try {
            synchronized (lock) {
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        synchronized (getLock()) {
                            try {
                                // The native view behind the widget, fetched inside the
                                // main-thread task so every attribute below is read there.
                                View targetView = targetWidget.ЍЍЍ040DЍ040DЍЍ();

                                // Attribute names are compared against decoded strings in order;
                                // the first match fills result[0], and a name matching none leaves
                                // it null.
                                if (attribute.equals(StringDecoder.decodeInterned("",
                                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1af),
                                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)))) {
                                    result[0] = targetView.isShown();
                                } else if (attribute.equals(StringDecoder.decodeInterned("",
                                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1d2),
                                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101)))) {
                                    result[0] = targetView.isEnabled();
                                } else if (attribute.equals(StringDecoder.decodeInterned("",
                                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a3),
                                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)))) {
                                    // getLocationOnScreen fills x, then y, of the view's top-left
                                    // corner. For example, x = -300 with w = 200 gives x + w =
                                    // -100 < 0, so the result is true even if y is on screen.
                                    int[] location = new int[2];
                                    targetView.getLocationOnScreen(location);
                                    int x = location[0];
                                    int y = location[1];
                                    int w = targetView.getMeasuredWidth();
                                    int h = targetView.getMeasuredHeight();
                                    // true when the view lies entirely outside the screen bounds
                                    result[0] = (x + w < 0 || y + h < 0 || x > KonyUtils.screenWidth || y > KonyUtils.screenHeight);
                                } else if (attribute.equals(StringDecoder.decode("",
                                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e481),
                                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf14a),
                                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)))) {
                                    result[0] = targetView.getMeasuredHeight();
                                } else if (attribute.equals(StringDecoder.decodeInterned("",
                                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be68),
                                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)))) {
                                    result[0] = targetView.getMeasuredWidth();
                                } else if (attribute.equals(StringDecoder.decodeInterned("",
                                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1d6),
                                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)))) {
                                    // Padding is packed into a Lua table in left, top, right,
                                    // bottom order.
                                    LuaTable paddingTable = new LuaTable();
                                    paddingTable.add(targetView.getPaddingLeft());
                                    paddingTable.add(targetView.getPaddingTop());
                                    paddingTable.add(targetView.getPaddingRight());
                                    paddingTable.add(targetView.getPaddingBottom());
                                    result[0] = paddingTable;
                                } else if (attribute.equals(StringDecoder.decode("",
                                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be07),
                                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e488),
                                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)))) {
                                    // getId returns View.NO_ID, which is -1, when the view has no
                                    // id.
                                    result[0] = targetView.getId();
                                } else if (attribute.equals(StringDecoder.decode("",
                                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e412),
                                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61bcd),
                                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c)))) {
                                    // getAlpha is a float from 0 for fully transparent to 1 for
                                    // opaque.
                                    result[0] = targetView.getAlpha();
                                }
                            } catch (RuntimeException e) {
                                failure[0] = e;
                            }

                            getLock().notify();
                        }
                    }
                };
                KonyMain.runOnMainThread(task);
                lock.wait();
                // Same handoff as in getWidgetProperty: a stored failure surfaces here and becomes
                // a LuaError with code 200 in the catch below.
                if (failure[0] != null) {
                    throw failure[0];
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            throw new LuaError(200, StringDecoder.decode("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b1a),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf146),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)), e.toString());
        }
        return result;
    }

    /**
     * Calls a Lua function on the VM thread with the converted arguments and returns its first result.
     */
    public static Object[] invokeLuaFunction(Object[] viewIds, String functionName) {
        // Only a result holder is needed, because failures inside the Lua call are logged on the
        // VM thread rather than handed back.
        final Object[] result = new Object[1];

        try {
            synchronized (lock) {
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        synchronized (getLock()) {
                            // The function is looked up on the VM by a decoded name; when it is
                            // absent, nothing is called and result[0] stays null, yet the notify
                            // below still releases the caller.
                            Function function = KonyMain.getVM().ѿѿѿ047Fѿ047F047F047F(StringDecoder.decodeInterned("",
                                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e419),
                                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)));
                            if (function != null) {
                                try {
                                    // viewIds is converted to a Lua value and passed together with
                                    // functionName; only the first return value is kept, and a
                                    // null or empty return leaves result[0] null.
                                    Object[] ret = function.executeJSAndRefresh(function.getJSCallback(),
                                        new Object[]{LuaValueConverter.toLua(viewIds), functionName}, 0L);
                                    if (ret != null && ret.length > 0) result[0] = ret[0];
                                } catch (Exception e) {
                                    KonyApplication.getKonyLoggerInstance().log(2,
                                        StringDecoder.decodeInterned("",
                                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68beb1),
                                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)),
                                        Log.getStackTraceString(e));
                                    getLock().notify();
                                }
                            }
                            getLock().notify();
                        }
                    }
                };
                // This task goes to the VM thread's handler rather than to the main thread as in
                // the view readers.
                KonyMain.getVMThreadHandler().post(task);
                lock.wait();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            throw new LuaError(200, StringDecoder.decodeInterned("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61ba3),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)), e.toString());
        }

        // Rethrow as LuaError when the returned table carries the checked fields
        if (result[0] instanceof LuaTable) {
            // A table result counts as an error when one field is not LuaNil.nil and another
            // field's text equals a fixed decoded string.
            LuaTable luaTableError = (LuaTable) result[0];
            if (luaTableError.getTable(StringDecoder.decodeInterned("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b2),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f))) != LuaNil.nil &&
                luaTableError.getTable(StringDecoder.decodeInterned("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4c3),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e9))).toString().equals(StringDecoder.decodeInterned("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e44a),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)))) {
                // The code field is cast to Double, so it must hold a number; its integer part
                // becomes the LuaError code (for example 1001.0 gives 1001), and another field's
                // text becomes the message.
                Double code = (Double) luaTableError.getTable(StringDecoder.decodeInterned("",
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be43),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)));
                throw new LuaError(code.intValue(),
                    StringDecoder.decode("",
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf131),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e429),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)),
                    luaTableError.getTable(StringDecoder.decodeInterned("",
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1d1),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5))).toString());
            }
        }
        // Non-error tables and any other values are returned unchanged in the holder.
        return result;
    }

    /**
     * Returns the shared monitor; the seed check before it can only rewrite seed and seedStep,
     * never change which object is returned.
     */
    public static Object getLock() {
        Object o = lock;
        int i = seed;
        // With seed 81 and seedStep 1 this is 6642 % 2 = 0, matching baseRemainder, so nothing
        // changes; the reseed values 74 and 27 give (27 + 74) * 74 = 7474, which is also even.
        if ((seedStep + i) * i % modulus() != baseRemainder()) {
            seed = 74;
            seedStep = reseedValue();
        }
        return o;
    }

    /**
     * Calls a Lua function on the VM thread and converts the widgets in its result table.
     */
    public static Object[] invokeAndCollectWidgets(Object arg1, Object arg2, Object arg3) {
        // Arguments go to the Lua function exactly as given, without the LuaValueConverter step
        // that invokeLuaFunction applies.
        final Object[] result = new Object[1];

        try {
            synchronized (lock) {
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        synchronized (getLock()) {
                            // Looked up by a decoded name; a missing function leaves result[0]
                            // null, and the caller is still released by the notify below.
                            Function function = KonyMain.getVM().ѿѿѿ047Fѿ047F047F047F(StringDecoder.decodeInterned("",
                                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb2),
                                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)));
                            if (function != null) {
                                try {
                                    Object[] ret = function.executeJSAndRefresh(function.getJSCallback(),
                                        new Object[]{arg1, arg2, arg3}, 0L);
                                    if (ret != null && ret.length > 0) result[0] = ret[0];
                                } catch (Exception e) {
                                    KonyApplication.getKonyLoggerInstance().log(2,
                                        StringDecoder.decodeInterned("",
                                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68bec0),
                                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)),
                                        Log.getStackTraceString(e));
                                    getLock().notify();
                                }
                            }
                            getLock().notify();
                        }
                    }
                };
                KonyMain.getVMThreadHandler().post(task);
                lock.wait();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            throw new LuaError(200, StringDecoder.decode("",
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf149),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1a9),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)), e.toString());
        }

        // Rethrow as LuaError when the returned table carries the checked fields
        if (result[0] instanceof LuaTable) {
            // Same error-table test and LuaError construction as in invokeLuaFunction, each with
            // its own decoded keys.
            LuaTable luaTableError = (LuaTable) result[0];
            if (luaTableError.getTable(StringDecoder.decodeInterned("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e412),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2))) != LuaNil.nil &&
                luaTableError.getTable(StringDecoder.decodeInterned("",
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be3a),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b))).toString().equals(StringDecoder.decodeInterned("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb7),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)))) {
                Double code = (Double) luaTableError.getTable(StringDecoder.decodeInterned("",
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf11e),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)));
                throw new LuaError(code.intValue(),
                    StringDecoder.decodeInterned("",
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b51),
                        (char) (0xc8e61be2 ^ XorShiftRandom.nextInt())),
                    luaTableError.getTable(StringDecoder.decodeInterned("",
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf16f),
                        (char) (0x9384e4e5 ^ Xoroshiro128Plus.seedInt()))).toString());
            }
        }

        // Replace the returned widgets with their converted form; any other answer (none when the
        // function is absent or failed) is returned as it came, as invokeLuaFunction returns it
        if (!(result[0] instanceof LuaTable)) {
            return result;
        }
        // Only the entries in the table's list vector are read.
        LuaTable widgetTable = (LuaTable) result[0];
        Vector widgetsList = widgetTable.list;
        // Presized to the list length. Entries that are not LuaWidget are skipped, so the new
        // table can be shorter; for example, [widgetA, "x", widgetB] yields two id paths.
        LuaTable idsTable = new LuaTable(widgetsList.size(), 0);

        for (int i = 0; i < widgetsList.size(); i++) {
            if (widgetsList.get(i) instanceof LuaWidget) {
                // Each widget is replaced by the id path that KonyUtils.buildIdPath builds for it,
                // keeping list order.
                idsTable.add(KonyUtils.buildIdPath((LuaWidget) widgetsList.get(i)));
            }
        }

        result[0] = idsTable;
        return result;
    }

    /**
     * The constant 0 that getLock compares the seed check's remainder against.
     */
    public static int baseRemainder() {
        return 0;
    }

    /**
     * The constant divisor 2 used in both seed checks.
     */
    public static int modulus() {
        return 2;
    }

    /**
     * The constant 27 written into seed, expectedRemainder or seedStep when a seed check does not
     * match.
     */
    public static int reseedValue() {
        return 27;
    }
}
