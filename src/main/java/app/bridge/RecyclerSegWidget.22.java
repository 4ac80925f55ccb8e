package app.bridge;

import android.os.Bundle;
import android.os.Message;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.recyclerview.KonyRecyclerView;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import java.util.HashMap;

// Segmented widget backed by a recycler view; its scroll event listener sends pull, push and
// scroll-to-edge events to Lua and tracks the scroll state.
public class RecyclerSegWidget extends LuaWidget implements KonyRecyclerView.KonyRecyclerView$u3acu3acu3bbu3acu3acu3acu3ac, CollectionScrollable {

    /** Scroll state of the widget. */
    public int scrollState;
    /** Key of the Lua table holding the scrolling event handlers. */
    public static String scrollingEventsKey = "scrollingEvents";
    /** Key of pull event handler. */
    public static String ON_PULL_EVENT = "onPull";
    /** Key of reached the beginning event handler. */
    public static String ON_REACHING_BEGINNING_EVENT = "onReachingBegining";
    /** Key of reached end event handler. */
    public static String ON_REACHING_END_EVENT = "onReachingEnd";
    /** Key of push event handler. */
    public static String ON_PUSH_EVENT = "onPush";
    /** Scroll state set after a pull or reaching-beginning event is sent. */
    public static int STATE_IDLE = 1000;
    /** Scroll state set after a push or reaching-end event is sent. */
    public static int STATE_PULLING = 1001;
    /** Scroll state set while pushing. */
    public static int STATE_PUSHING = 1002;

    /**
     * Each send method looks up its handler in the widget's scrolling events table. If the table
     * or the handler is nil, it returns without changing scrollState or posting a message.
     */
    public class ScrollEventListener implements CustomScrollEventListener {

        @Override
        public void sendPullEvent() {
            // This variable first holds the events table and is then reused for the handler found
            // in it.
            Object position = RecyclerSegWidget.this.getTable(scrollingEventsKey);
            if(position == LuaNil.nil) {
                return;
            }
            position = ((LuaTable) position).getTable(ON_PULL_EVENT);
            if(position == LuaNil.nil) {
                return;
            }
            // Automation details are recorded only when debug is on and performance tuning is
            // active. They are recorded before the state change and the dispatch.
            if(KonyMain.DEBUG && PerformanceTuningHelper.getMode() == PerformanceTuningHelper.Mode.ACTIVE) {
                HashMap eventDetails = new HashMap<>();
                eventDetails.put("widgetType","segmentedui");
                eventDetails.put("ActionType","pull");
                KonyApplication.getKonyAutomationVM().вввв0432в04320432(eventDetails, RecyclerSegWidget.this, null);
            }
            // The state is set before the message is queued, so it already holds the new value
            // when the Lua handler later runs the callback.
            scrollState = STATE_IDLE;
            // The message carries what 1, the Lua handler as obj, and this widget in the bundle
            // under "key0". All four send methods build it the same way.
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = position;
            Bundle d = new Bundle(1);
            d.putSerializable("key0", RecyclerSegWidget.this);
            msg.setData(d);
            KonyMain.getActContext();
            KonyMain.getLuaHandler().sendMessage(msg);
        }

        @Override
        public void sendPushEvent() {
            Object position = RecyclerSegWidget.this.getTable(scrollingEventsKey);
            if(position == LuaNil.nil) {
                return;
            }
            position = ((LuaTable) position).getTable(ON_PUSH_EVENT);
            if(position == LuaNil.nil) {
                return;
            }
            if(KonyMain.DEBUG && PerformanceTuningHelper.getMode() == PerformanceTuningHelper.Mode.ACTIVE) {
                HashMap eventDetails = new HashMap<>();
                eventDetails.put("widgetType","segmentedui");
                eventDetails.put("ActionType","push");
                KonyApplication.getKonyAutomationVM().вввв0432в04320432(eventDetails, RecyclerSegWidget.this, null);
            }
            // A push leaves the widget in STATE_PULLING, the same state that reaching the end
            // sets.
            scrollState = STATE_PULLING;
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = position;
            Bundle d = new Bundle(1);
            d.putSerializable("key0", RecyclerSegWidget.this);
            msg.setData(d);
            KonyMain.getActContext();
            KonyMain.getLuaHandler().sendMessage(msg);
        }

        @Override
        public boolean isPushEnabled() {
            // Push is reported as enabled when push-to-refresh is shown on this widget.
            return RecyclerSegWidget.isPushToRefreshShown(RecyclerSegWidget.this);
        }

        @Override
        public boolean isReachingBeginEnabled() {
            // Reaching the beginning is reported as enabled when pull-to-refresh is enabled on
            // this widget.
            return RecyclerSegWidget.isPullToRefreshEnabled(RecyclerSegWidget.this);
        }

        @Override
        public boolean isScrollEnabled() {
            return RecyclerSegWidget.isScrollEnabled(RecyclerSegWidget.this);
        }

        @Override
        public boolean isScrollable() {
            return RecyclerSegWidget.isScrollable(RecyclerSegWidget.this);
        }

        @Override
        public void markPushing() {
            // This only records the pushing state. No event is sent, and a later push or
            // reaching-end event replaces the state.
            scrollState = STATE_PUSHING;
        }

        @Override
        public void sendScrollToBottomEvent() {
            Object position = RecyclerSegWidget.this.getTable(scrollingEventsKey);
            if(position == LuaNil.nil) {
                return;
            }
            position = ((LuaTable) position).getTable(ON_REACHING_END_EVENT);
            if(position == LuaNil.nil) {
                return;
            }
            if(KonyMain.DEBUG && PerformanceTuningHelper.getMode() == PerformanceTuningHelper.Mode.ACTIVE) {
                HashMap eventDetails = new HashMap<>();
                eventDetails.put("widgetType","segmentedui");
                eventDetails.put("ActionType","scrollToBottom");
                KonyApplication.getKonyAutomationVM().вввв0432в04320432(eventDetails, RecyclerSegWidget.this, null);
            }
            // Reaching the end gives the same state as a push. Reaching the top gives the same
            // state as a pull.
            scrollState = STATE_PULLING;
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = position;
            Bundle d = new Bundle(1);
            d.putSerializable("key0", RecyclerSegWidget.this);
            msg.setData(d);
            KonyMain.getActContext();
            KonyMain.getLuaHandler().sendMessage(msg);
        }

        @Override
        public void sendScrollToTopEvent() {
            Object position = RecyclerSegWidget.this.getTable(scrollingEventsKey);
            if(position == LuaNil.nil) {
                return;
            }
            position = ((LuaTable) position).getTable(ON_REACHING_BEGINNING_EVENT);
            if(position == LuaNil.nil) {
                return;
            }
            if(KonyMain.DEBUG && PerformanceTuningHelper.getMode() == PerformanceTuningHelper.Mode.ACTIVE) {
                HashMap eventDetails = new HashMap<>();
                eventDetails.put("widgetType","segmentedui");
                eventDetails.put("ActionType","scrollToTop");
                KonyApplication.getKonyAutomationVM().вввв0432в04320432(eventDetails, RecyclerSegWidget.this, null);
            }
            scrollState = STATE_IDLE;
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = position;
            Bundle d = new Bundle(1);
            d.putSerializable("key0", RecyclerSegWidget.this);
            msg.setData(d);
            KonyMain.getActContext();
            KonyMain.getLuaHandler().sendMessage(msg);
        }
    }

    /** Calls LuaWidget's own getTable, bypassing any override in this class. */
    private Object superGetTable(Object key) {
        return super.getTable(key);
    }
}
