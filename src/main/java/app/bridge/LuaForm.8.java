package app.bridge;
import android.view.View;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.KonyForm;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.flex.KonyFlexLayout;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import java.util.Vector;

// LuaForm 控制类
public class LuaForm extends GestureWidget implements KonyFlexLayout.KonyFlexLayout$u3b4u3bbu3bbu3b4u3bbu3b4u3b4 {
   private Object[] cachedParams;
   private LuaWidget splitViewWidget;
   public Vector<LuaWidget> widgets = new Vector<LuaWidget>(10);
   public Vector<LuaWidget> drawerWidgets = new Vector<LuaWidget>(10);
   public Vector<LuaWidget> bodyWidgets2 = new Vector<LuaWidget>(10);
   private SegmentWidget2 segmentUI2Ref;
   private RecyclerSegWidget layoutHelper;
   private TabPaneWidget layoutType8;
   private BrowserWidget browserRef;
   private MapWidget2 formSkinB;
   private Vector<GestureWidget> addedWidgets;
   public Vector<LuaWidget> bodyWidgets = new Vector<LuaWidget>(10);
   public Vector<LuaWidget> hiddenWidgets = new Vector<LuaWidget>(10);
   private Vector<GestureWidget> pendingHeaderWidgets;
   public int currentState = nextFormId;
   public Vector<FlexContainer> flexChildWidgets = new Vector<FlexContainer>(10);
   /**
    * This is the sum of positive child priorities plus one per search box, and it is reset to zero
    * by resetLayout.
    */
   private int pendingChildCount = 0;
   private boolean animateOnShow;
   private float opacity;
   private boolean layoutRequested;
   public int configSource;
   public KonyForm form;
   public static String KEY_STATUS_BAR_HIDDEN = "statusBarHidden";
   public static String navigationBarColorKey = "navigationBarColor";
   public static String KEY_STATUS_BAR_COLOR = "statusBarColor";
   public static int nextFormId;

   public static String formAnimationKey = "formAnimation";
   public static String inTransitionConfigKey = "inTransitionConfig";
   public static String outTransitionConfigKey = "outTransitionConfig";
   public static String autoReverseAnimationKey = "autoReverseAnimation";
   public static String systemUiConfigKey = "systemUiConfig";

   public Vector<LuaWidget> getBodyWidgets() {
      return this.bodyWidgets2;
   }

   public synchronized void setChildData(final Object value, final int index, final Object extra) {
      // Null and Lua nil values are ignored without scheduling any work.
      if (value == null || value == LuaNil.nil) {
         return;
      }

      // The index is computed before posting, so the task uses the value from call time.
      final int fixedIndex = this.computeIndex(value, index);
      if (this.renderMode == LuaWidget.ю044E044Eю044E044E044E) {
         final class SetChildDataTask implements Runnable {
            @Override
            public void run() {
               setTableValue(LuaForm.this, value, fixedIndex, extra);
            }
         }

         KonyMain.runOnMainThread(new SetChildDataTask());
      }
   }

   public String getCompositeId() {
      // With id "frmA" and text "main" the result is "frmA-main". Without a String id, the text
      // alone is returned.
      return super.getTable(idKey) instanceof String ? (String)super.getTable(idKey) + "-" + super.getTable(textKey) : (String)super.getTable(textKey);
   }

   public void applySystemUi() {
      this.applyDelay(this.getTable(systemUiConfigKey));
   }

   public boolean hasPendingChildren() {
      return this.pendingChildCount > 0;
   }

   public Vector<LuaWidget> getAllWidgets() {
      return this.widgets;
   }

   public Vector<LuaWidget> getDrawerWidgets() {
      return this.drawerWidgets;
   }

   public void closeDrawer() {
      final class CloseDrawerTask implements Runnable {
         @Override
         public void run() {
            LuaForm.this.form.closeNavigationDrawer();
         }
      }

      KonyMain.runOnMainThread(new CloseDrawerTask());
   }

   public synchronized void addWidgets(Object[] args) {
      if (args == null || args.length == 0) {
         return;
      }

      LuaWidget lastWidget = null;
      // Counting starts at 1, so args[0] is never treated as a child. A call with a single
      // argument adds nothing.
      for (int i = 1; i < args.length; i++) {
         lastWidget = (LuaWidget) args[i];
         // In flex mode 4 only FlexContainer children are accepted. Widgets earlier in the same
         // call stay added when a later one throws.
         if (this.flexMode == 4 && !(lastWidget instanceof FlexContainer)) {
            throw new LuaError(100, "Error", "can't add invalid type of child widget:" + lastWidget.getTable(textKey));
         }

         lastWidget.setParent(this);
         // The type name is interned so the == comparisons with string literals below match by
         // value. Without intern() a name built at runtime would match none of the branches.
         String widgetType = lastWidget.getType().intern();

         // A pinned segment, browser, map or tab pane is remembered here and also falls through to
         // the regular widget list. Only the last pinned one of each kind is kept.
         if (widgetType == "SegmentUI2") {
            if (lastWidget instanceof SegmentWidget2) {
               if (((SegmentWidget2)lastWidget).isAutoHeight()) {
                  this.segmentUI2Ref = (SegmentWidget2) lastWidget;
               }
            } else if (lastWidget instanceof RecyclerSegWidget) {
               this.layoutHelper = (RecyclerSegWidget) lastWidget;
            }
         } else if (widgetType == "Browser") {
            if (((BrowserWidget) lastWidget).isBrowserPinned()) {
               this.browserRef = (BrowserWidget) lastWidget;
            }
         } else if (widgetType == "Map") {
            if (((MapWidget2) lastWidget).isMapPinned()) {
               this.formSkinB = (MapWidget2) lastWidget;
            }
         } else if (widgetType == "TabPane") {
            if (((TabPaneWidget) lastWidget).isTabPanePinned()) {
               this.layoutType8 = (TabPaneWidget) lastWidget;
            }
         } else if (lastWidget instanceof GestureWidget) {
            GestureWidget gestureWidget = (GestureWidget) lastWidget;
            int childPriority = gestureWidget.getPriority();
            // Only positive priorities count towards the pending total. Zero or negative values
            // leave it unchanged.
            if (childPriority > 0) {
               this.pendingChildCount += childPriority;
            }

            // Widgets placed in one of the special groups are not added to the regular widget list
            if (gestureWidget.isFlinging()) {
               if (this.pendingHeaderWidgets == null) {
                  this.pendingHeaderWidgets = new Vector<>();
               }

               this.pendingHeaderWidgets.add(gestureWidget);
               lastWidget.ѣ04630463ѣѣ0463ѣ0463(this);
               continue;
            } else if (gestureWidget.isCustomLayout()) {
               if (this.addedWidgets == null) {
                  this.addedWidgets = new Vector<>();
               }

               this.addedWidgets.add(gestureWidget);
               lastWidget.ѣ04630463ѣѣ0463ѣ0463(this);
               continue;
            } else if (gestureWidget.canDispatchGesture()) {
               this.bodyWidgets.add(gestureWidget);
               lastWidget.ѣ04630463ѣѣ0463ѣ0463(this);
               continue;
            } else if (gestureWidget.isScrollable()) {
               this.hiddenWidgets.add(gestureWidget);
               lastWidget.ѣ04630463ѣѣ0463ѣ0463(this);
               continue;
            }
         } else if (widgetType == "TextBox2" && ((TextBoxWidget) lastWidget).isSearchBox()) {
            // Each search text box counts as one pending child.
            this.pendingChildCount++;
         }

         lastWidget.ѣ04630463ѣѣ0463ѣ0463(this);
         this.widgets.add(lastWidget);
         // Containers that report pending cleanup are tracked so resetLayout can clear them with
         // the rest.
         if (lastWidget instanceof FlexContainer && ((FlexContainer) lastWidget).isCleanupPending()) {
            this.flexChildWidgets.add((FlexContainer) lastWidget);
         }

         if (KonyMain.DEBUG && KonyMain.enableBox2FlexConversion) {
            this.convertWidgetToFlex(lastWidget);
         }
      }

      // The widget lists are updated at once in every render mode. The view work is posted to the
      // main thread only in this mode.
      if (this.renderMode == LuaWidget.ю044E044Eю044E044E044E) {
         // Only the last widget of the call is checked here, not every container added.
         if (lastWidget instanceof FlexContainer && ((FlexContainer) lastWidget).isCleanupPending()) {
            CommonUtil.ЊЊ040AЊ040A040A040A040A((FlexContainer) lastWidget);
         }

         final class AddWidgetsTask implements Runnable {
            @Override
            public void run() {
               applyFormWidgets(LuaForm.this, args);
            }
         }

         KonyMain.runOnMainThread(new AddWidgetsTask());
      }
   }

   public int getFormAnimationValue() {
      Object animationValue = null;
      // With configSource 1 the animation is nested in the in-transition table. With 0 it is read
      // from the form's own table.
      if (this.configSource == 1) {
         Object inConfig = super.getTable(inTransitionConfigKey);
         if (inConfig != LuaNil.nil) {
            animationValue = ((LuaTable) inConfig).getTable(formAnimationKey);
         }
      } else if (this.configSource == 0) {
         animationValue = super.getTable(formAnimationKey);
      }
      // Lua numbers arrive as Double, so a value of 2.0 gives 2. The result is -1 when nothing is
      // set or configSource is neither 0 nor 1.
      return animationValue != null && animationValue != LuaNil.nil ? ((Double) animationValue).intValue() : -1;
   }

   public void applyStatusBarColor() {
      this.applyStatusBarColorValue(this.getTable(KEY_STATUS_BAR_COLOR));
   }

   public void relayout() {
      this.setLayoutRequested(false);
   }

   public boolean isLayoutRequested2() {
      return this.layoutRequested;
   }

   public synchronized void resetLayout() {
      this.dispatchOnDestroy();
      // Text and id are read before the map is cleared. They are restored only when there are no
      // cached form arguments to reapply.
      Object preservedText = super.getTable(textKey);
      Object preservedId = super.getTable(idKey);
      if (this.map != null) {
         this.map.clear();
      }

      if (this.cachedParams != null) {
         this.applyFormArguments(this.cachedParams);
      } else {
         super.setTable(textKey, preservedText);
         super.setTable(idKey, preservedId);
      }

      this.pendingChildCount = 0;
      this.cleanup();

      // Each child is released before the lists are cleared. Clearing first would leave no
      // references to release.
      for (LuaWidget widget : this.widgets) {
         if (widget instanceof FlexContainer) {
            ((FlexContainer) widget).onDestroy();
         } else if (widget instanceof SectionWidget) {
            ((SectionWidget) widget).clearState();
         } else if (widget instanceof CustomWidget) {
            ((CustomWidget) widget).dispose();
         } else if (widget instanceof MapWidget2) {
            ((MapWidget2) widget).release();
         } else if (widget instanceof RecyclerSegWidget) {
            ((RecyclerSegWidget) widget).reset();
         } else if (widget instanceof SegmentWidget2) {
            ((SegmentWidget2) widget).releaseRowWidgets();
         }
      }

      this.flexChildWidgets.clear();
      this.widgets.clear();
      this.bodyWidgets.clear();
      this.hiddenWidgets.clear();
      if (this.pendingHeaderWidgets != null) {
         this.pendingHeaderWidgets.clear();
      }

      if (this.addedWidgets != null) {
         this.addedWidgets.clear();
      }

      // The state goes back to the shared counter's current value, as at construction.
      this.currentState = nextFormId;
      this.animateOnShow = false;
      this.flushFormState();
      this.resetState();
   }

   public Vector<LuaWidget> getSideWidgets() {
      return this.hiddenWidgets;
   }

   /**
    * The delta may be negative. hasPendingChildren reports only a total above zero.
    */
   public void adjustPendingCount(int delta) {
      this.pendingChildCount += delta;
   }

   @Override
   public String getTextFromTable(LuaTable widgetTable) {
      String result = "";
      if (widgetTable == null) {
         return result;
      }

      // The primary key takes precedence. The fallback is read only when the primary value is nil,
      // and "" is returned when both are nil.
      Object animValue = widgetTable.getTable(primaryTextKey);
      if (animValue != LuaNil.nil) {
         result = result + (String)animValue;
      } else {
         animValue = widgetTable.getTable(fallbackTextKey);
         if (animValue != LuaNil.nil) {
            result = result + (String)animValue;
         }
      }

      return result;
   }

   public float getScaleFactor() {
      return this.opacity;
   }

   public void requestLayout2() {
      this.layoutRequested = true;
   }

   public int getFlexTotal() {
      return this.currentState;
   }

   public int getOutTransitionDuration() {
      // An out-transition value is read only when configSource is nonzero. With 0 the result is
      // always -1.
      if (this.configSource != 0) {
         Object transitionValue = super.getTable(outTransitionConfigKey);
         int duration = -1;
         if (transitionValue != LuaNil.nil) {
            transitionValue = ((LuaTable)transitionValue).getTable(formAnimationKey);
            if (transitionValue != LuaNil.nil) {
               duration = ((Double)transitionValue).intValue();
            }
         }

         return duration;
      } else {
         return -1;
      }
   }

   public void applyStatusBarHidden() {
      this.applyBooleanSetting(this.getTable(KEY_STATUS_BAR_HIDDEN));
   }

   public LuaWidget getSelectedWidget() {
      return this.splitViewWidget;
   }

   public boolean isAutoReverseAnimation() {
      Object reverseValue = super.getTable(autoReverseAnimationKey);
      // An unset value defaults to true.
      return reverseValue != LuaNil.nil ? (boolean)((Boolean)reverseValue) : true;
   }

   public String getCompositeIdFromTable(LuaTable widgetTable) {
      return widgetTable.getTable(idKey) instanceof String
              ? (String)widgetTable.getTable(idKey) + "-" + widgetTable.getTable(textKey)
              : (String)widgetTable.getTable(textKey);
   }

   @Override
   public View ЍЍЍ040DЍ040DЍЍ() {
      return this.getKonyForm();
   }

   public void refreshLayoutDeferred() {
      if (this.renderMode == LuaWidget.ю044E044Eю044E044E044E) {
         final class RefreshLayoutTask implements Runnable {
            @Override
            public void run() {
               // The mode is checked again when the task runs because it may change between post
               // and run.
               if (LuaForm.this.renderMode == LuaWidget.ю044E044Eю044E044E044E) {
                  LuaForm.this.form.refreshLayout();
               }
            }
         }

         this.form.post(new RefreshLayoutTask());
      }
   }

   public String getFormName() {
      return super.getTable(idKey) instanceof String ? (String)super.getTable(idKey) : "";
   }

   public String getFormId() {
      return (String)super.getTable(textKey);
   }

   public void applyNavigationBarColor() {
      this.setTitle(this.getTable(navigationBarColorKey));
   }

   @Override
   public void onOrientationChanged(int orientation) {
   }
}
