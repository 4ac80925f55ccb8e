package app.bridge;

import android.os.Bundle;
import android.os.Message;
import android.os.MessageQueue;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.KonyForm;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.flex.KonyFlexLayout;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

public class LuaForm extends GestureWidget implements KonyFlexLayout.KonyFlexLayout$u3b4u3bbu3bbu3b4u3bbu3b4u3b4 {

    /**
     * The widget list starts with room for 10 entries and grows as needed; ChildLayoutHandler
     * walks it by index.
     */
    public Vector<LuaWidget> widgets = new Vector<LuaWidget>(10);
    public static String PULL_EVENT = "onPull";
    public static String PUSH_EVENT = "onPush";
    public static String REACHING_END_EVENT = "onReachingEnd";
    /**
     * This key is matched letter for letter against the scrollingEvents table, so its spelling
     * must stay exactly as it is.
     */
    public static String REACHING_BEGINNING_EVENT = "onReachingBegining";

    public static String SCROLLING_EVENTS = "scrollingEvents";
    public static String onDeviceMenuKey = "onDeviceMenu";
    public class FormLayoutListener implements KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3bbu3b4u3bbu3b4u3b4 {
        @Override
        public void Ѝ040DЍЍЍЍ040DЍ(int flexSize) {
            // The static field is written before any listener runs, so listeners reading it see
            // the new size; being static, the value is shared by every form.
            LuaWidget.БББ0411БББ = flexSize;
            // The cast assumes the listener list is a CopyOnWriteArrayList; the loop walks a
            // snapshot, so listeners added or removed during a callback do not affect this pass.
            for (IntListener listener : (CopyOnWriteArrayList<IntListener>) getLayoutListeners(LuaForm.this)) {
                 listener.onLayoutChanged(LuaWidget.БББ0411БББ);
            }
        }
    }

    public class ChildLayoutHandler implements KonyFlexLayout.KonyFlexLayout$u3b4u3bbu3b4u3b4u3bbu3b4u3b4 {
        @Override
        public void ЍЍЍЍЍЍ040DЍ() {
            // The size is read once. Widgets added during the loop are not laid out in this pass,
            // and a removal during the loop makes get throw ArrayIndexOutOfBoundsException.
            int size = widgets.size();
            for (int i=0; i<size ;++i) {
                LuaWidget widget = widgets.get(i);
                layoutChildWidget(widget);
            }
        }
    }

    public class FormHandler implements MenuItemClickListener {
        @Override
        public void onMenuItemClick(final MenuItem2 menuItem) {
            // A nil callback means the menu item has no handler, and nothing is posted.
            if (menuItem.callback == LuaNil.nil) {
                return;
            }
            /* Post event expressions as a message to the LuaHandler thread */
            Message msg = Message.obtain();
            // Every event here uses the same message shape: what is 1, obj is the script function,
            // and the bundle holds the arguments as "key0", "key1" and so on in call order, with
            // the form always first.
            msg.what = 1;
            msg.obj = (Function) menuItem.callback;
            Bundle data = new Bundle(1);
            // "key" + 0 yields "key0".
            data.putSerializable("key" + 0, LuaForm.this);
            msg.setData(data);
            KonyMain.getActContext();
            KonyMain.getLuaHandler().sendMessage(msg);
        }
    }

    public class DeviceMenuListener implements KonyForm.KonyForm$u3c5u3b9u3c5u3c5u3c5u3c5u3b9 {
        @Override
        public void ѰѰѰѰ047004700470Ѱ() {
            Object handler = getEventHandler(LuaForm.this, LuaForm.onDeviceMenuKey);
            // A nil script value is stored as Java null, so the null check below covers both an
            // absent and a nil handler.
            setFormData(LuaForm.this, handler != LuaNil.nil ? (Function) handler
                    : null);
            if (getDeviceMenuHandler(LuaForm.this) != null) {
                // A loaded form runs the handler later on the Lua handler thread; otherwise it
                // runs right away on the calling thread and its exceptions reach the caller.
                if (isLoaded(LuaForm.this) == true) {
                    KonyMain.getLuaHandler().post(new DeviceMenuRunnable());
                } else {
                    try {
                        ((Function) getDeviceMenuHandler(LuaForm.this)).execute(new Object[] { LuaForm.this });
                    } catch (Exception e) {
                        // Appending "" turns a null message into the text "null" rather than
                        // passing null to the logger.
                        KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(0, "LuaForm", e.getMessage() + "");
                        // A LuaError is rethrown unchanged so its own code and message survive;
                        // any other exception is wrapped with code 605.
                        if (e instanceof LuaError) throw (LuaError)e;
                        throw new LuaError("Error in form OnDeviceMenuClick callback. "+e.getMessage(),
                        605);
                    }
                }
            }

        }

        private class DeviceMenuRunnable implements Runnable {

            @Override
            public void run() {
                // The handler is read again when the runnable runs, not when it was posted, so a
                // handler replaced in between is the one that executes.
                try {
                    ((Function) getDeviceMenuHandler(LuaForm.this)).execute(new Object[] { LuaForm.this });
                } catch (Exception e) {
                    KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(0, "LuaForm", e.getMessage() + "");
                    if (e instanceof LuaError) throw (LuaError)e;
                    throw new LuaError("Error in form OnDeviceMenuClick. "+e.getMessage(),
                                    605);
                }
            }
        }

    }

    public class FormStateListener implements KonyForm.KonyForm$u3c5u3b9u3b9u3c5u3b9u3b9u3c5 {

        @Override
        public void Ѱ0470ѰѰѰ04700470Ѱ() {
            // The drawer listener table may be missing (null) or nil; either way no event is sent.
            final Object drawerListeners = (Object) ((LuaForm) LuaForm.this)
                    .getTable("navigationDrawerListeners");
            if (drawerListeners != null && drawerListeners != LuaNil.nil) {
                final Object onPreShowHandlerTable = (Object) ((LuaTable) drawerListeners)
                        .getTable("onDrawerClosed");
                if (onPreShowHandlerTable != LuaNil.nil) {
                    // The handler is stored on the form first and then read back, and the message
                    // is sent only if that read returns non-null.
                    setExitHandler(LuaForm.this,
                            (Function) onPreShowHandlerTable);
                    final Function onPreShowHandler = getExitHandler(LuaForm.this);
                    if (onPreShowHandler != null) {
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = onPreShowHandler;
                        Bundle data = new Bundle(1);
                        data.putSerializable("key" + 0, LuaForm.this);
                        // Only the drawer events set hideProgress; the scroll and menu events
                        // leave it out.
                        data.putSerializable("hideProgress", true);
                        msg.setData(data);
                        KonyMain.getActContext();
                        KonyMain.getLuaHandler().sendMessage(msg);
                    }
                }
            }
        }

        @Override
        public void ѰѰ0470ѰѰ04700470Ѱ() {
            final Object drawerListeners = (Object) ((LuaForm) LuaForm.this)
                    .getTable("navigationDrawerListeners");
            if (drawerListeners != null && drawerListeners != LuaNil.nil) {
                final Object onPreShowHandlerTable = (Object) ((LuaTable) drawerListeners)
                        .getTable("onDrawerOpened");
                if (onPreShowHandlerTable != LuaNil.nil) {
                    setOnHideHandler(LuaForm.this, 
                            (Function) onPreShowHandlerTable);
                    final Function onPreShowHandler = getPostShowHandler(LuaForm.this);
                    if (onPreShowHandler != null) {
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = onPreShowHandler;
                        Bundle data = new Bundle(1);
                        data.putSerializable("key" + 0, LuaForm.this);
                        data.putSerializable("hideProgress", true);
                        msg.setData(data);
                        KonyMain.getActContext();
                        KonyMain.getLuaHandler().sendMessage(msg);
                    }
                }
            }
        }

        @Override
        public void Ѱ04700470ѰѰ04700470Ѱ(float newState) {
            final Object drawerListeners = (Object) ((LuaForm) LuaForm.this)
                    .getTable("navigationDrawerListeners");
            if (drawerListeners != null && drawerListeners != LuaNil.nil) {
                final Object onPreShowHandlerTable = (Object) ((LuaTable) drawerListeners)
                        .getTable("onDrawerSlide");
                if (onPreShowHandlerTable != LuaNil.nil) {
                    setPreShowHandler(LuaForm.this,
                            (Function) onPreShowHandlerTable);
                    final Function onPreShowHandler = getPreShowHandler(LuaForm.this);
                    if (onPreShowHandler != null) {
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = onPreShowHandler;
                        // The bundle capacity is only an initial size; the three entries below
                        // still fit.
                        Bundle data = new Bundle(2);
                        data.putSerializable("key" + 0, LuaForm.this);
                        data.putSerializable("key" + 1, newState);
                        data.putSerializable("hideProgress", true);
                        msg.setData(data);
                        KonyMain.getActContext();
                        KonyMain.getLuaHandler().sendMessage(msg);
                    }
                }
            }
        }

        @Override
        public void ѰѰѰ0470Ѱ04700470Ѱ(int newState) {
            final Object drawerListeners = (Object) ((LuaForm) LuaForm.this)
                    .getTable("navigationDrawerListeners");
            if (drawerListeners != null && drawerListeners != LuaNil.nil) {
                final Object onPreShowHandlerTable = (Object) ((LuaTable) drawerListeners)
                        .getTable("onDrawerStateChanged");
                if (onPreShowHandlerTable != LuaNil.nil) {
                    setOnUnloadHandler(LuaForm.this,
                            (Function) onPreShowHandlerTable);
                    final Function onPreShowHandler = getPreLoadHandler(LuaForm.this);
                    if (onPreShowHandler != null) {
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = onPreShowHandler;
                        Bundle data = new Bundle(2);
                        data.putSerializable("key" + 0, LuaForm.this);
                        data.putSerializable("key" + 1, newState);
                        data.putSerializable("hideProgress", true);
                        msg.setData(data);
                        KonyMain.getActContext();
                        KonyMain.getLuaHandler().sendMessage(msg);
                    }
                }
            }
        }

    }

    public class IdleQueueHandler implements MessageQueue.IdleHandler {

        @Override
        public boolean queueIdle() {
            // Returning false removes this idle handler from the queue after its first run, so the
            // call below happens once per registration.
            KonyMain.getVM().ѿ047F047Fѿѿ047F047F047F(null);
            return false;
        }
    }

    public class FormLifecycleHandler implements CustomScrollListener {

        @Override
        public boolean hasPullEvent() {
            // This only reports whether a pull handler exists; nothing is fired.
            final Object scrollingEvents = getTable(SCROLLING_EVENTS);
            boolean hasEvent = scrollingEvents != LuaNil.nil
                    && ((LuaTable) scrollingEvents).getTable(PULL_EVENT) != LuaNil.nil;
            return hasEvent;
        }

        @Override
        public void emptyAction() {

        }

        @Override
        public void fireReachingBeginning() {
            final Object scrollingEvents = getTable(SCROLLING_EVENTS);

            // Each fire method only posts a message and returns before the script handler runs; a
            // nil table or nil handler means nothing is posted.
            if (scrollingEvents != LuaNil.nil) {
                Object scrollingEventHandler = ((LuaTable) scrollingEvents)
                        .getTable(REACHING_BEGINNING_EVENT);
                if (scrollingEventHandler != LuaNil.nil) {
                    /* Post event expressions as a message to the LuaHandler thread */
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = scrollingEventHandler;
                    Bundle data = new Bundle(1);
                    data.putSerializable("key" + 0, LuaForm.this);
                    msg.setData(data);
                    KonyMain.getActContext();
                    KonyMain.getLuaHandler().sendMessage(msg);

                }

            }
        }

        @Override
        public void fireReachingEnd() {
            final Object scrollingEvents = getTable(SCROLLING_EVENTS);

            if (scrollingEvents != LuaNil.nil) {
                Object scrollingEventHandler = ((LuaTable) scrollingEvents)
                        .getTable(REACHING_END_EVENT);
                if (scrollingEventHandler != LuaNil.nil) {
                    /* Post event expressions as a message to the LuaHandler thread */
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = scrollingEventHandler;
                    Bundle data = new Bundle(1);
                    data.putSerializable("key" + 0, LuaForm.this);
                    msg.setData(data);
                    KonyMain.getActContext();
                    KonyMain.getLuaHandler().sendMessage(msg);
                }

            }
        }

        @Override
        public void firePush() {
            final Object scrollingEvents = getTable(SCROLLING_EVENTS);

            if (scrollingEvents != LuaNil.nil) {
                Object scrollingEventHandler = ((LuaTable) scrollingEvents)
                        .getTable(PUSH_EVENT);
                if (scrollingEventHandler != LuaNil.nil) {
                    /* Post event expressions as a message to the LuaHandler thread */
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = scrollingEventHandler;
                    Bundle data = new Bundle(1);
                    data.putSerializable("key" + 0, LuaForm.this);
                    msg.setData(data);
                    KonyMain.getActContext();
                    KonyMain.getLuaHandler().sendMessage(msg);
                }

            }
        }

        @Override
        public void firePull() {
            final Object scrollingEvents = getTable(SCROLLING_EVENTS);

            if (scrollingEvents != LuaNil.nil) {
                Object scrollingEventHandler = ((LuaTable) scrollingEvents)
                        .getTable(PULL_EVENT);
                if (scrollingEventHandler != LuaNil.nil) {
                    /* Post event expressions as a message to the LuaHandler thread */
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = scrollingEventHandler;
                    Bundle data = new Bundle(1);
                    data.putSerializable("key" + 0, LuaForm.this);
                    msg.setData(data);
                    KonyMain.getActContext();
                    KonyMain.getLuaHandler().sendMessage(msg);
                }

            }
        }

        @Override
        public boolean hasReachingBeginning() {
            final Object scrollingEvents = getTable(SCROLLING_EVENTS);
            boolean hasEvent = scrollingEvents != LuaNil.nil
                    && ((LuaTable) scrollingEvents)
                    .getTable(REACHING_BEGINNING_EVENT) != LuaNil.nil;
            return hasEvent;
        }

        @Override
        public boolean hasReachingEnd() {
            final Object scrollingEvents = getTable(SCROLLING_EVENTS);
            boolean hasEvent = scrollingEvents != LuaNil.nil
                    && ((LuaTable) scrollingEvents).getTable(REACHING_END_EVENT) != LuaNil.nil;
            return hasEvent;
        }

        @Override
        public boolean hasPush() {
            final Object scrollingEvents = getTable(SCROLLING_EVENTS);
            boolean hasEvent = scrollingEvents != LuaNil.nil
                    && ((LuaTable) scrollingEvents).getTable(PUSH_EVENT) != LuaNil.nil;
            return hasEvent;
        }

    }

    // Calls the inherited getTable, bypassing this class's own override.
    private Object superGetTable(Object key) {
        return super.getTable(key);
    }
}
