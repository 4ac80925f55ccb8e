/*
 * Keeps the gesture registrations of a Lua-scripted widget container, together with the child
 * widgets that its recursive walks visit. registerGesture creates a new record on each call, files
 * it in tapRecords or swipeRecords by finger count and next free index, and stores the callback
 * and options on that record's handler. It returns an id of the form "fingers-index-type", which
 * unregisterGesture parses back to find the record again and delete it once no callbacks remain.
 * Subclasses attach and detach detectors through the abstract hooks, but only while the two ю
 * fields are equal; scheduleGesture posts results to the main thread under the same check. Pending
 * child ids are collected without duplicates and flushed together by dispatchPendingIds.
 */
package app.bridge;

import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.flex.KonyFlexLayout;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * The 'GestureWidget' class defines methods/members that are common to all
 * subclasses of 'GestureWidget', mainly the gesture registrations kept per
 * finger count.
 */
public abstract class GestureWidget extends LuaWidget {
    /**
     * Same string as the key getUnitType reads; getUnitType uses the literal rather than this
     * constant.
     */
    public static final String DEFAULT_UNIT_SIZE_KEY = "defaultUnitSize";

    /**
     * gestureMode values: isFixedMode is true for both MODE_FIXED and MODE_SNAP, and isSnapMode
     * only for MODE_SNAP.
     */
    public static final int MODE_FIXED = 100;
    public static final int MODE_SNAP = 101;
    public static final int KEY_ZOOM_UNUSED = 102;
    public int gestureMode;
    /**
     * Gesture type codes passed to registerGesture. A single tap is stored under KEY_TAP_START -
     * 1, that is 0, so no type may use that code.
     */
    public static final Integer KEY_TAP_START = 1;
    public static final Integer KEY_SWIPE = 2;
    public static final Integer KEY_HOLD = 3;
    public static final Integer KEY_RELEASE = 4;
    public static final Integer KEY_PINCH = 5;
    public static final Integer KEY_ZOOM = 6;
    private String gestureKey = "";
    /**
     * Walked recursively by the enable, active-gesture and id-propagation methods, which descend
     * into children that are themselves GestureWidgets.
     */
    public ArrayList<LuaWidget> childWidgets = new ArrayList();
    public ArrayList<LuaWidget> registeredWidgets = new ArrayList();
    public GestureListener gestureListener;
    /**
     * Cleared by a GestureListener on the topmost widget of a template when a widget is added to it.
     */
    public Object touchTarget;
    /**
     * A row template still to be applied with templateArgs once the row's data is bound
     * (RecyclerSegWidget). Nothing sets them yet.
     */
    public boolean templatePending;
    public Object templateArgs;
    /**
     * Returned unchanged by getFingerCount; nothing in this class assigns it.
     */
    public int Ѿ047E047EѾѾ047EѾ;
    /**
     * Defaults are set in every constructor: touch and swipe start off, interception starts on.
     */
    public boolean touchEnabled;
    public boolean interceptEnabled;
    public boolean swipeEnabled;
    /**
     * Ids of children waiting for dispatchPendingIds. addPendingId keeps each id at most once.
     */
    private Vector<String> pendingIds;
    private Object userData;
    /**
     * Outer key is the finger count and inner key is the record index, for tap, swipe, hold and
     * release registrations.
     */
    public SparseArray<SparseArray<GestureDetectorWrapper>> tapRecords;
    /**
     * Same two-level layout as tapRecords, but holds the ScaleGestureHandler records that KEY_ZOOM
     * registrations create.
     */
    public SparseArray<SparseArray<ScaleGestureHandler>> swipeRecords;

    /**
     * Capability hooks return false by default, so subclasses must override them to report
     * support.
     */
    public boolean canDispatchGesture() {
        return false;
    }

    /**
     * All four constructors set the same defaults, so a new constructor has to repeat them to get
     * the maps and pending-id list.
     */
    public GestureWidget() {
        this.touchEnabled = false;
        this.userData = null;
        this.interceptEnabled = true;
        this.swipeEnabled = false;
        this.tapRecords = new SparseArray<SparseArray<GestureDetectorWrapper>>();
        this.swipeRecords = new SparseArray<SparseArray<ScaleGestureHandler>>();
        this.gestureKey = "";
        this.pendingIds = new Vector<String>();
    }

    public GestureWidget(int primaryMetrics, int secondaryMetrics, float transparency, boolean hasLogo) {
        super(primaryMetrics, secondaryMetrics, transparency, hasLogo);
        this.touchEnabled = false;
        this.userData = null;
        this.interceptEnabled = true;
        this.swipeEnabled = false;
        this.tapRecords = new SparseArray<SparseArray<GestureDetectorWrapper>>();
        this.swipeRecords = new SparseArray<SparseArray<ScaleGestureHandler>>();
        this.gestureKey = "";
        this.pendingIds = new Vector<String>();
    }

    public GestureWidget(int primaryMetrics, int secondaryMetrics, boolean enable) {
        super(primaryMetrics, secondaryMetrics, enable);
        this.touchEnabled = false;
        this.userData = null;
        this.interceptEnabled = true;
        this.swipeEnabled = false;
        this.tapRecords = new SparseArray<SparseArray<GestureDetectorWrapper>>();
        this.swipeRecords = new SparseArray<SparseArray<ScaleGestureHandler>>();
        this.gestureKey = "";
        this.pendingIds = new Vector<String>();
    }

    public GestureWidget(LuaTable men, Hashtable params) {
        super(men, params);
        this.touchEnabled = false;
        this.userData = null;
        this.interceptEnabled = true;
        this.swipeEnabled = false;
        this.tapRecords = new SparseArray<SparseArray<GestureDetectorWrapper>>();
        this.swipeRecords = new SparseArray<SparseArray<ScaleGestureHandler>>();
        this.gestureKey = "";
        this.pendingIds = new Vector<String>();
    }

    public int getFingerCount() {
        return Ѿ047E047EѾѾ047EѾ;
    }

    public int getPriority() {
        return 0;
    }

    /**
     * The detector hooks are called only while the two ю fields are equal. Registration can still
     * record a handler without attaching its detector.
     */
    public abstract void removeScaleGestureDetector(ScaleGestureDetector detector, int fingerCount);

    public abstract void addScaleGestureDetector(ScaleGestureDetector detector, int id);

    public abstract void removeGestureDetector(GestureDetector detector, int fingerCount);

    public abstract void addGestureDetector(GestureDetector detector, int mode);

    public abstract boolean isGestureTarget(Object widget);

    public abstract void onGestureResult(Object widget, Object gestureName);

    public abstract void onRecordsChanged(Object[] records, boolean flag);

    public abstract LuaWidget wrapChild(LuaWidget child);

    public abstract LuaWidget wrapWidget(LuaWidget widget, boolean flag);

    public boolean isCustomLayout() {
        return false;
    }

    public boolean isScrollable() {
        return false;
    }

    public boolean isSwipeable() {
        return false;
    }

    public boolean isFlinging() {
        return false;
    }

    /**
     * Passes the flag to each child first and then to the superclass. For nested GestureWidgets
     * the call recurses down the whole subtree.
     */
    @Override
    public void д0434ддд04340434д(boolean enable) {
        LuaWidget child;
        int len = this.childWidgets.size();
        if (len > 0) {
            for (int i = 0; i < len; ++i) {
                child = this.childWidgets.get(i);
                if (child instanceof GestureWidget) {
                    ((GestureWidget)child).д0434ддд04340434д(enable);
                    continue;
                }
                child.д0434ддд04340434д(enable);
            }
        }
        super.д0434ддд04340434д(enable);
    }

    // Returns an id of the form "fingers-index-type", or null for an unknown gesture type.
    public String registerGesture(int gestureType, Object data, Object callback) {
        // Zoom takes its own path into swipeRecords; every other type falls through to the
        // tapRecords path below.
        if (gestureType == KEY_ZOOM.intValue()) {
            int fingerCount2 = 1;
            Object fingers;
            // Lua numbers arrive as Double and are truncated, so fingers=2.0 gives 2. A missing
            // table or a missing key leaves the count at 1, and a non-numeric value fails the
            // cast.
            if (data != LuaNil.nil && (fingers = ((LuaTable)data).getTable("fingers")) != LuaNil.nil) {
                fingerCount2 = ((Double)fingers).intValue();
            }
            // The handler is bound to this widget before the record wraps it, so the record's
            // detector reports to this widget.
            GestureHandler scaleGestureEnv = new GestureHandler(fingerCount2);
            scaleGestureEnv.attachWidget(this);
            ScaleGestureHandler recordItem = new ScaleGestureHandler(fingerCount2, scaleGestureEnv);
            // Records are bucketed by finger count, and each new record goes in just after the
            // bucket's highest index. For example, the first two-finger pinch gets index 0 and the
            // next gets index 1.
            SparseArray<ScaleGestureHandler> subRecord = this.swipeRecords.indexOfKey(fingerCount2) < 0 ? new SparseArray<ScaleGestureHandler>() : this.swipeRecords.get(fingerCount2);
            int recordIndex = subRecord.size() == 0 ? 0 : subRecord.keyAt(subRecord.size() - 1) + 1;
            subRecord.put(recordIndex, recordItem);
            this.swipeRecords.put(fingerCount2, subRecord);
            // The record is stored even when the fields differ; in that case only the detector
            // attachment is skipped.
            if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
                addScaleGestureDetector(recordItem.detector, recordItem.id);
            }
            // Callbacks and options go on the listener read back from the record, the same object
            // that unregisterGesture later looks up.
            scaleGestureEnv = recordItem.listener;
            scaleGestureEnv.callbacks.put(new Integer(gestureType), callback);
            scaleGestureEnv.options.put(new Integer(gestureType), data);
            return new StringBuilder().append(fingerCount2).append("-").append(recordIndex).append("-").append(GestureHandler.SCALE_KEY.toString()).toString();
        }
        int fingerCount;
        Object fingers;
        // The finger count is read before the type check, but an unknown type returns null before
        // any record is created.
        if (data != LuaNil.nil && (fingers = ((LuaTable)data).getTable("fingers")) != LuaNil.nil) {
            fingerCount = ((Double)fingers).intValue();
        } else {
            fingerCount = 1;
        }
        if (gestureType != KEY_TAP_START.intValue() && gestureType != KEY_SWIPE.intValue()
                && gestureType != KEY_HOLD.intValue() && gestureType != KEY_RELEASE.intValue()) {
            return null;
        }
        // Every call makes a fresh record, even for the same finger count. For example, two
        // one-finger swipes get indices 0 and 1, each with its own detector.
        GestureTracker gestureEnv = new GestureTracker(fingerCount);
        gestureEnv.attachWidget(this);
        GestureDetectorWrapper recordItem2 = new GestureDetectorWrapper(fingerCount, gestureEnv);
        SparseArray<GestureDetectorWrapper> subRecord2 = this.tapRecords.indexOfKey(fingerCount) < 0 ? new SparseArray<GestureDetectorWrapper>() : this.tapRecords.get(fingerCount);
        int recordIndex2 = subRecord2.size() == 0 ? 0 : subRecord2.keyAt(subRecord2.size() - 1) + 1;
        subRecord2.put(recordIndex2, recordItem2);
        this.tapRecords.put(fingerCount, subRecord2);
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            addGestureDetector(recordItem2.detector, recordItem2.mode);
        }
        gestureEnv = recordItem2.environment;
        Integer type;
        // With data {fingers=2, taps=2}, type 1 goes to the first two-finger record at index 0
        // under key 1 and returns "2-0-" plus MULTI_TAP_TYPE. With taps missing or 1, it is stored
        // under key 0 instead.
        if (gestureType == KEY_TAP_START.intValue()) {
            int count = 1;
            Object taps;
            if (data != LuaNil.nil && (taps = ((LuaTable)data).getTable("taps")) != LuaNil.nil) {
                count = ((Double)taps).intValue();
            }
            if (count == 1) {
                // A single tap is stored one key below the tap key.
                type = GestureTracker.TAP_TYPE;
                gestureEnv.callbacks.put(new Integer(gestureType - 1), callback);
                gestureEnv.options.put(new Integer(gestureType - 1), data);
            } else {
                type = GestureTracker.MULTI_TAP_TYPE;
                gestureEnv.callbacks.put(new Integer(gestureType), callback);
                gestureEnv.options.put(new Integer(gestureType), data);
            }
            return new StringBuilder().append(fingerCount).append("-").append(recordIndex2).append("-").append(type.toString()).toString();
        }
        if (gestureType == KEY_SWIPE.intValue()) {
            Object distance;
            Object velocity;
            // Swipe thresholds are changed only when the data table supplies them; otherwise the
            // tracker keeps its own values.
            if (data != LuaNil.nil) {
                distance = ((LuaTable)data).getTable("swipedistance");
                if (distance != LuaNil.nil) {
                    gestureEnv.setSwipeDistance(((Double)distance).intValue());
                }
                if ((velocity = ((LuaTable)data).getTable("swipevelocity")) != LuaNil.nil) {
                    gestureEnv.setSwipeVelocity(((Double)velocity).intValue());
                }
            }
            type = GestureTracker.SWIPE_TYPE;
        } else if (gestureType == KEY_HOLD.intValue()) {
            type = GestureTracker.HOLD_TYPE;
        } else if (gestureType == KEY_RELEASE.intValue()) {
            type = GestureTracker.RELEASE_TYPE;
        } else {
            return null;
        }
        // Swipe, hold and release store their callback and options under their own type code.
        gestureEnv.callbacks.put(new Integer(gestureType), callback);
        gestureEnv.options.put(new Integer(gestureType), data);
        return new StringBuilder().append(fingerCount).append("-").append(recordIndex2).append("-").append(type.toString()).toString();
    }

    public void setGestureKey(String gKey) {
        this.gestureKey = gKey;
    }

    // Takes an id of the form "fingers-index-type" as returned by registerGesture.
    public void unregisterGesture(Object arg) {
        // An id with a negative part splits into more than three pieces and is ignored silently.
        // Non-numeric parts make the parsing below throw NumberFormatException.
        String[] parts = arg.toString().split("-");
        if (parts.length != 3) {
            return;
        }
        int fingerCount = Integer.parseInt(parts[0]);
        int index = Integer.parseInt(parts[1]);
        // The type part is parsed as a double and truncated, so both "3" and "3.0" give 3.
        int gestureType = (int)Double.parseDouble(parts[2].toString());
        GestureDetectorWrapper recordItem;
        GestureTracker gestureEnv;
        // Only a type part equal to KEY_ZOOM's value is looked up in swipeRecords; every other
        // value is looked up in tapRecords.
        if (gestureType == KEY_ZOOM.intValue()) {
            ScaleGestureHandler recordItem2;
            SparseArray<ScaleGestureHandler> subRecord = this.swipeRecords.get(fingerCount);
            if (subRecord == null) {
                return;
            }
            if ((recordItem2 = subRecord.get(index)) == null) {
                return;
            }
            GestureHandler scaleGestureEnv = recordItem2.listener;
            if (scaleGestureEnv == null) {
                return;
            }
            // An unknown or missing record, bucket or handler returns without error, so
            // unregistering the same id twice does nothing.
            if (scaleGestureEnv.callbacks.get(gestureType) != null) {
                scaleGestureEnv.callbacks.remove(Integer.valueOf(gestureType));
                scaleGestureEnv.options.remove(Integer.valueOf(gestureType));
            }
            // The detector and the record stay while other callbacks are still registered on this
            // handler.
            if (!scaleGestureEnv.callbacks.isEmpty()) {
                return;
            }
            if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
                removeScaleGestureDetector(recordItem2.detector, fingerCount);
            }
            // References are dropped even when detachment was skipped because the ю fields
            // differed.
            recordItem2.detector = null;
            recordItem2.listener = null;
            // An emptied bucket is removed, so swipeRecords never keeps a finger count with no
            // records.
            if (this.swipeRecords.indexOfKey(fingerCount) < 0) {
                return;
            }
            this.swipeRecords.get(fingerCount).remove(index);
            if (this.swipeRecords.get(fingerCount).size() == 0) {
                this.swipeRecords.remove(fingerCount);
            }
            return;
        }
        SparseArray<GestureDetectorWrapper> subRecord;
        if ((subRecord = this.tapRecords.get(fingerCount)) == null) return;
        if ((recordItem = subRecord.get(index)) == null) return;
        if ((gestureEnv = recordItem.environment) == null) return;
        if (arg instanceof Double && gestureType == 1) {
            if (gestureEnv.callbacks.get(gestureType - 1) != null) {
                gestureEnv.callbacks.remove(Integer.valueOf(gestureType - 1));
                gestureEnv.options.remove(Integer.valueOf(gestureType - 1));
            }
        }
        // A release registration's velocityTracker is released through recycle() and then set to
        // null.
        if (gestureType == KEY_RELEASE.intValue() && gestureEnv.velocityTracker != null) {
            gestureEnv.velocityTracker.recycle();
            gestureEnv.velocityTracker = null;
        }
        if (gestureEnv.callbacks.get(gestureType) != null) {
            gestureEnv.callbacks.remove(Integer.valueOf(gestureType));
            gestureEnv.options.remove(Integer.valueOf(gestureType));
        }
        // As on the zoom path, the record is removed only once its last callback is gone.
        if (!gestureEnv.callbacks.isEmpty()) {
            return;
        }
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            removeGestureDetector(recordItem.detector, fingerCount);
        }
        recordItem.detector = null;
        recordItem.environment = null;
        if (this.tapRecords.indexOfKey(fingerCount) < 0) {
            return;
        }
        // Removing the highest index lets the next registration reuse it. With indices 0 and 1,
        // removing 1 makes the next call get 1 again, while removing 0 leaves a gap that is never
        // refilled.
        this.tapRecords.get(fingerCount).remove(index);
        if (this.tapRecords.get(fingerCount).size() == 0) {
            this.tapRecords.remove(fingerCount);
        }
    }

    /**
     * Null children and ids already queued are ignored.
     */
    public void addPendingId(LuaWidget child) {
        if (child == null) return;
        if (this.pendingIds.contains(child.getID())) return;
        this.pendingIds.add(child.getID());
    }

    /**
     * Removes the child's id only if it is queued; null is ignored.
     */
    public void removeChildId(LuaWidget child) {
        if (child == null) return;
        if (!this.pendingIds.contains(child.getID())) return;
        this.pendingIds.remove(child.getID());
    }

    /**
     * Starts from the layout default and replaces it only when the widget's "defaultUnitSize"
     * converts to a non-nil String.
     */
    public long getUnitType() {
        long value = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.І040604060406І04060406;
        String unit = null;
        Object unitObj = super.getTable("defaultUnitSize");
        if ((unitObj = CommonUtil.ЊЊ040AЊЊ040A040A040A(unitObj, 2)) != LuaNil.nil && unitObj != null) {
            unit = (String)unitObj;
            // Matches "%", "dp" and "px" without regard to case; any other unit keeps the default.
            if (unit.equalsIgnoreCase("%")) {
                value = 536870912;
            } else if (unit.equalsIgnoreCase("dp")) {
                value = 268435456;
            } else if (unit.equalsIgnoreCase("px")) {
                value = 805306368;
            }
        }
        return value;
    }

    public void attachToView(ViewGroup group) {
    }

    /**
     * MODE_SNAP also counts as fixed, so a check that must exclude snap mode needs isSnapMode.
     */
    public boolean isFixedMode() {
        return this.gestureMode == MODE_SNAP || this.gestureMode == MODE_FIXED;
    }

    public boolean isSnapMode() {
        return this.gestureMode == MODE_SNAP;
    }

    /**
     * For each queued id, calls ѣѣ0463ѣ04630463ѣѣ on the matching child, or on this widget if the
     * id equals its own "id" ignoring case.
     */
    public void dispatchPendingIds() {
        Iterator<String> iterator;
        if (this.pendingIds.size() == 0) {
            return;
        }
        iterator = this.pendingIds.iterator();
        LuaWidget child;
        while(iterator.hasNext()) {
            String id = iterator.next();
            if ((child = this.getChildWidget(id)) != null) {
                child.ѣѣ0463ѣ04630463ѣѣ();
                continue;
            }
            if (!getTable("id").toString().equalsIgnoreCase(id)) continue;
            this.ѣѣ0463ѣ04630463ѣѣ();
        }
        // The whole list is cleared, so ids that matched nothing are dropped rather than retried.
        this.pendingIds.clear();
    }

    // Told for each child when the content scrolled (LuaForm, FlexContainer): a nested container
    // passes it on to its own children.
    protected void updateChildLayout(LuaWidget widget) {
        // Only FlexContainer children react; any other widget type is ignored here.
        if (widget instanceof FlexContainer) {
            ((FlexContainer) widget).childListener.ЍЍЍЍЍЍ040DЍ();
        }
    }

    public ArrayList<LuaWidget> getChildWidgets() {
        return this.childWidgets;
    }

    /**
     * Returns null unless both the debug flag and the box-to-flex conversion flag are set;
     * otherwise it returns a new list, so changing it does not change childWidgets.
     */
    public ArrayList<LuaWidget> getChildrenCopy() {
        if (!KonyMain.DEBUG) return null;
        if (!KonyMain.enableBox2FlexConversion) return null;
        ArrayList<LuaWidget> temp = new ArrayList<LuaWidget>(this.childWidgets);
        Collections.copy(temp, this.childWidgets);
        return temp;
    }

    /**
     * True if this widget or any descendant returns non-null from ЅЅ040504050405ЅЅ0405. Nested
     * GestureWidgets are searched depth-first and the walk stops at the first hit.
     */
    public boolean hasActiveGesture() {
        if (this.ЅЅ040504050405ЅЅ0405() != null) {
            return true;
        }
        int len = this.childWidgets.size();
        for (int i = 0; i < len; ++i) {
            LuaWidget child = this.childWidgets.get(i);
            if (child instanceof GestureWidget) {
                if (((GestureWidget) child).hasActiveGesture()) return true;
            }
            if (child.ЅЅ040504050405ЅЅ0405() == null) continue;
            return true;
        }
        return false;
    }

    /**
     * Clears, in the given widget's table, the entry keyed by the id of every descendant of this
     * widget. The argument must be non-null whenever this widget has children.
     */
    public void propagateChildId(LuaWidget child) {
        if (this.childWidgets == null) {
            return;
        }
        int len = this.childWidgets.size();
        for (int i = 0; i < len; ++i) {
            LuaWidget inner = this.childWidgets.get(i);
            child.setTable(inner.getID(), null);
            if (!(inner instanceof GestureWidget)) continue;
            ((GestureWidget)inner).propagateChildId(child);
        }
    }

    public void setGestureMode(int gestureMode) {
        this.gestureMode = gestureMode;
    }

    public Object getUserData() {
        return this.userData;
    }

    public void setUserData(Object data) {
        this.userData = data;
    }

    public String getGestureKey() {
        return this.gestureKey;
    }

    public SparseArray<SparseArray<GestureDetectorWrapper>> getTapRecords() {
        return this.tapRecords;
    }

    public SparseArray<SparseArray<ScaleGestureHandler>> getSwipeRecords() {
        return this.swipeRecords;
    }

    public void setGestureListener(GestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    /**
     * Synchronized so that concurrent callers check and clear the target one at a time. Nil, null
     * and non-LuaWidget arguments are ignored.
     */
    public synchronized void scheduleGesture(Object widget, Object gestureName) {
        if (widget == null || widget == LuaNil.nil || !(widget instanceof LuaWidget)) return;
        // The widget's entry is set to nil before the result is posted.
        if (isGestureTarget(widget)) {
            ((LuaTable)widget).setTable(їїї0457045704570457, LuaNil.nil);
            // The result is queued on the main thread only when the fields are equal at posting
            // time.
            if (ююю044E044E044E044E == ю044E044Eю044E044E044E) KonyMain.runOnMainThread(new Runnable(){

                @Override
                public void run() {
                    // The check runs again on the main thread, so if the fields differ by the time
                    // the Runnable runs, the result is dropped.
                    if (GestureWidget.this.ююю044E044E044E044E != ю044E044Eю044E044E044E) return;
                    GestureWidget.this.onGestureResult(widget, gestureName);
                }
            });
        }
    }

    public void onDetach() {
    }

}
