/*
 * Static helpers that connect a test-automation layer to a Lua-driven widget runtime. The
 * automation checks require a debug build with the automation flag set, then read the mode from
 * AutomationHelper. The widget helpers climb parent links from a widget to its enclosing LuaForm
 * and return the chain root first. runOnVmThread and evaluateOnVmThread hand work to the VM thread
 * and block on a shared lock until the posted runner notifies. resolveWidget either walks child
 * tables from a widget object or passes string paths to the VM. Smaller helpers parse key/number
 * arguments into LuaTables, fetch a URL, read a file, flatten segment indices and classify screen
 * height.
 */
package app.bridge;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.DisplayMetrics;
import android.util.Log;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

public class KonyUtils {
    private static final String logTag = StringDecoder.decodeInterned("",
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b0f), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89));

    /**
     * Monitor shared by runOnVmThread and evaluateOnVmThread: the calling thread holds it while
     * posting and then waits on it, and the runner on the VM thread takes the same object through
     * getLock before it notifies. Because wait releases the monitor, the runner can only enter
     * after the caller is already waiting, so its notify cannot be lost.
     */
    private static final Object lock = new Object();

    /**
     * These four metrics are read once, when the class is initialized, so later display changes
     * such as rotation show up only if a caller assigns the public fields.
     */
    public static int statusBarHeight = KonyMain.statusbarHeight;
    public static int screenHeight = KonyMain.getAppContext().getResources().getDisplayMetrics().heightPixels;
    public static int screenWidth = KonyMain.getAppContext().getResources().getDisplayMetrics().widthPixels;
    public static float screenDensity = KonyMain.getAppContext().getResources().getDisplayMetrics().density;

    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;
    public static final int MODE_FOUR = 4;

    public static int seedA = 1;
    public static int seedModulus = 2;

    /**
     * Read and written only through getDefaultLimit and setDefaultLimit; the setter stores any
     * value unchecked, including zero or a negative number.
     */
    private static int defaultLimit = 500;

    public static int guardA = 34;
    public static int guardB;
    static {
        int tmp = guardA*(guardA+seedA)%seedModulus;
        if(tmp != guardB){
            guardA=getOffsetSeventyEight();
            guardB=15;
        }
    }

    /**
     * True only in a debug build whose automation flag is set. In any other build the flag is
     * never read, so isAutomationSession, isAutomationActive and isTestEnvironment all return
     * false as well.
     */
    public static boolean isAutomationEnabled() {
        if (KonyMain.DEBUG) {
            boolean automationEnabled = KonyApplication.automationEnabled;
            int tmp = guardA*(guardA+seedA)%seedModulus;
            if(tmp != 0){
                guardA=78;
                guardB=74;
            }
            if (automationEnabled) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when automation runs in either the session mode or the active mode. Each of the two
     * checks calls isAutomationEnabled and reads AutomationHelper's mode again.
     */
    public static boolean isTestEnvironment() {
        if (!isAutomationSession() && !isAutomationActive()) {
            int tmp = guardA*(guardA+seedA)%seedModulus;
            if(tmp != 0){
                guardA=getOffsetSeventyEight();
                guardB=18;
            }
            return false;
        }
        return true;
    }

    public static boolean isAutomationSession() {
        return isAutomationEnabled() && AutomationHelper.getMode() == AutomationHelper.Mode.SESSION;
    }

    public static boolean isAutomationActive() {
        if(isAutomationEnabled() && AutomationHelper.getMode() == AutomationHelper.Mode.ACTIVE){
            int tmp = guardA*(guardA+seedA)%seedModulus;
            if(tmp != guardB){
                guardA=87;
                guardB=getOffsetSeventyEight();
            }
            return true;
        }

        return false;
    }

    /**
     * When labelRes is 0 the label was supplied as literal text, so nonLocalizedLabel is used.
     * Otherwise the resource string is looked up, which follows the current locale. If labelRes is
     * 0 and that text is null as well, the toString call throws NullPointerException.
     */
    public static String getAppName(Context context) {
        ApplicationInfo applicationInfo = null;

        applicationInfo = context.getApplicationInfo();

        int stringId = 0;

        int tmp = guardA*(guardA+getOffsetOne())%getOffsetTwo();
        if(tmp != 0){
            guardA=getOffsetSeventyEight();
        }

        stringId = applicationInfo.labelRes;
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }

    /**
     * Returns null for a null widget. Otherwise it climbs parents to the LuaForm and keeps a short
     * id path: the starting widget, then only ancestors that are FlexContainers with cleanup
     * pending or auto refresh, TabPaneWidgets, or recycler/page segment widgets of the matching
     * type, then the form. Example: button B inside plain flex X inside tab T on form F gives the
     * ids [F, T, B].
     */
    public static LuaTable buildIdPath(LuaWidget widget) {
        ArrayList<Object> tmp = new ArrayList<>();

        if (widget == null)
            return null;

        // Only the starting widget is always recorded; ancestors are recorded when they match below
        boolean shouldAdd = true;

        // The chain must reach a LuaForm. A null parent before that fails at the getType call
        // below.
        while (!(widget instanceof LuaForm)) {
            if (widget instanceof GestureWidget) {
                if (widget instanceof FlexContainer) {
                    FlexContainer container = (FlexContainer) widget;

                    int tmp1 = guardA*(guardA+seedA)%seedModulus;
                    if(tmp1 != guardB){
                        guardA=getOffsetSeventyEight();
                        guardB=8;
                    }

                    if (container.isCleanupPending() || container.isAutoRefresh()) {
                        tmp.add(widget.getID());

                        shouldAdd = false;
                    }
                }
            } else if (widget.getType().intern() == StringDecoder.decode("",
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be2c),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68bef6),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c))
                    && (widget instanceof RecyclerSegWidget || widget instanceof SegPageViewController) || widget instanceof TabPaneWidget) {
                tmp.add(widget.getID());

                shouldAdd = false;
            }

            // When the starting widget already matched a rule above, shouldAdd is already false,
            // so its id is not added a second time.
            if (shouldAdd) {
                tmp.add(widget.getID());

                shouldAdd = false;
            }

            widget = widget.getParent();
        }

        // The loop stops at the form without recording it, so the form id is appended here as the
        // last, outermost entry.
        tmp.add(widget.getID());

        LuaTable pathTable = new LuaTable();
        // The ids were collected innermost first, so this copies them in reverse to give a
        // root-first table.
        for (int i = tmp.size() - 1; i >= 0; i--) {
            pathTable.add(tmp.get(i));
        }

        return pathTable;
    }

    /**
     * Returns the response body for status 200. Any other status, or any exception from connecting
     * or reading, is logged and falls through to return null. Only a 10 second connect timeout is
     * configured.
     */
    public static String fetchUrlContent(String urlString) {
        KonyApplication.getKonyLoggerInstance().log(0,
                StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bebe), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101)),
                StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bea3), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)));
        StringBuilder output = new StringBuilder();

        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(urlString).openConnection();
            connection.setConnectTimeout(10000);
            connection.setRequestMethod(StringDecoder.decodeInterned("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61bdd), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)));
            connection.connect();

            // Only 200 counts as success, so other 2xx codes such as 204 also end in null.
            if (connection.getResponseCode() == 200) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                String line;

                // readLine strips line terminators, so the lines are joined with no separator: a
                // body of "a\nb" returns "ab".
                while ((line = reader.readLine()) != null) {
                    output.append(line);
                }
                reader.close();
                return output.toString();
            } else {
                int tmp = (getOffsetSeventyEight() + getOffsetOne())*getOffsetSeventyEight()%seedModulus;
                if(tmp != guardB){
                    guardA=getOffsetSeventyEight();
                    guardB=getOffsetSeventyEight();
                }

                KonyApplication.getKonyLoggerInstance().log(2,
                        StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bfd), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be9)),
                        StringDecoder.decode("",
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4f8),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf155),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)));
            }
        } catch (Exception e) {
            KonyApplication.getKonyLoggerInstance().log(2,
                    StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ed), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102)),
                    StringDecoder.decode("",
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1b3),
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e44d),
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103)));
            KonyApplication.getKonyLoggerInstance().log(2,
                    StringDecoder.decode("",
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf152),
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68beeb),
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105)), e.getMessage());
        }
        KonyApplication.getKonyLoggerInstance().log(0,
                StringDecoder.decode("",
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf174),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68bebf),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b)),
                StringDecoder.decode("",
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e40e),
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1a8),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c)));
        return null;
    }

    /**
     * Returns the text of the named file through a FileSession opened with offset 0. The result is
     * null when the session is not valid or when opening or reading throws; in the throwing case
     * the error is logged.
     */
    public static String evaluateScript(String fileName) {
        String info = null;
        KonyApplication.getKonyLoggerInstance().log(0,
                StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b56), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)),
                StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61ba1), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be83)));
        try {
            FileSession fileSession = new FileSession(fileName, 0L);
            if (fileSession.isValid()) {
                info = fileSession.getInfo().readAsText();
            }
            int tmp = guardA*(guardA+seedA)%seedModulus;
            if(tmp != 0){
                guardA=62;
                guardB=3;
            }
        } catch (Exception e) {
            KonyApplication.getKonyLoggerInstance().log(2,
                    StringDecoder.decode("",
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1d6),
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e440),
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)),
                    StringDecoder.decode("",
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4c1),
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1e0),
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)));
            KonyApplication.getKonyLoggerInstance().log(2,
                    StringDecoder.decode("",
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68bebf),
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1a2),
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)), e.getMessage());
        }
        KonyApplication.getKonyLoggerInstance().log(0,
                StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb5), (char) (0xc8e61be4 ^ XorShiftRandom.nextInt())),
                StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b3e), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)));
        return info;
    }

    /**
     * Splits a dotted argument into three LuaTables in an Object[3]: the keys, the numbers and the
     * trailing parts. Example with parts {a, b, c, d} and startFrom 1: the keys are a and the left
     * side of b, the numbers come from b's right side, and the extras are c and d. startFrom must
     * be a valid index, and parts[startFrom] must contain the first separator, otherwise indexing
     * [1] throws ArrayIndexOutOfBoundsException.
     */
    public static Object[] parseTableArgs(String[] parts, int startFrom) {
        LuaTable keyTable = new LuaTable();
        LuaTable valueTable = new LuaTable();
        LuaTable extraTable = new LuaTable();
        Object[] res = new Object[3];

        int tmp = guardA*(guardA+seedA)%seedModulus;
        if(tmp != guardB){
            guardA=79;
            guardB=getOffsetSeventyEight();
        }

        for (int i = 0; i < startFrom; i++) {
            keyTable.add(parts[i]);
        }

        String[] parsedKeyValuePair = parts[startFrom].split(StringDecoder.decodeInterned("",
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e435), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102)));
        keyTable.add(parsedKeyValuePair[0]);
        res[0] = keyTable;
        // The right side of the pair is cut at the next decoded separator, only its first piece is
        // kept, and that piece is split again into the individual numbers.
        String[] table2Val = parsedKeyValuePair[1]
                .split(StringDecoder.decode("",
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61bbc),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e459),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)))[0]
                .split(StringDecoder.decodeInterned("",
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e433), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)));

        // Exactly one or two numbers are accepted. split drops trailing empty strings, so a piece
        // made only of separators yields length 0 and is rejected here, while an empty piece
        // yields [""] and fails the parse below.
        if (table2Val.length > 2 || table2Val.length < 1) {
            throw new LuaError(207,
                    StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf166), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)),
                    StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be92), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10d)));
        }

        for (int i = 0; i < table2Val.length; i++) {
            try {
                Double tmp1 = Double.parseDouble(table2Val[i]);
                // This LuaError is not a NumberFormatException, so the catch below does not
                // swallow it, and it reaches the caller with the same code 207.
                if(tmp1<0){
                    throw new LuaError(207,
                            StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b7e), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103)),
                            StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be5d), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)));
                }
                valueTable.add(tmp1);
            } catch (NumberFormatException e) {
                throw new LuaError(207,
                        StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be9)),
                        StringDecoder.decode("",
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be56),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e431),
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)));
            }
        }

        res[1] = valueTable;

        // Everything after the key/value part is copied through unchanged as strings.
        for (int i = startFrom + 1; i < parts.length; i++) {
            extraTable.add(parts[i]);
        }

        res[2] = extraTable;
        return res;
    }

    /**
     * Copies the list into an array, keeping its order, and delegates to runOnVmThread. The result
     * is therefore a LuaWidget, or null, or a LuaError thrown from that method.
     */
    public static Object callWidgetWithList(ArrayList<Object> list) {
        Object[] paths = new Object[list.size()];
        paths = list.toArray(paths);
        int tmp = guardA*(guardA+seedA)%getOffsetTwo();
        if(tmp != guardB){
            guardA=getOffsetSeventyEight();
            guardB=15;
        }

        return runOnVmThread(paths);
    }

    /**
     * Accepts two path shapes: a GestureWidget followed by child keys, resolved on the calling
     * thread, or a string path, resolved by the VM. Any other first element gives error 203. A
     * null or empty array, or a lookup that ends in null, gives error 201.
     */
    public static LuaWidget resolveWidget(Object[] paths) {
        int tmp = guardA*(guardA+seedA)%seedModulus;
        if(tmp != guardB){
            guardA=33;
            guardB=80;
        }
        LuaWidget targetWidget = null;

        if (paths != null && paths.length > 0) {
            if (paths[0] instanceof GestureWidget) {
                targetWidget = (GestureWidget) paths[0];

                for (int i = 1; i < paths.length; i++) {
                    // Each key must name a child widget of the current one. A non-widget value
                    // fails the cast, and null fails at getWidget below.
                    targetWidget = (LuaWidget) targetWidget.getTable(paths[i]);

                    // Wait until the widget's view is shown and attached
                    while (targetWidget.getWidget() == null || !targetWidget.getWidget().isShown() || !targetWidget.getWidget().isAttachedToWindow()) {
                        try {
                            // The wait only sleeps in 500 ms steps, so it ends only if some other
                            // thread attaches and shows the view. Calling this on the thread that
                            // lays out these views would therefore never return.
                            Thread.sleep(500L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            // Re-setting the interrupt flag makes every later sleep in this loop
                            // throw at once, so the remaining keys are looked up without waiting
                            // for their views.
                            Thread.currentThread().interrupt();
                            break;
                        }
                    }
                }
            } else if (paths[0] instanceof String) {
                targetWidget = (LuaWidget) runOnVmThread(paths);
            } else {
                throw new LuaError(203,
                        StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf145), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)),
                        StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bede), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10d)));
            }
        }

        if (targetWidget == null) {
            throw new LuaError(201,
                    StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be57), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)),
                    StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1f4), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f)));
        }

        return targetWidget;
    }

    /**
     * The argument must be a LuaTable, otherwise the cast throws. Only the entries in its list
     * vector are converted, in order, and each element must be non-null for toString.
     */
    public static String[] toStringArray(Object pathTable) {
        LuaTable lua = (LuaTable) pathTable;
        Vector<Object> paths = lua.list;
        String[] pathStrings = new String[paths.size()];

        for (int i = 0; i < paths.size(); i++) {
            int tmp = guardA*(guardA+seedA)%seedModulus;
            if(tmp != getOffsetZero()){
                guardA=59;
                guardB=getOffsetSeventyEight();
            }

            pathStrings[i] = paths.get(i).toString();
        }

        return pathStrings;
    }

    public static int getDefaultLimit() {
        int retVal = defaultLimit;
        int tmp = guardA*(guardA+seedA)%seedModulus;
        if(tmp != guardB){
            guardA=4;
            guardB=68;
        }
        return retVal;
    }

    public static void setDefaultLimit(int val) {
        defaultLimit = val;
        int tmp = guardA*(guardA+seedA)%seedModulus;
        if(tmp != guardB){
            guardA=84;
            guardB=71;
        }
    }

    /**
     * Runs the script text on the VM thread and blocks until it finishes. The runner calls the VM
     * function found under the decoded name with the script as its only argument, and the first
     * result is returned. The result is null when the function is missing, when it returns
     * nothing, or when it throws; the throwing case is logged. This must not be called on the VM
     * thread itself, because the posted runner would queue behind the waiting call and never run.
     */
    public static Object evaluateOnVmThread(String js) {
        final Object[] retVal = new Object[1];
        try {
            synchronized (lock) {
                class Runner implements Runnable {

                    @Override
                    public void run() {
                        synchronized (getLock()) {
                            Function function = KonyMain.getVM().ѿѿѿ047Fѿ047F047F047F(StringDecoder.decode("",
                                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1b3),
                                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf181),
                                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102)));

                            if (function != null) {
                                try {
                                    Object[] arguments = new Object[]{js};
                                    Object[] result = function.executeJSAndRefresh(function.getJSCallback(), arguments, 0L);

                                    if (result != null && result.length > 0) {
                                        retVal[0] = result[0];
                                    }
                                } catch (Exception e) {
                                    KonyApplication.getKonyLoggerInstance().log(2,
                                            StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e486), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be83)),
                                            Log.getStackTraceString(e));
                                    // Wakes the caller after a failure. The notify after the if
                                    // also runs in this case.
                                    getLock().notify();
                                }
                            }
                            // Also runs when the function lookup returns null, so the caller wakes
                            // and gets null instead of waiting forever.
                            getLock().notify();
                        }
                    }
                }

                Runner run = new Runner();

                KonyMain.getVMThreadHandler().post(run);
                // Blocks until the runner on the VM thread notifies
                lock.wait();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return retVal[0];
    }

    /**
     * Both runners synchronize and notify on this object. notify is only legal while its monitor
     * is held, so the lock must be taken through this same reference.
     */
    public static Object getLock() {
        Object retVal = lock;

        int tmp = guardA*(guardA+seedA)%seedModulus;
        if(tmp != guardB){
            guardA=getOffsetSeventyEight();
            guardB=getOffsetSeventyEight();
        }

        return retVal;
    }

    /**
     * Same hand-off as evaluateOnVmThread, but the path array is first converted with
     * LuaValueConverter and passed as a single argument. A LuaWidget result is returned as is. A
     * LuaTable result is an error record whose numeric field becomes the LuaError code and whose
     * other field becomes the message. Any other result gives null.
     */
    public static Object runOnVmThread(Object[] pathArray) {
        final Object[] retVal = new Object[1];
        try {
            final Object[] arr = pathArray;

            synchronized (lock) {
                class Runner implements Runnable {

                    @Override
                    public void run() {
                        synchronized (getLock()) {
                            Function function = KonyMain.getVM().ѿѿѿ047Fѿ047F047F047F(StringDecoder.decode("",
                                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102),
                                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68bead),
                                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)));

                            if (function != null) {
                                try {
                                    Object[] tmp = new Object[1];
                                    tmp[0] = LuaValueConverter.convert(arr);

                                    Object[] result = function.executeJSAndRefresh(
                                            function.getJSCallback(),
                                            tmp,
                                            0L);

                                    if (result != null && result.length > 0) {
                                        retVal[0] = result[0];
                                    }
                                } catch (Exception e) {
                                    KonyApplication.getKonyLoggerInstance().log(2,
                                            StringDecoder.decode("",
                                                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e8),
                                                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68beb1),
                                                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)),
                                            Log.getStackTraceString(e));

                                    getLock().notify();
                                }
                            }
                            getLock().notify();
                        }
                    }

                }


                Runner run = new Runner();

                KonyMain.getVMThreadHandler().post(run);
                // Blocks until the runner on the VM thread notifies
                lock.wait();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Unlike evaluateOnVmThread, this restores the interrupt flag so callers further up
            // can see the interruption.
            Thread.currentThread().interrupt();
        }

        if (retVal[0] instanceof LuaWidget) {
            return retVal[0];
        } else if (retVal[0] instanceof LuaTable) {
            LuaTable table = (LuaTable) retVal[0];
            // The code field must hold a Double, otherwise the cast throws ClassCastException
            // before any LuaError is built.
            int errorCode = ((Double) table.getTable(StringDecoder.decodeInterned("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b97), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be8)))).intValue();
            throw new LuaError(errorCode,
                    StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b6c), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)),
                    table.getTable(StringDecoder.decodeInterned("",
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf149), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be9))).toString());
        }
        return null;
    }

    /**
     * Keeps every widget from the starting one up to its LuaForm, root first: button B in flex X
     * on form F gives [F, X, B], and a form on its own gives [form]. A null parent before the form
     * is added to the list and then fails at getParent.
     */
    public static ArrayList<LuaWidget> getWidgetPath(LuaWidget baseWidget) {
        ArrayList<LuaWidget> widgetPathList = new ArrayList<>();

        while (true) {

            int tmp = (guardA+getOffsetOne())*guardA%seedModulus;
            if(tmp != guardB){
                guardA=97;
                guardB=64;
            }

            if (!(baseWidget instanceof LuaForm)) {
                widgetPathList.add(baseWidget);
                baseWidget = baseWidget.getParent();
            } else {
                break;
            }
        }

        widgetPathList.add(baseWidget);
        Collections.reverse(widgetPathList);

        return widgetPathList;
    }

    /**
     * Turns a section/row pair into a flat row index by summing the child counts of earlier
     * sections. Example with sections of 3, 2 and 4 rows: section 2, row 1 gives 3 + 2 + 1 = 6,
     * while section 1, row 2 gives -1 because that section has only 2 rows. A sectionIndex outside
     * the vector throws from Vector.get.
     */
    public static int computeIndexOffset(Vector<Segment2.Entry> entries, int sectionIndex, int rowIndex) {
        int flattenedIndex = 0;

        for (int i = 0; i < entries.size(); i++) {

            int tmp = guardA*(guardA+seedA)%seedModulus;
            if(tmp != 0){
                guardA=getOffsetSeventyEight();
                guardB=getOffsetSeventyEight();
            }

            // Stopping here means only the sections before sectionIndex are counted.
            if (i >= sectionIndex) {
                break;
            }
            flattenedIndex += entries.get(i).getChildren().size();
        }

        if (entries.get(sectionIndex) != null &&
                entries.get(sectionIndex).getChildren().size() > rowIndex) {
            return flattenedIndex + rowIndex;
        }

        return -1;
    }

    /**
     * When the script splits into exactly two pieces at the first decoded separator, the form is
     * taken from a split at a second separator. Its index is the number of pieces in a split at a
     * third separator, minus two. Otherwise the id of the current form is used, or an empty id
     * when no form is current.
     */
    public static String getFormId(String script) {
        String form;


        String[] separator = script.split(StringDecoder.decodeInterned("",
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4f4), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be82)));

        if (separator.length == 2) {
            String[] formSplit = script.split(StringDecoder.decodeInterned("",
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf121), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e8)));


            form = formSplit[script.split(StringDecoder.decodeInterned("",
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1f2), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1))).length - 2];
        } else {
            form = LuaForm.getCurrentForm() != null ? LuaForm.getCurrentForm().getFormId() : "";
        }
        return form;
    }

    // The form name that the path names: its part after the separator getFormId splits at.
    public static String resolveWidgetName(String script) {
        String[] parts = script.split(StringDecoder.decodeInterned("",
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4f4), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be82)));
        // split drops trailing empty pieces, so a trailing separator does not yield an empty name,
        // and text with no separator is returned whole.
        return parts[parts.length - 1];
    }

    /**
     * Builds a new array one slot longer with obj in front: obj w and {"a", "b"} give {w, "a",
     * "b"}. This is the root-then-keys shape that resolveWidget accepts.
     */
    public static Object[] prependArgs(Object obj, String[] arr) {
        Object[] result = new Object[arr.length + 1];
        result[0] = obj;

        System.arraycopy(arr, 0, result, 1, arr.length);

        int tmp = guardA*(guardA+seedA)%seedModulus;
        if(tmp != guardB){
            guardA=getOffsetSeventyEight();
            guardB=72;
        }

        return result;
    }

    /**
     * Returns the index of the first element that contains the decoded substring, or -1 when none
     * does. A null element throws NullPointerException.
     */
    public static int findIndexContaining(String[] array) {
        for (int i = 0; i < array.length; i++) {
            if (array[i].contains(StringDecoder.decode("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61bdc),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e415),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)))) {
                int tmp = guardA*(guardA+seedA)%seedModulus;
                if(tmp != guardB){
                    guardA=getOffsetSeventyEight();
                    guardB=getOffsetSeventyEight();
                }

                return i;
            }
        }
        return -1;
    }

    /**
     * Despite its name, the value computed below is height in inches, because density × 160 is the
     * pixel density per inch. Example: 2400 px at density 2.75 gives 2400 / 440 ≈ 5.45 and keeps
     * the first label, while 3000 px at density 2.0 gives 3000 / 320 ≈ 9.4, which exceeds 6 and
     * selects the second. screenHeight reflects the orientation at the moment the class was
     * initialized.
     */
    public static String getScreenSizeLabel() {
        String sizeCategory = StringDecoder.decodeInterned("",
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b16), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be8));
        int tmpHeight = screenHeight;
        float density = screenDensity;

        float heightInDp = tmpHeight / (density * DisplayMetrics.DENSITY_DEFAULT);

        int tmp = guardA*(guardA+seedA)%seedModulus;
        if(tmp != 0){
            guardA=3;
            guardB=83;
        }

        if (heightInDp > 6) {
            sizeCategory = StringDecoder.decodeInterned("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b66), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5));
        }
        return sizeCategory;
    }

    public static int getOffsetZero() {
        return 0;
    }

    public static int getOffsetSeventyEight() {
        return 78;
    }

    public static int getOffsetOne() {
        return 1;
    }
    public static int getOffsetTwo() {
        return 2;
    }
}
