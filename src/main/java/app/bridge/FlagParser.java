/*
 * Decides whether widgets in a tree need cloning, assigns clone ids, builds and binds controllers,
 * and schedules the clone-finishing work on the Lua handler. scanTouchState fills a two-slot
 * Boolean array. Slot 0 marks touch events; slot 1 marks template, flag or touch-handler hits, or,
 * after getTouchState, any of these or automation. cloneIfNeeded reads that array to choose the
 * controller-aware clone path or the plain one. Either way a posted task stamps a fresh id and
 * walks the tree. finishClone and finishCloneWithTable attach children bottom-up, then attach the
 * node to its destination. Two pieces of static state are shared: foundWidget for id searches and
 * the clone-id sequence.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public class FlagParser {

    /**
     * Single-mode scan, returning slot 0. That slot is set only when one of the two LuaWidget
     * touch keys is present somewhere in the subtree.
     */
    public static boolean hasActiveTouch(LuaWidget widget) {
        Boolean[] state = new Boolean[]{false, false};
        scanTouchState(widget, state, MODE_SINGLE);
        return state[0];
    }

    /**
     * A deep scan runs only when templatizing. The touch-event result is returned whichever clone
     * path is taken, or if none is.
     */
    public static boolean cloneIfNeeded(LuaWidget widget, LuaWidget parent, boolean shouldTemplatize) {
        Boolean[] touchState = new Boolean[]{false, false};
        if (shouldTemplatize) scanTouchState(widget, touchState, MODE_DEEP);
        else scanTouchState(widget, touchState, MODE_SINGLE);
        // The mode constants double as slot offsets: slot 0 is touch events, and slot 1 (MODE_DEEP
        // - 1) is the template or flag result.
        boolean hasTouchEvents = touchState[MODE_SINGLE - 1];
        boolean hasAccessibility = touchState[MODE_DEEP - 1];

        // Example: templatizing with no flags set and automation off fails this test.
        // shouldClone(false) then also fails, so no id is stamped and nothing is posted.
        if (shouldTemplatize && shouldCloneTemplate(hasAccessibility, hasTouchEvents)) {
            widget.setTable("cloneId", generateCloneId());
            boolean hasController = parseController(widget, false);
            if (widget instanceof GestureWidget) {
                ((GestureWidget) widget).swipeEnabled = hasController;
            }
            cloneWidgetLater(widget, parent, hasController);
        } else if (shouldClone(hasTouchEvents)) {
            widget.setTable("cloneId", generateCloneId());
            cloneWidgetDeferred(widget, parent);
        }
        return hasTouchEvents;
    }

    /**
     * True when either scan result is set or automation is enabled; shouldClone is the same test
     * on touch events alone.
     */
    public static boolean shouldCloneTemplate(boolean first, boolean second) {
        return first || second || KonyApplication.automationEnabled;
    }

    public static boolean shouldClone(boolean hasTouchEvents) {
        return hasTouchEvents || KonyApplication.automationEnabled;
    }

    /**
     * Unconditional form of the templatize branch of cloneIfNeeded: stamps an id, builds
     * controllers, then posts the root-aware clone.
     */
    public static void cloneWidget(LuaWidget widget, LuaWidget parent) {
        widget.setTable("cloneId", generateCloneId());
        boolean hasController = parseController(widget, false);
        if (widget instanceof GestureWidget) {
            ((GestureWidget) widget).swipeEnabled = hasController;
        }
        cloneWidgetLater(widget, parent, hasController);
    }

    /**
     * Runs finishClone synchronously on the calling thread with no controller handling, unlike the
     * posted variants.
     */
    public static void cloneWidgetShallow(LuaWidget widget, LuaWidget parent) {
        widget.setTable("cloneId", generateCloneId());
        finishClone(widget, parent, false);
    }

    /**
     * Shared result slot for findWidgetByValue. It is not cleared by the search itself, so callers
     * must set it to null first, as resolvePath does.
     */
    private static Object foundWidget;

    /**
     * Depth-first search for a child whose id matches case-insensitively. Recursion writes into
     * foundWidget instead of returning through the call chain.
     */
    private static Object findWidgetByValue(GestureWidget gesture, String fieldValue) {
        if (gesture == null) return null;

        ArrayList<LuaWidget> children = gesture.childWidgets;
        int len = children.size();

        for (int i = 0; i < len; i++) {
            LuaWidget child = children.get(i);

            // A GestureWidget child is only descended into; its own id is not compared.
            if (child instanceof GestureWidget) {
                findWidgetByValue((GestureWidget) child, fieldValue);
                // Exit when found
                if (foundWidget != null) {
                    break;
                }
                continue;
            }

            Object value = child.getTable(idKey);

            if (value == null) continue;

            if (value.toString().equalsIgnoreCase(fieldValue)) {
                foundWidget = child;
                break;
            }
        }
        // If nothing matched, this returns whatever foundWidget already held.
        return foundWidget;
    }

    /**
     * Resolves a dot-separated widget path; a segment that is not a direct member
     * of a section widget is searched by id inside the section's root gesture.
     */
    public static Object resolvePath(GestureWidget root, String path) {
        LuaWidget current = root;
        if (root == null) {
            return null;
        }
        String[] parts = path.split("\\.");
        // A one-segment path returns the raw table value, which may be LuaNil.nil rather than
        // null.
        if (parts != null && parts.length == 1) {
            return root.getTable(path);
        }
        for (String part : parts) {
            if (current.getTable(part) != LuaNil.nil) {
                current = (LuaWidget) current.getTable(part);
            } else {
                if (!(current instanceof SectionWidget)) {
                    return null;
                }
                // Example "a.b.c": if a is a section lacking member b, b is searched by id in a's
                // template and returned at once, so c is never used.
                foundWidget = null;
                Object found = findWidgetByValue(((SectionWidget) current).template, part);
                if (found != null) {
                    return (LuaWidget) found;
                }
                return null;
            }
        }
        return current;
    }

    /**
     * Replaces each callback of the widget with the handler of the same name
     * from the given controller table, once per widget.
     */
    public static void rebindCallbacks(LuaWidget widget, LuaTable controller) {
        // The flag on the widget makes this a one-shot; a null controller leaves it unset, so a
        // later call can still bind.
        if (!widget.юю044E044Eю044E044E && controller != null) {
            for (String key : widget.с0441сссс0441с()) {
                Object value = widget.getTable(key);
                if (value != null && value != LuaNil.nil) {
                    String callbackName;
                    if (value instanceof Function) {
                        callbackName = ((Function) value).jscallbackName;
                        if (callbackName != null) {
                            // A name such as "onClick handleTap" yields "handleTap"; names with
                            // any other number of space-separated parts are used whole.
                            String[] parts = callbackName.split(" ");
                            if (parts.length == 2) {
                                callbackName = parts[1];
                            }
                        }
                    } else if (value instanceof String) {
                        callbackName = (String) value;
                    } else {
                        callbackName = null;
                    }
                    if (callbackName != null) {
                        Object handler = controller.getTable(callbackName);
                        if (handler != null && handler != LuaNil.nil) {
                            widget.setTable(key, handler);
                        }
                    }
                }
            }
            // Set even when no handler was found, so later calls skip this widget.
            widget.юю044E044Eю044E044E = true;
        }
    }

    /**
     * Clears the one-shot flag before rebinding, so every widget in the subtree is rebound again.
     */
    public static void rebindAllCallbacks(LuaWidget widget, LuaTable controller) {
        int i = 0;
        widget.юю044E044Eю044E044E = false;
        rebindCallbacks(widget, controller);
        if (widget instanceof SectionWidget) {
            SectionWidget sectionWidget = (SectionWidget) widget;
            // A section's template is rebound against the template's own controller table, not the
            // one passed in.
            rebindAllCallbacks(sectionWidget.template, sectionWidget.template.ю044Eю044Eю044E044E);
        } else if (widget instanceof GestureWidget) {
            ArrayList<LuaWidget> children = ((GestureWidget) widget).childWidgets;
            int len = children.size();
            for (; i < len; i++) {
                rebindAllCallbacks(children.get(i), controller);
            }
        }
    }

    private static volatile long cloneIdSequence = 0;

    /**
     * The sequence runs 1 to 2147483647 and then restarts at 1. It is added to the current
     * millisecond time, so with the time at 1000 and the sequence at 5 the id is 1005.
     * Synchronization keeps the increment consistent across threads.
     */
    private static synchronized long generateCloneId() {
        // Keep it ever-increasing but bounded to a signed-int range
        cloneIdSequence = (cloneIdSequence % 2147483647L) + 1; // max int, then wraps
        long ts = System.currentTimeMillis();       // 64-bit timestamp
        return ts + cloneIdSequence;
    }

    /**
     * Both slots are only ever set to true, so one array can be reused across the recursion and
     * results accumulate.
     */
    public static void scanTouchState(LuaWidget widget, Boolean[] touchState, int mode) {
        // The tests run in priority order, and the first two return without visiting children. A
        // widget's touch keys win over its template or flag status, and touch handlers count only
        // in deep mode and only while slot 1 is still false. The flag value is cast to Boolean,
        // and the master type must equal the boxed Double 1.0.
        if (widget.getTable(LuaWidget.ї04570457ї045704570457) != LuaNil.nil ||
                widget.getTable(LuaWidget.ї0457ї0457045704570457) != LuaNil.nil) {
            touchState[MODE_SINGLE - 1] = true;
            return;
        } else if ((widget.getTable(masterTypeKey) != LuaNil.nil && widget.getTable(masterTypeKey).equals(MASTER_TYPE_TEMPLATE))
                || (widget.getTable(LuaWidget.ю044E044Eюююю) != LuaNil.nil && (Boolean) widget.getTable(LuaWidget.ю044E044Eюююю))) {
            touchState[MODE_SINGLE] = true;
            return;
        } else if (!touchState[MODE_SINGLE] && mode == MODE_DEEP &&
                (widget.getTable("onTouchStart") != LuaNil.nil ||
                        widget.getTable("onTouchEnd") != LuaNil.nil ||
                        widget.getTable("onTouchMove") != LuaNil.nil ||
                        widget.getTable("onTouchCancel") != LuaNil.nil)) {
            touchState[MODE_SINGLE] = true;
        }

        // A section is scanned through its template's children rather than its own.
        if (widget instanceof SectionWidget) {
            widget = ((SectionWidget) widget).template;
        }

        if (widget instanceof GestureWidget) {
            GestureWidget gestureWidget = (GestureWidget) widget;
            ArrayList<LuaWidget> children = gestureWidget.childWidgets;
            int len = children.size();

            for (int i = 0; i < len; i++) {
                // Stops descending once slot 0 is set; slot 1 alone does not end the walk.
                if (touchState[MODE_SINGLE - 1]) break;
                else scanTouchState(children.get(i), touchState, mode);
            }
        }
    }

    /**
     * The result is cached on the widget, so later changes to its keys are not seen while the
     * cached array has two entries. Before caching, slot 1 is widened to mean touch events,
     * template/flag, or automation.
     */
    public static Boolean[] getTouchState(LuaWidget widget) {
        Boolean[] touchState;
        if (widget.Ѿ047E047EѾѾѾ047E == null || widget.Ѿ047E047EѾѾѾ047E.length < 2) {
            touchState = new Boolean[]{false, false};
            scanTouchState(widget, touchState, MODE_DEEP);
            touchState[MODE_DEEP - 1] = touchState[MODE_SINGLE - 1] || touchState[MODE_DEEP - 1] || KonyApplication.automationEnabled;
            widget.Ѿ047E047EѾѾѾ047E = touchState;
        } else {
            touchState = widget.Ѿ047E047EѾѾѾ047E;
        }
        return touchState;
    }

    public static void cloneWidgetLater(final LuaWidget cloneNode, final LuaWidget destination, final boolean shouldBeRoot) {
        class CloneLaterTask implements Runnable {
            @Override
            public void run() {
                // Replaces the id stamped before posting with a new one generated when the task
                // runs.
                cloneNode.setTable("cloneId", getCloneId());
                finishCloneWithTable(cloneNode, destination, false, cloneNode.ю044Eю044Eю044E044E);
                // Root handling runs only when parseController found a controller somewhere in the
                // tree.
                if (shouldBeRoot) {
                    if (cloneNode.ю044Eю044Eю044E044E != null) {
                        if (cloneNode instanceof GestureWidget &&
                                ((GestureWidget) cloneNode).getUserData() == null) {
                            ((GestureWidget) cloneNode).setUserData(destination);
                        }
                        if (cloneNode.ю044E044E044Eю044E044E) {
                            LuaValueConverter.initController(cloneNode);
                        }
                    }
                    // relinkControllers casts unconditionally, so it is only applied to a root
                    // clone that is a GestureWidget.
                    if (cloneNode instanceof GestureWidget) {
                        relinkControllers(cloneNode);
                    }
                }
            }
        }

        // All work is deferred to the Lua handler, so the clone is not finished when this method
        // returns.
        KonyMain.getLuaHandler().post(new CloneLaterTask());
    }

    /**
     * Expects a GestureWidget; it binds each nested section to its template's controller using
     * that controller's "Name" entry, at any depth.
     */
    public static void relinkControllers(LuaWidget widget) {
        ArrayList<LuaWidget> children = ((GestureWidget) widget).childWidgets;
        int len = children.size();
        for (int i = 0; i < len; i++) {
            LuaWidget child = children.get(i);
            if (child instanceof SectionWidget) {
                SectionWidget sectionWidget = (SectionWidget) child;
                if (sectionWidget.template.ю044Eю044Eю044E044E != null) {
                    LuaValueConverter.bindController(child, sectionWidget.template, sectionWidget.template.ю044Eю044Eю044E044E.getTable("Name"));
                    relinkControllers(sectionWidget.template);
                }
            }
            if (child instanceof GestureWidget) {
                relinkControllers(child);
            }
        }
    }

    /**
     * Same deferral as cloneWidgetLater, but without controllers or root handling.
     */
    public static void cloneWidgetDeferred(final LuaWidget source, final LuaWidget destination) {
        class CloneDeferredTask implements Runnable {
            @Override
            public void run() {
                source.setTable("cloneId", getCloneId());
                finishClone(source, destination, false);
            }
        }
        KonyMain.getLuaHandler().post(new CloneDeferredTask());
    }

    /**
     * Returns early if the clone already exists, so repeated or overlapping calls leave it
     * unchanged.
     */
    public static void finishClone(LuaWidget cloneNode, LuaWidget destination, boolean child) {
        if (cloneNode.isJsObjectCloneCreated()) {
            return;
        }
        WidgetVirtualMachine vm = KonyMain.getVM();
        cloneNode.ЅЅ0405Ѕ0405ЅЅ0405(child);

        if (cloneNode instanceof GestureWidget) {
            GestureWidget gestureWidget = (GestureWidget) cloneNode;
            ArrayList<LuaWidget> children = gestureWidget.childWidgets;
            final int len = children.size();

            // Children are finished before being attached to this node, so the attach step sees
            // completed clones.
            for (int i = 0; i < len; i++) {
                finishClone(children.get(i), null, true);
            }
            vm.attachChildren(cloneNode, children);
        }
        // Only the top call passes a destination; recursive calls pass null because the parent
        // attaches them.
        if (destination != null) {
            ArrayList<LuaWidget> children = new ArrayList<>(1);
            children.add(cloneNode);
            vm.attachChildren(destination, children);
        }
    }

    /**
     * Same bottom-up walk as finishClone, but a section descends into its template, passing the
     * template's own controller.
     */
    public static void finishCloneWithTable(LuaWidget cloneNode, LuaWidget destination, boolean child, LuaTable controller) {
        if (cloneNode.isJsObjectCloneCreated()) {
            return;
        }
        WidgetVirtualMachine vm = KonyMain.getVM();
        cloneNode.ЅЅ0405Ѕ0405ЅЅ0405(child);

        if (cloneNode instanceof SectionWidget) {
            SectionWidget sectionWidget = (SectionWidget) cloneNode;
            finishCloneWithTable(sectionWidget.template, null, true, sectionWidget.template.ю044Eю044Eю044E044E);
        } else if (cloneNode instanceof GestureWidget) {
            ArrayList<LuaWidget> children = ((GestureWidget) cloneNode).childWidgets;
            int len = children.size();

            for (int i = 0; i < len; i++) {
                finishCloneWithTable(children.get(i), null, true, controller);
            }
            vm.attachChildren(cloneNode, children);
        }
        if (destination != null) {
            ArrayList<LuaWidget> children = new ArrayList<>(1);
            children.add(cloneNode);
            vm.attachChildren(destination, children);
        }
    }

    /**
     * Builds dotted names from accumulated gesture keys. Example: root with an empty key holding
     * section "list" whose template has label "title" adds "list.title", then "list", then the
     * root id, in that order. The LinkedHashSet keeps insertion order and drops duplicates.
     */
    public static void collectWidgetNames(GestureWidget widget, LinkedHashSet<String> widgetNames) {
        if (widget == null) return;

        String key = widget.getGestureKey();
        ArrayList<LuaWidget> children = widget.childWidgets;
        int len = widget.childWidgets.size();

        for (int i = 0; i < len; i++) {
            LuaWidget child = children.get(i);
            if (child instanceof GestureWidget) {
                GestureWidget gestureWidget = (GestureWidget) child;
                // An empty key leaves the child's existing key alone, so only keys under a section
                // prefix nested containers.
                if (key.length() > 0) {
                    gestureWidget.setGestureKey(key);
                }
                collectWidgetNames(gestureWidget, widgetNames);
            } else {
                if (child instanceof SectionWidget) {
                    Object type = child.getTable(masterTypeKey);
                    // A section whose master type is the template value is named but its template
                    // is not walked.
                    if (!(type != LuaNil.nil && type.equals(MASTER_TYPE_TEMPLATE))) {
                        GestureWidget template = ((SectionWidget) child).template;
                        String sectionKey = key.length() > 0 ? key : "";
                        template.setGestureKey(sectionKey + child.getTable(idKey).toString() + ".");
                        collectWidgetNames(template, widgetNames);
                    }
                }
            }

            widgetNames.add(key + child.getTable(idKey).toString());
            child.ѣ04630463ѣѣѣѣ0463();
        }

        // Only the top of an unprefixed walk adds its own id; section templates carry a non-empty
        // key.
        if (key.length() == 0) {
            widgetNames.add(widget.getTable(idKey).toString());
        }
    }


    /**
     * Key under which every id lookup and id comparison in this class reads the widget id.
     */
    private static String idKey = "id";
    public static final String masterTypeKey = "masterType";
    public static final double MASTER_TYPE_TEMPLATE = 1;
    /**
     * These serve both as the scan mode and, minus one, as slot indexes into the touch-state
     * array.
     */
    public static final int MODE_SINGLE = 1;
    public static final int MODE_DEEP = 2;

    /**
     * Each call advances the shared sequence.
     */
    public static long getCloneId() {
        return generateCloneId();
    }

    /**
     * Returns true if a controller was created anywhere in the subtree. The flag is threaded
     * through the recursion so one hit survives later misses.
     */
    public static boolean parseController(LuaWidget widget, Boolean hasController) {

        boolean isSection = widget instanceof SectionWidget;
        if (isSection) {

            SectionWidget sectionWidget = (SectionWidget) widget;

            // The section controller is stored on the template both as a field and under
            // "controller". The walk then continues from the template, so the template's own
            // controller name is not checked.
            sectionWidget.template.ю044Eю044Eю044E044E = (LuaTable) LuaValueConverter.createSectionController(widget);


            sectionWidget.template.setTable("controller", sectionWidget.template.ю044Eю044Eю044E044E);

            widget = sectionWidget.template;
            hasController = true;
        } else if (widget.getTable("_voltmxControllerName") != LuaNil.nil &&
                widget.ю044E044E044Eю044E044E) {
            // A controller is created only when the widget names one and its flag field is set.
            widget.ю044Eю044Eю044E044E = (LuaTable) LuaValueConverter.createController(widget);
            widget.setTable("controller", widget.ю044Eю044Eю044E044E);
            hasController = true;
        }
        if (widget instanceof GestureWidget) {
            GestureWidget gestureWidget = (GestureWidget) widget;
            ArrayList<LuaWidget> children = gestureWidget.childWidgets;

            int len = children.size();

            for (int i = 0; i < len; i++) {
                hasController = parseController(children.get(i), hasController);
            }
        }

        return hasController;
    }

}
