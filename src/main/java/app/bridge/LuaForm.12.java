package app.bridge;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.KonyForm;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.flex.KonyFlexLayout;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges a KonyForm to script-side handlers. Most form events look up a handler by key and post
 * it to the Lua handler as a Message. The device-back query instead runs its handler on the
 * calling thread.
 */
public class LuaForm extends GestureWidget implements KonyFlexLayout.KonyFlexLayout$u3b4u3bbu3bbu3b4u3bbu3b4u3b4 {
  public int currentState = LuaForm.initialState;
  public KonyForm form;
  private CopyOnWriteArrayList<IntListener> listeners;
  public static String appLevelWidgetConfigKey = "appLevelWidgetConfig";
  public static String preOrientationChangeKey = "preOrientationChange ";
  public static String onDeviceBackKey = "onDeviceBack";
  public static String KEY_ON_ACTION_BAR_BACK = "onActionBarBack";
  public static int scrollStateIdle = 2;
  public static int scrollStateSettling = 2;
  public static int scrollStateActive = 3;
  public static String onOrientationChangeKey = "onOrientationChange";
  public static String onHideKey = "onHide";
  public Vector<LuaWidget> widgets = new Vector<LuaWidget>(10);

  public void applyFormSkin(Skin skin) {
    this.form.applySkin(skin);
  }

  public void refreshFormBackground() {
    KonyForm form = this.form;
    if (form != null) form.setBackgroundStateForAllViewGroups(form);
  }

  public void updateLayoutFlag() {
    this.setLayoutFlag(true);
  }

  public void advanceScrollState() {
    // Moves to scrollStateActive only when the current state equals scrollStateSettling. Any other
    // state is left unchanged.
    if (this.currentState == scrollStateSettling) this.currentState = scrollStateActive;
  }

  public void addListener(IntListener listener) {
    this.listeners.add(listener);
  }

  public void removeListener(IntListener listener) {
    this.listeners.remove(listener);
  }

  /**
   * Every entry except the given widget itself, compared by identity, is notified. Each entry must
   * be a LuaWidget or the cast throws.
   */
  public void notifyOtherWidgets(Object[] widgets, LuaWidget widget) {
    for (Object obj : widgets) {
      if (obj != widget) {
        ((LuaWidget) obj).ю044E044E044Eю044E044Eю(widget);
      }
    }
  }

  static public interface DrawerStateListener {
    int getLifecycleState();

    void onScrollReset();
  }

  public void scrollFormToEnd() {
    // Outside native flex mode the form is not scrolled; only its state is updated.
    if (flexMode != nativeFlexMode) {
      updateFormState(LuaForm.scrollStateIdle, null);
      return;
    }
    form.scrollToEnd();
  }

  /**
   * Always returns a one-element array. With no children that element is an empty Vector rather
   * than a LuaTable, so callers must accept either.
   */
  public synchronized Object[] getChildWidgetsAsTable() {
    ArrayList<LuaWidget> widgetChildren = getChildWidgets();
    if (widgetChildren == null || widgetChildren.size() <= 0) {
      return new Object[] { new Vector() };
    } else {
      Vector<LuaWidget> vChildWidgets = new Vector(widgetChildren);
      LuaTable luaTable = new LuaTable();
      luaTable.addAll(vChildWidgets);
      return new Object[] { luaTable };
    }
  }

  public boolean isFooterEnabled() {
    // This is true only when appLevelWidgetConfig.footer.enabled exists and converts to a non-null
    // value. Any missing level yields false.
    Object prop = super.getTable(appLevelWidgetConfigKey);
    if (prop instanceof LuaTable) {
      Object propFooter = ((LuaTable) prop).getTable("footer");
      if (propFooter instanceof LuaTable) {
        Object isFooterEnabled = CommonUtil.Њ040AЊЊ040A040A040A040A(((LuaTable) propFooter).getTable("enabled"));
        if (isFooterEnabled != null) {
          return (Boolean) isFooterEnabled;
        }
      }
    }
    return false;
  }

  public void setDefaultUnitSize(Object defaultUnit) {
    // The raw value is stored before the mode check, so fixed mode keeps the table entry but never
    // applies a unit.
    super.setTable("defaultUnitSize", defaultUnit);
    if (flexMode == fixedFlexMode) return;
    Object result = CommonUtil.ЊЊ040AЊЊ040A040A040A(defaultUnit, 2);
    if (result != null) {
      String unitStr = (String) result;
      // unit flags passed to KonyForm.setDefaultUnit
      if (unitStr.equalsIgnoreCase("%")) {
        // Matching ignores case, and any other string leaves the unit unchanged. Form and property
        // always receive the same flag.
        form.setDefaultUnit(536870912L);
        super.setProperty("defaultUnitSize", 536870912L);
      } else if (unitStr.equalsIgnoreCase("dp")) {
        form.setDefaultUnit(268435456L);
        super.setProperty("defaultUnitSize", 268435456L);
      } else if (unitStr.equalsIgnoreCase("px")) {
        form.setDefaultUnit(805306368L);
        super.setProperty("defaultUnitSize", 805306368L);
      }
    }
  }

  /**
   * action is an index into widgets. Null or nil data, an out-of-range index, or an empty slot
   * returns null. Otherwise the array holds the widget.
   */
  public synchronized Object[] runWidgetAction(final Object data,
                                               final int action,
                                               final Object args) {
    if (data == null
        || data == LuaNil.nil) return null;
    final int widgetCount = widgets.size();
    if (action < 0
        || action >= widgetCount) {
      return null;
    }
    LuaWidget widget = widgets.elementAt(action);
    if (widget == null) {
      return null;
    }
    Object result[] = new Object[1];
    result[0] = widget;
    // In native flex mode the widget is added later on the main thread, so the result is returned
    // before that work runs.
    if (flexMode == nativeFlexMode) {
      final LuaWidget targetWidget = widget;
      class WidgetActionTask implements Runnable {
        @Override
        public void run() {
          addWidgetAsync(targetWidget,
                         data,
                         action,
                         args);
        }
      }
      Runnable task = new WidgetActionTask();
      KonyMain.runOnMainThread(task);
    } else {
      isGestureTarget(widget);
      invokeWidgetAction(data, action);
    }
    return result;
  }

  @Override
  public void ё0451ё04510451045104510451(int mode) {
  }

  @Override
  public int ёёёё0451045104510451() {
    return flexMode;
  }

  public class FormActionListener implements KonyForm.KonyForm$u3c5u3b9u3b9u3c5u3c5u3c5u3b9 {
    @Override
    public void ѰѰ0470Ѱ047004700470Ѱ(boolean landscape) {
      // The handler is looked up again on every event, so a handler replaced in script takes
      // effect. Nil is stored as null.
      Object handler = LuaForm.lookupOrientationChange(LuaForm.this, LuaForm.onOrientationChangeKey);
      LuaForm.setOrientationChangeCallback(LuaForm.this, handler != LuaNil.nil ? (Function) handler : null);
      if (LuaForm.getOrientationChangeCallback(LuaForm.this) != null) {
        Message message = Message.obtain();
        message.what = 7;
        message.obj = LuaForm.getOrientationChangeCallback(LuaForm.this);
        Bundle bundle = new Bundle(3);
        bundle.putSerializable("key0", LuaForm.this);
        // Landscape is sent as 2.0 and portrait as 1.0.
        bundle.putDouble("key1", landscape ? 2.0 : 1.0);
        bundle.putSerializable("hideProgress", false);
        message.setData(bundle);
        KonyMain.getActContext();
        KonyMain.getLuaHandler().sendMessage(message);
      }
    }
  }

  public class FormEventListener implements KonyForm.KonyForm$u3c5u3b9u3c5u3b9u3b9u3b9u3c5 {
    @Override
    public boolean Ѱ0470Ѱ0470Ѱ04700470Ѱ() {
      Object handler = LuaForm.lookupActionBarBack(LuaForm.this, LuaForm.KEY_ON_ACTION_BAR_BACK);
      LuaForm.setActionBarBackCallback(LuaForm.this, handler != LuaNil.nil ? (Function) handler : null);
      if (LuaForm.getActionBarBackCallback(LuaForm.this) != null) {
        Message message = Message.obtain();
        message.what = 1;
        message.obj = LuaForm.getActionBarBackCallback(LuaForm.this);
        Bundle bundle = new Bundle(1);
        bundle.putSerializable("key0", LuaForm.this);
        message.setData(bundle);
        KonyMain.getActContext();
        KonyMain.getLuaHandler().sendMessage(message);
      }
      // Always reports the event as unhandled here, because the script handler only runs once the
      // message is processed.
      return false;
    }
  }

  public class FormFocusListener implements KonyForm.KonyForm$u3c5u3c5u3b9u3c5u3c5u3c5u3b9 {
    @Override
    public void Ѱ0470ѰѰ047004700470Ѱ() {
      // Holds the same monitor as the synchronized methods, so this loop does not interleave with
      // them. A widget implementing both interfaces gets both calls.
      synchronized (LuaForm.this) {
        if (LuaForm.this.widgets != null) {
          for (int i = 0; i < LuaForm.this.widgets.size(); i++) {
            LuaWidget widget = LuaForm.this.widgets.get(i);
            if (widget instanceof HideAwareWidget) {
              ((HideAwareWidget) widget).onFormHide();
            }
            if (widget instanceof HideAwareView) {
              ((HideAwareView) widget).onHostFormHidden();
            }
          }
        }
      }
      JSONObject object = new JSONObject();
      // A JSON failure is only logged, and the hide event is still reported.
      try {
        object.put("formdur", LuaForm.this.getFormDuration().intValue());
      } catch (JSONException e) {
        KonyApplication.getKonyLoggerInstance()
            .ББ0411Б04110411ББ(0, "LuaForm", " formtime json Exception ::" + e.toString());
      }
      LuaForm owner = LuaForm.this;
      // The analytics event is sent before the script hide handler is queued.
      owner.reportEvent("FormOnHide", (String) owner.getTable(LuaWidget.її0457їїїї), object);
      Object handler = LuaForm.lookupHide(LuaForm.this, LuaForm.onHideKey);
      LuaForm.setHideCallback(LuaForm.this, handler != LuaNil.nil ? (Function) handler : null);
      if (LuaForm.getHideCallback(LuaForm.this) != null) {
        Message message = Message.obtain();
        message.what = 7;
        message.obj = LuaForm.getHideCallback(LuaForm.this);
        Bundle bundle = new Bundle(1);
        bundle.putSerializable("key0", LuaForm.this);
        message.setData(bundle);
        KonyMain.getActContext();
        KonyMain.getLuaHandler().sendMessage(message);
      }
    }
  }

  public class FormRefreshListener implements KonyForm.KonyForm$u3c5u3c5u3c5u3b9u3c5u3c5u3b9 {
    @Override
    public void Ѱ04700470Ѱ047004700470Ѱ(boolean landscape) {
      Object handler = LuaForm.lookupPreOrientationChange(LuaForm.this, LuaForm.preOrientationChangeKey);
      LuaForm.setPreOrientationChangeCallback(LuaForm.this, handler != LuaNil.nil ? (Function) handler : null);
      if (LuaForm.getPreOrientationChangeCallback(LuaForm.this) != null) {
        Message message = Message.obtain();
        message.what = 7;
        message.obj = LuaForm.getPreOrientationChangeCallback(LuaForm.this);
        Bundle bundle = new Bundle(2);
        bundle.putSerializable("key0", LuaForm.this);
        bundle.putDouble("key1", landscape ? 2.0 : 1.0);
        bundle.putSerializable("hideProgress", false);
        message.setData(bundle);
        KonyMain.getActContext();
        KonyMain.getLuaHandler().sendMessage(message);
      }
    }
  }

  public class FormSizeListener implements KonyForm.KonyForm$u3c5u3c5u3c5u3c5u3c5u3c5u3b9 {
    @Override
    public boolean Ѱ047004700470Ѱ04700470Ѱ() {
      Object handler = LuaForm.lookupDeviceBack(LuaForm.this, LuaForm.onDeviceBackKey);
      LuaForm.setDeviceBackCallback(LuaForm.this, handler != LuaNil.nil ? (Function) handler : null);
      if (LuaForm.getDeviceBackCallback(LuaForm.this) != null) {
        try {
          Object[] results = ((Function) LuaForm.getDeviceBackCallback(LuaForm.this))
              .execute(new Object[] { LuaForm.this });
          if (results != null && results.length > 0) {
            return (Boolean) results[0];
          }
        } catch (Exception e) {
          KonyApplication.getKonyLoggerInstance()
              .ББ0411Б04110411ББ(2, "LuaForm", Log.getStackTraceString(e));
        }
      }
      return false;
    }

    @Override
    public void ѰѰ04700470Ѱ04700470Ѱ() {
      // This shares the device-back callback slot with the synchronous query and posts it with
      // message code 1.
      Object handler = LuaForm.lookupDeviceBackNotification(LuaForm.this, LuaForm.onDeviceBackKey);
      LuaForm.setDeviceBackCallback(LuaForm.this, handler != LuaNil.nil ? (Function) handler : null);
      if (LuaForm.getDeviceBackCallback(LuaForm.this) != null) {
        Message message = Message.obtain();
        message.what = 1;
        message.obj = LuaForm.getDeviceBackCallback(LuaForm.this);
        Bundle bundle = new Bundle(1);
        bundle.putSerializable("key0", LuaForm.this);
        message.setData(bundle);
        KonyMain.getActContext();
        KonyMain.getLuaHandler().sendMessage(message);
      }
    }
  }
}
