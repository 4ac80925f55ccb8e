package app.bridge;

import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.flex.KonyFlexLayout;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class FlexContainer extends GestureWidget
        implements KonyFlexLayout.KonyFlexLayout$u3b4u3bbu3b4u3bbu3b4u3b4u3b4,
        KonyFlexLayout.KonyFlexLayout$u3b4u3bbu3bbu3b4u3bbu3b4u3b4,
        Tracker.TrackerListener,
        WidgetHandler.HandlerListener {
    public static String ON_REACHING_BEGINNING_KEY = "onReachingBegining";
    public static String ON_PULL_KEY = "onPull";
    public static String ON_PUSH_KEY = "onPush";
    public static String ON_DESTROY_KEY = "onDestroy";
    public static String ON_REACHING_END_KEY = "onReachingEnd";
    public static String POST_SHOW_KEY = "postShow";
    private boolean attachToViewObject;
    public KonyFlexLayout flexLayout = null;
    private boolean hasOnScroll = false;
    private boolean hasOnPush = false;
    private boolean hasOnBegin = false;
    private boolean hasOnEnd = false;
    public RaiseMotionEventListener raiseMotionEventListener = null;

    public static Function getOnTouchEnd(FlexContainer container) {
        return container.onTouchEndFunction;
    }

    public static SparseArray getTapRecords(FlexContainer container) {
        return container.tapRecords;
    }

    public static GestureWidget getParentWidget(FlexContainer container) {
        return container.parentWidget;
    }

    private void sendPostShowMessage() {
        Object table = super.getTable(POST_SHOW_KEY);
        Function function;
        // A LuaNil entry means no postShow callback is set, and no message is posted.
        if (table != LuaNil.nil) {
            function = (Function) table;
        } else {
            function = null;
        }
        if (function == null) {
            return;
        }
        Message message = Message.obtain();
        // The callback travels as message.obj and the widget itself under "key0"; the Lua handler
        // runs it later, not inside this call.
        message.what = 7;
        message.obj = function;
        Bundle bundle = new Bundle(2);
        bundle.putSerializable("key0", this);
        bundle.putSerializable("keepVKBOpen", true);
        message.setData(bundle);
        KonyMain.getActContext();
        KonyMain.getLuaHandler().sendMessage(message);
    }

    /**
     * Several static accessors return the same field, for example widgetState and the tap and
     * swipe records; any of them can be used.
     */
    public static int getWidgetState(FlexContainer container) {
        return container.widgetState;
    }

    private void setPaddingFromTable(Object value) {
        LuaTable table = (LuaTable) value;
        // The table needs at least four numeric entries stored as Double; each is truncated toward
        // zero, so 4.7 becomes 4 and -1.5 becomes -1. The four values go to setPadding in table
        // order.
        int padding = (int) ((Double) table.list.get(0)).floatValue();
        int padding2 = (int) ((Double) table.list.get(1)).floatValue();
        int padding3 = (int) ((Double) table.list.get(2)).floatValue();
        int[] padding4 = {padding, padding2, padding3, (int) ((Double) table.list.get(3)).floatValue()};
        this.flexLayout.setPadding(padding4);
    }

    public static SparseArray getSwipeRecords(FlexContainer container) {
        return container.swipeRecords;
    }

    public static boolean getHasOnEnd(FlexContainer container) {
        return container.hasOnEnd;
    }

    public static int readWidgetState(FlexContainer container) {
        return container.widgetState;
    }

    public static View getFlexContainerView(FlexContainer container) {
        return container.view;
    }

    public static SparseArray tapRecordsOf(FlexContainer container) {
        return container.tapRecords;
    }

    public static SparseArray swipeRecordsOf(FlexContainer container) {
        return container.swipeRecords;
    }

    private void addChildWidget(Object obj, int i) {
        // Both a Java null and LuaNil mean there is no child, and nothing is added.
        if (obj != null && obj != LuaNil.nil) {
            LuaWidget luaWidget = (LuaWidget) obj;
            luaWidget.ЕЕЕ041504150415Е0415();
            KonyFlexLayout layout;
            View childView;
            int nativeIndex;
            KonyFlexLayout.LayoutParams childParams;
            if (luaWidget instanceof SectionWidget) {
                layout = this.flexLayout;
                childView = luaWidget.getWidget();
                // The script-side index goes through toNativeIndex before insertion into the
                // layout.
                nativeIndex = toNativeIndex(i);
                // Section widgets provide their layout params through getLayoutParams; other
                // widgets use the params held on the widget.
                childParams = ((SectionWidget) luaWidget).getLayoutParams();
            } else {
                layout = this.flexLayout;
                childView = luaWidget.getWidget();
                nativeIndex = toNativeIndex(i);
                childParams = luaWidget.ѾѾ047EѾ047EѾ047E;
            }
            layout.addWidget(childView, nativeIndex, childParams);
        }
    }

    public static int fetchWidgetState(FlexContainer container) {
        return container.widgetState;
    }

    private void sendDestroyMessage() {
        Object table = super.getTable(ON_DESTROY_KEY);
        Function function;
        if (table != LuaNil.nil) {
            function = (Function) table;
        } else {
            function = null;
        }
        // Nothing is posted unless an onDestroy function is set; the bundle also asks for the
        // progress indicator to be hidden.
        if (function != null) {
            Message message = Message.obtain();
            message.what = 7;
            message.obj = function;
            Bundle bundle = new Bundle(1);
            bundle.putSerializable("key0", this);
            bundle.putSerializable("hideProgress", true);
            bundle.putSerializable("keepVKBOpen", true);
            message.setData(bundle);
            KonyMain.getActContext();
            KonyMain.getLuaHandler().sendMessage(message);
        }
    }

    public static int widgetStateOf(FlexContainer container) {
        return container.widgetState;
    }

    public static CallbackServer getCallbackServer(FlexContainer container) {
        return container.callbackServer;
    }

    public static SparseArray readSwipeRecords(FlexContainer container) {
        return container.swipeRecords;
    }

    public static int currentWidgetState(FlexContainer container) {
        return container.widgetState;
    }

    public static Object accessSuperGetTable(FlexContainer container, Object obj) {
        return container.superGetTable(obj);
    }

    private boolean hasTouchHandlers(int tapCount, int swipeCount) {
        return tapCount > 0 || swipeCount > 0 || hasTouchCallbacks();
    }

    public static Function getOnTouchStart(FlexContainer container) {
        return container.onTouchStartFunction;
    }

    /**
     * Each flag reflects only this table; a key that is absent resets its flag to false.
     * ON_PULL_KEY sets hasOnScroll.
     */
    private void readEventHandlers(LuaTable value) {
        if (value.getTable(ON_REACHING_BEGINNING_KEY) != LuaNil.nil) {
            this.hasOnBegin = true;
        } else {
            this.hasOnBegin = false;
        }
        if (value.getTable(ON_REACHING_END_KEY) != LuaNil.nil) {
            this.hasOnEnd = true;
        } else {
            this.hasOnEnd = false;
        }
        if (value.getTable(ON_PULL_KEY) != LuaNil.nil) {
            this.hasOnScroll = true;
        } else {
            this.hasOnScroll = false;
        }
        if (value.getTable(ON_PUSH_KEY) != LuaNil.nil) {
            this.hasOnPush = true;
        } else {
            this.hasOnPush = false;
        }
    }

    public static Function onTouchEndOf(FlexContainer container) {
        return container.onTouchEndFunction;
    }

    // Installs the touch listener once; the variant on the view object only observes touches,
    // the other one reports whether a gesture consumed the event.
    private void setupTouchListeners() {
        // A non-null raiseMotionEventListener marks the listeners as installed, so later calls do
        // nothing. If nothing is installed because there are no handlers, the field stays null and
        // a later call can still install them.
        if (this.raiseMotionEventListener == null) {
            final int tapCount = this.tapRecords.size();
            final int swipeCount = this.swipeRecords.size();
            // Without the always-attach setting, listeners are installed only when there is at
            // least one tap or swipe record or a touch callback.
            if (TouchConfig.alwaysAttachTouchListener() || hasTouchHandlers(tapCount, swipeCount)) {
                RaiseMotionEventListener listener;
                if (this.attachToViewObject) {
                    this.flexLayout.getViewObject().setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent event) {
                            // While touches are intercepted, every event is consumed and taps,
                            // swipes and touch callbacks are skipped; the intercept handler runs
                            // once per gesture, on ACTION_DOWN.
                            if (TouchConfig.interceptTouches()) {
                                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                    FlexContainer.this.handleInterceptedTouch();
                                }
                                return true;
                            }
                            // tapCount and swipeCount are the sizes captured when the listener was
                            // installed, while the loops below use the current sizes.
                            if (!FlexContainer.accessHasTouchHandlers(FlexContainer.this, tapCount, swipeCount)) {
                                return false;
                            }
                            // ACTION_DOWN is never forwarded from this listener; only the later
                            // actions of a gesture are.
                            if (event.getAction() != MotionEvent.ACTION_DOWN) {
                                FlexContainer.this.forwardTouchEvent(event);
                            }
                            // Touch start fires only on ACTION_DOWN and touch end only on
                            // ACTION_UP; moves raise neither.
                            if (FlexContainer.getOnTouchStart(FlexContainer.this) != null
                                    && event.getAction() == MotionEvent.ACTION_DOWN) {
                                FlexContainer.this.raiseGestureEvent("Touch", "onTouchStart");
                            } else if (FlexContainer.getOnTouchEnd(FlexContainer.this) != null
                                    && event.getAction() == MotionEvent.ACTION_UP) {
                                FlexContainer.this.raiseGestureEvent("Touch", "onTouchEnd");
                            }
                            int size = FlexContainer.tapRecordsOf(FlexContainer.this).size();
                            int size1 = FlexContainer.fetchSwipeRecords(FlexContainer.this).size();
                            // Each tap and swipe record entry is itself a SparseArray of records,
                            // so both levels are walked.
                            for (int i = 0; i < size; i++) {
                                SparseArray array = (SparseArray) FlexContainer.fetchTapRecords(FlexContainer.this)
                                        .valueAt(i);
                                for (int i1 = 0; i1 < array.size(); i1++) {
                                    ((TapRecord) array.valueAt(i1)).detector.onTouchEvent(event);
                                }
                            }
                            for (int i = 0; i < size1; i++) {
                                SparseArray array = (SparseArray) FlexContainer.getSwipeRecords(FlexContainer.this)
                                        .valueAt(i);
                                for (int i1 = 0; i1 < array.size(); i1++) {
                                    ((SwipeRecord) array.valueAt(i1)).detector.onTouchEvent(event);
                                }
                            }
                            // This variant always returns false, so the view object keeps its own
                            // touch handling whatever the detectors report.
                            return false;
                        }
                    });
                    // Unlike the touch listener above, this forwards every action, ACTION_DOWN
                    // included.
                    listener = new RaiseMotionEventListener() {
                        @Override
                        public void onRaiseMotionEvent(MotionEvent event) {
                            FlexContainer.this.forwardTouchEvent(event);
                        }
                    };
                } else {
                    this.flexLayout.setOnTouchListener(new View.OnTouchListener() {
                        private float touchX;
                        private float touchY;

                        @Override
                        public boolean onTouch(View view, MotionEvent event) {
                            if (TouchConfig.interceptTouches()) {
                                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                    FlexContainer.this.handleInterceptedTouch();
                                }
                                return true;
                            }
                            if (!FlexContainer.accessHasTouchHandlers(FlexContainer.this, tapCount, swipeCount)) {
                                return false;
                            }
                            if (event.getAction() != MotionEvent.ACTION_DOWN) {
                                FlexContainer.this.forwardTouchEvent(event);
                            }
                            if (FlexContainer.onTouchStartOf(FlexContainer.this) != null
                                    && event.getAction() == MotionEvent.ACTION_DOWN) {
                                FlexContainer.this.raiseGestureEvent("Touch", "onTouchStart");
                            } else if (FlexContainer.onTouchEndOf(FlexContainer.this) != null
                                    && event.getAction() == MotionEvent.ACTION_UP) {
                                FlexContainer.this.raiseGestureEvent("Touch", "onTouchEnd");
                            }
                            int size = FlexContainer.getTapRecords(FlexContainer.this).size();
                            int size1 = FlexContainer.swipeRecordsOf(FlexContainer.this).size();
                            boolean handled = false;
                            for (int i = 0; i < size; i++) {
                                SparseArray array = (SparseArray) FlexContainer.readTapRecords(FlexContainer.this)
                                        .valueAt(i);
                                for (int i1 = 0; i1 < array.size(); i1++) {
                                    // Every detector gets every event, even after one has reported
                                    // it handled, so each recognizer follows the whole gesture.
                                    if (((TapRecord) array.valueAt(i1)).detector.onTouchEvent(event)) {
                                        handled = true;
                                    }
                                }
                            }
                            for (int i = 0; i < size1; i++) {
                                SparseArray array = (SparseArray) FlexContainer.readSwipeRecords(FlexContainer.this)
                                        .valueAt(i);
                                for (int i1 = 0; i1 < array.size(); i1++) {
                                    if (((SwipeRecord) array.valueAt(i1)).detector.onTouchEvent(event)) {
                                        handled = true;
                                    }
                                }
                            }
                            // A clickable container must not also see the release of a recognized gesture as a click.
                            if (view.isClickable() && handled
                                    && (event.getActionMasked() == MotionEvent.ACTION_UP
                                    || event.getActionMasked() == MotionEvent.ACTION_POINTER_UP)) {
                                // The event is rewritten to a cancel and false is returned, so the
                                // view's own handling still runs but sees a cancel and ends its
                                // pressed state without firing a click.
                                event.setAction(MotionEvent.ACTION_CANCEL);
                                return false;
                            }
                            // Returning true for ACTION_DOWN on a non-clickable view keeps the
                            // rest of the gesture (moves, release) coming to this listener;
                            // returning false here would stop Android from delivering them.
                            if (event.getAction() == MotionEvent.ACTION_DOWN && !view.isClickable()) {
                                return true;
                            }
                            return handled;
                        }
                    });
                    listener = new RaiseMotionEventListener() {
                        @Override
                        public void onRaiseMotionEvent(MotionEvent event) {
                            FlexContainer.this.forwardTouchEvent(event);
                        }
                    };
                }
                // Assigned only after both listeners exist, so the guard above stays false until
                // installation has finished.
                this.raiseMotionEventListener = listener;
                this.flexLayout.setRaiseMotionEventListener(listener);
            }
        }
    }
}
