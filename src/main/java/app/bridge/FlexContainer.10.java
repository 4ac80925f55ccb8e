package app.bridge;

import android.os.Bundle;
import android.os.Message;
import android.os.MessageQueue;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.flex.KonyFlexLayout;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import java.util.HashMap;

public class FlexContainer extends GestureWidget implements KonyFlexLayout.KonyFlexLayout$u3b4u3bbu3b4u3bbu3b4u3b4u3b4,
		KonyFlexLayout.KonyFlexLayout$u3b4u3bbu3bbu3b4u3bbu3b4u3b4, GestureTracker.TrackerListener,
		GestureHandler.HandlerListener {

	public static String DO_LAYOUT_END_KEY = "doLayoutEnd";
	public static String SCROLLING_EVENTS_KEY = "scrollingEvents";
	public static String ON_REACHING_BEGINNING_KEY = "onReachingBegining";
	public static String ON_PULL_KEY = "onPull";
	public static String ON_CLICK_KEY = "onClick";
	public static String ON_PUSH_KEY = "onPush";
	public static String ON_REACHING_END_KEY = "onReachingEnd";

	public KonyFlexLayout flexLayout = null;

	@Override
	public void fireDoLayoutEnd() {
		// Nothing is queued while doLayoutEnd is unset, since LuaNil.nil marks a missing property.
		// The callback runs later on the Lua handler's looper, not inside this call.
		Object callback = super.getTable(DO_LAYOUT_END_KEY);
		if (callback != LuaNil.nil) {
			Message msg = Message.obtain();
			msg.what = 1;
			msg.obj = (Function) callback;
			Bundle b = new Bundle(1);
			// Only the layout-end callback carries hideProgress and keepVKBOpen. The scroll and
			// click callbacks send just the widget, plus the click table.
			b.putSerializable("key0", this);
			b.putSerializable("hideProgress", true);
			b.putSerializable("keepVKBOpen", true);
			msg.setData(b);
			KonyMain.getLuaHandler().sendMessage(msg);
		}
	}

	public enum FlexContainerState {
		ADD_PENDING,
		ADD_DONE,
		INIT_DONE;

		public static FlexContainerState fromName(String name) {
			return StringDecoder2.resolveEnum(FlexContainerState.class, name);
		}
	}

	@Override
	public void applyLayoutParams() {
		// Before the layout view exists there is nothing to apply, so the call is a no-op.
		if (flexLayout == null) {
			return;
		}
		ViewGroup.LayoutParams lp = flexLayout.getLayoutParams();

		// Setting the same params object again makes Android request a new layout. Pending widgets
		// are flushed only after that request.
		if (lp != null) {
			flexLayout.setLayoutParams(lp);
			LuaForm.flushPendingWidgets();
		}
	}

	public class ChildRefresher implements KonyFlexLayout.KonyFlexLayout$u3b4u3bbu3b4u3b4u3bbu3b4u3b4 {
		@Override
		public void ЍЍЍЍЍЍ040DЍ() {
			// The count is read once, so children added during this pass are not laid out by it.
			int count = childWidgets.size();
			for (int i = 0; i < count; i++) {
				LuaWidget child = childWidgets.get(i);
				layoutChild(child);
			}
		}
	}

	@Override
	public float getZIndex() {
		// The z-index is reported only once state matches readyState. Any earlier call gets -1.
		if (state == readyState) {
			return flexParams.zIndex;
		}
		return -1;
	}

	@Override
	public void setCenterY(Object centerY, long lType) {
		if (state == readyState) {
			flexLayout.getLayoutParams();
			// An lType of -1 means the value is already a Long and is stored as-is. Any other
			// lType means a Float converted for that unit type. Calls before the ready state are
			// ignored.
			if (lType == -1) {
				flexParams.centerY = (Long) centerY;
			} else {
				flexParams.centerY = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.Ѽ047CѼѼ047C047C047CѼ(Float.valueOf((Float) centerY).doubleValue(), lType);
			}
		}
	}

	@Override
	public void setRight(Object right, long lType) {
		if (state == readyState) {
			flexLayout.getLayoutParams();
			if (lType == -1) {
				flexParams.right = (Long) right;
			} else {
				flexParams.right = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.Ѽ047CѼѼ047C047C047CѼ(Float.valueOf((Float) right).doubleValue(), lType);
			}
		}
	}

	@Override
	public void setMaxHeight(Object maxHeight, long lType) {
		if (state == readyState) {
			flexLayout.getLayoutParams();
			if (lType == -1) {
				flexParams.maxHeight = (Long) maxHeight;
			} else {
				flexParams.maxHeight = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.Ѽ047CѼѼ047C047C047CѼ(Float.valueOf((Float) maxHeight).doubleValue(), lType);
			}
		}
	}

	/**
	 * The walk is depth-first, so a nested container's children are updated before the nested
	 * container itself. An empty container is left untouched.
	 */
	public void propagateEnabled(FlexContainer currFlex, boolean isEnabled) {
		int count = currFlex.childWidgets.size();
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				LuaWidget child = currFlex.childWidgets.get(i);
				if (child instanceof FlexContainer) {
					propagateEnabled((FlexContainer) child, isEnabled);
				}
				child.с044104410441сс0441с(isEnabled);
			}
		}
	}

	public class ScrollListener implements ScrollCallbacks {
		@Override
		public boolean checkLayoutPending() {
			return isLayoutPending(FlexContainer.this);
		}

		@Override
		public boolean checkRemoved() {
			return isRemoved(FlexContainer.this);
		}

		@Override
		public void onScrollChanged() {
			// Does nothing
		}

		@Override
		public void onPush() {
			// Both the scrollingEvents table and the specific entry must be set, or no message is
			// sent. A set scrollingEvents value is cast to LuaTable.
			Object callback = FlexContainer.this.getTable(SCROLLING_EVENTS_KEY);
			if (callback != LuaNil.nil) {
				//fire onPush
				Object onPushCB = ((LuaTable) callback).getTable(ON_PUSH_KEY);
				if (onPushCB != LuaNil.nil) {
					Message m = Message.obtain();
					m.what = 1;
					m.obj = onPushCB;
					Bundle b = new Bundle(1);
					b.putSerializable("key0", FlexContainer.this);
					m.setData(b);
					KonyMain.getActContext();
					KonyMain.getLuaHandler().sendMessage(m);
				}
			}
		}

		@Override
		public void onReachingBeginning() {
			Object callback = FlexContainer.this.getTable(SCROLLING_EVENTS_KEY);
			if (callback != LuaNil.nil) {
				//fire onReachingBeginning
				Object onReachingBeginningCB = ((LuaTable) callback).getTable(ON_REACHING_BEGINNING_KEY);
				if (onReachingBeginningCB != LuaNil.nil) {
					Message m = Message.obtain();
					m.what = 1;
					m.obj = onReachingBeginningCB;
					Bundle b = new Bundle(1);
					b.putSerializable("key0", FlexContainer.this);
					m.setData(b);
					KonyMain.getActContext();
					KonyMain.getLuaHandler().sendMessage(m);
				}
			}
		}

		@Override
		public void onPull() {
			Object callback = FlexContainer.this.getTable(SCROLLING_EVENTS_KEY);
			if (callback != LuaNil.nil) {
				//fire onPull
				Object onPullCB = ((LuaTable) callback).getTable(ON_PULL_KEY);
				if (onPullCB != LuaNil.nil) {
					Message m = Message.obtain();
					m.what = 1;
					m.obj = onPullCB;
					Bundle b = new Bundle(1);
					b.putSerializable("key0", FlexContainer.this);
					m.setData(b);
					KonyMain.getActContext();
					KonyMain.getLuaHandler().sendMessage(m);
				}
			}
		}

		@Override
		public void onReachingEnd() {
			Object callback = FlexContainer.this.getTable(SCROLLING_EVENTS_KEY);
			if (callback != LuaNil.nil) {
				//fire onReachingEnd
				Object onReachingEndCB = ((LuaTable) callback).getTable(ON_REACHING_END_KEY);
				if (onReachingEndCB != LuaNil.nil) {
					Message m = Message.obtain();
					m.what = 1;
					m.obj = onReachingEndCB;
					Bundle b = new Bundle(1);
					b.putSerializable("key0", FlexContainer.this);
					m.setData(b);
					KonyMain.getActContext();
					KonyMain.getLuaHandler().sendMessage(m);
				}
			}
		}

		@Override
		public boolean checkInitialized() {
			return isInitializedFlag(FlexContainer.this);
		}

		@Override
		public boolean checkLayoutFrozen() {
			return isLayoutFrozen(FlexContainer.this);
		}

	}

	/**
	 * Fires the container's onClick callback when it is tapped.
	 */
	public class ClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			logEvent("Touch", "FlexContainer_onClick");
			LuaTable clickViewTable = null;
			// Without a click position helper no table is built. key1 is then left out and the
			// callback receives only the widget.
			if (FlexContainer.getClickPositionHelper(FlexContainer.this) != null)
				clickViewTable = FlexContainer.accessClickPositionHelper(FlexContainer.this).buildClickTable(v, FlexContainer.getBaseLayout(FlexContainer.this), true);
			//Instrumentation Call
			if (KonyMain.DEBUG && AutomationHelper.getMode() == AutomationHelper.Mode.ACTIVE) {
				HashMap properties = new HashMap<>();
				properties.put("widgetType", "flexcontainer");
				properties.put("ActionType", "click");
				KonyApplication.getKonyAutomationVM().вввв0432в04320432(properties, FlexContainer.this, clickViewTable);
			}

			Object clickCb = FlexContainer.superGetTable(FlexContainer.this, ON_CLICK_KEY);
			if (clickCb != LuaNil.nil) {
				// Haptic feedback fires only if hapticEnabled is set, a callback exists and a
				// touch view is present.
				if (hapticEnabled) {
					if (getTouchView(FlexContainer.this) != null) {
						getContainerView(FlexContainer.this).performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
					}
				}
				Message m = Message.obtain();
				m.what = 1;
				m.obj = (Function) clickCb;
				Bundle b = new Bundle(2);
				b.putSerializable("key0", FlexContainer.this);
				if (clickViewTable != null)
					b.putSerializable("key1", clickViewTable);
				m.setData(b);
				KonyMain.getLuaHandler().sendMessage(m);
			}
		}
	}

	public class IdleTask implements MessageQueue.IdleHandler {
		@Override
		public boolean queueIdle() {
			KonyMain.getVM().ѿ047F047Fѿѿ047F047F047F(null);
			// Returning false removes this handler from the queue, so it runs once per
			// registration.
			return false;
		}
	}

	private Object invokeSuperGetTable(Object key) {
		// This calls the superclass getTable directly, bypassing any getTable override in this
		// class.
		return super.getTable(key);
	}
}
