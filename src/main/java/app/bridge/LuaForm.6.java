package app.bridge;

import android.os.Looper;
import android.os.MessageQueue;
import android.util.Log;
import android.view.View;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.KonyForm;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.flex.KonyFlexLayout;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Form widget that backs a Lua table of properties with a KonyForm view. While currentState equals
 * initialState, reads either trigger widget initialization or return null, and writes are also
 * recorded in tableOverrides.
 */
public class LuaForm extends GestureWidget implements KonyFlexLayout.KonyFlexLayout$u3b4u3bbu3bbu3b4u3bbu3b4u3b4 {
    public static String globalHeadersKey = "globalHeaders";
    public static String masterDataLoadKey = "masterDataLoad";
    public static String onDeviceMenuKey = "onDeviceMenu";
    public static String orientationModeKey = "orientationMode";
    public static String needAppLevelMenuKey = "needAppLevelMenu";
    public static String displayOrientationKey = "displayOrientation";
    public static String menuPositionKey = "menuPosition";
    public static String globalFootersKey = "globalFooters";
    public static String systemUiConfigKey = "systemUiConfig";
    public static String contentMeasuredWidthKey = "contentMeasuredWidth";
    public static int initialState;
    public static String navigationBarColorKey = "navigationBarColor";
    public static String contentSizeMeasuredKey = "contentSizeMeasured";
    public static String contentMeasuredHeightKey = "contentMeasuredHeight";
    public static String enableScrollingKey = "enableScrolling";
    public static String footersKey = "footers";
    public static String titleKey = "title";
    public static String initKey = "init";
    public static String headersKey = "headers";
    public static String needAppMenuKey = "needAppMenu";
    private HashMap<Object, Object> tableOverrides;
    public KonyForm form;
    private boolean headersLoaded;
    private boolean footersLoaded;
    public int currentState = initialState;
    public long scrollTimestamp = -1L;
    public Vector<LuaWidget> widgets = new Vector<LuaWidget>(10);
    public Vector<LuaWidget> drawerWidgets = new Vector<LuaWidget>(10);
    public Vector<LuaWidget> bodyWidgets2 = new Vector<LuaWidget>(10);
    public Vector<LuaWidget> bodyWidgets = new Vector<LuaWidget>(10);
    public Vector<LuaWidget> hiddenWidgets = new Vector<LuaWidget>(10);
    private boolean appMenuEnabled = false;
    private LuaWidget focusedWidget;
    private boolean visible;
    private LuaWidget drawerLayoutWidget;
    private String drawerMode;
    private String drawerWidth;
    private String drawerShadowColor;
    private String drawerOpenIcon;
    private String drawerClosedIcon;
    private boolean overlapActionBar;
    public MessageQueue.IdleHandler idleHandler;
    public MotionEventListener motionEventListener;
    /**
     * Null and LuaNil both go to refreshFullscreen. Any other value must be a Double and is
     * truncated to an int, so 3.7 becomes 3; a non-Double throws ClassCastException.
     */
    private void applyDelay(Object value) {
        if (value == null) {
            SystemBarsController.refreshFullscreen();
            return;
        }
        if (value != LuaNil.nil) {
            SystemBarsController.applyLegacyVisibility(((Double)value).intValue());
            return;
        }
        SystemBarsController.refreshFullscreen();
    }
    @Override
    public synchronized void cleanup() {
        // A second call returns at once, because destroyedState is set only at the very end.
        if(this.lifecycleState == this.destroyedState) {
            return;
        }
        // The scroll position is saved while the form and its widgets are still attached.
        this.saveScrollPosition();
        if (this.form != null) {
            // Drawer and bodyWidgets2 children are reattached to the form's containers before
            // form.cleanup() runs and before form is set to null further down.
            for (LuaWidget elem : this.drawerWidgets) {
                ((GestureWidget)elem).attachToView(this.form.щщ0449щ0449щщ);
            }
            for (LuaWidget elem : this.bodyWidgets2) {
                ((GestureWidget)elem).attachToView(this.form.щ04490449щ0449щщ);
            }
            this.form.cleanup();
        }
        for(LuaWidget elem : this.drawerWidgets) {
            ((GestureWidget)elem).attachToView(this.form.щщ0449щ0449щщ);
        }
        for(LuaWidget elem : this.bodyWidgets2) {
            ((GestureWidget)elem).attachToView(this.form.щ04490449щ0449щщ);
        }
        this.drawerWidgets.clear();
        this.bodyWidgets2.clear();
        this.cachedValue = null;
        this.cacheVersion = 0;
        this.cacheMap.clear();
        for(LuaWidget elem : this.bodyWidgets) {
            elem.cleanup();
        }
        for(LuaWidget elem : this.hiddenWidgets) {
            elem.cleanup();
        }
        // Only widgets whose parent is this form, and section widgets, are detached and cleaned
        // here; any other widget is left untouched.
        for(LuaWidget elem : this.widgets) {
            if(elem.getParent() == this || elem instanceof SectionWidget) {
                elem.ѣ04630463ѣѣ0463ѣ0463(null);
                elem.cleanup();
            }
        }
        this.focusedWidget = null;
        this.form = null;
        this.headersLoaded = false;
        this.footersLoaded = false;
        this.motionEventListener = null;
        // The idle handler is queued on the calling thread's queue each time the form is cleaned
        // up. It is skipped when there is no queue.
        MessageQueue queue = Looper.myQueue();
        if(queue != null) {
            queue.addIdleHandler(this.idleHandler);
        }
        this.lifecycleState = this.destroyedState;
    }
    @Override
    public LuaWidget getChildWidget(String name) {
        // The result is null before initialization, and also when the named entry is not a
        // LuaWidget.
        if(this.currentState != initialState) {
            Object child = super.getTable(name);
            if(child instanceof LuaWidget) {
                return ((LuaWidget)child);
            }
            return null;
        }
        return null;
    }
    @Override
    public synchronized ArrayList<LuaWidget> getChildWidgets() {
        if(this.currentState == initialState) {
            return null;
        }
        // Callers get a copy, so they can iterate without holding this lock, and their changes do
        // not affect widgets.
        ArrayList<LuaWidget> list = new ArrayList<LuaWidget>(this.widgets);
        Collections.copy(list, this.widgets);
        return list;
    }
    @Override
    public String getID() {
        return super.getTable(this.idKey).toString();
    }
    @Override
    public LuaWidget getParent() {
        return null;
    }
    @Override
    public Hashtable getProperties() {
        // The result is a fixed map from property name to type name, or null before
        // initialization.
        if(this.currentState == initialState) {
            return null;
        }
        Hashtable properties = new Hashtable();
        properties.put(titleKey, "string");
        properties.put(childrenKey, "table");
        properties.put(menuPositionKey, "number");
        properties.put(onDeviceMenuKey, "function");
        properties.put(layoutKey, "table");
        return properties;
    }
    @Override
    public Object getProperty(String name) {
        if(this.currentState == initialState) {
            return null;
        }
        return super.getTable(name);
    }
    @Override
    public Object getTable(Object name) {
        // While still in the initial state, any read initializes the widgets unless
        // mvcInitializeView holds false or a value other than a Boolean or LuaNil.
        if(this.currentState == initialState) {
            Object initializeView = super.getTable("mvcInitializeView");
            if(initializeView instanceof LuaNil || initializeView instanceof Boolean && (Boolean) initializeView) {
                this.initializeWidgets();
            }
        }
        // The key is interned so that the == checks below match by identity against the string
        // literals and the static key fields. A non-String name throws ClassCastException.
        String key = ((String)name).intern();
        // legacy property names map to their current keys
        if(key == needAppLevelMenuKey) {
            name = needAppMenuKey;
        }
        if(key == orientationModeKey) {
            name = displayOrientationKey;
        }
        if(key == globalHeadersKey) {
            name = headersKey;
        }
        if(key == globalFootersKey) {
            name = footersKey;
        }
        if(key == masterDataLoadKey) {
            name = initKey;
        }
        // This comes from the visible field, not from a stored table entry.
        if(key == enableScrollingKey) {
            return Boolean.valueOf(this.visible);
        }
        if(key == "drawerLayout") {
            return this.drawerLayoutWidget;
        }
        if(key == "drawerLayout") {
            return this.drawerLayoutWidget;
        }
        if(key == "drawerWidth") {
            return this.drawerWidth;
        }
        if(key == "drawerShadowColor") {
            return this.drawerShadowColor;
        }
        if(key == "drawerOpenIcon") {
            return this.drawerOpenIcon;
        }
        if(key == "drawerClosedIcon") {
            return this.drawerClosedIcon;
        }
        // The size table is built on each read. width and height are set only when the matching
        // measured entry is not LuaNil, and each stored value must be an Integer.
        if(key == contentSizeMeasuredKey) {
            LuaTable size = new LuaTable();
            Object measured = super.getTable(contentMeasuredWidthKey);
            if(measured != LuaNil.nil) {
                size.setTable("width", CommonUtil.ѬѬѬ046CѬѬѬѬ((Integer)measured));
            }
            measured = super.getTable(contentMeasuredHeightKey);
            if(measured != LuaNil.nil) {
                size.setTable("height", CommonUtil.ѬѬѬ046CѬѬѬѬ((Integer)measured));
            }
            return size;
        }
        return super.getTable(name);
    }
    @Override
    public String getType() {
        return "Form";
    }
    @Override
    public View getWidget() {
        // A destroyed form is rebuilt by configureForm before its view is returned.
        if(this.lifecycleState == this.destroyedState) {
            this.configureForm();
        }
        return this.form.getViewObject();
    }
    @Override
    public int getWidth() {
        return KonyMain.getActContext().getDisplayWidth();
    }
    @Override
    public synchronized void handleOrientationChange(int orientation) {
        // Orientation changes are ignored once the form is destroyed.
        if(this.lifecycleState == this.destroyedState) {
            return;
        }
        // In this display mode, the padding is re-parsed and a layout is requested before the form
        // and its children are notified.
        if(this.displayMode == 4) {
            Object padding = super.getTable(this.paddingKey);
            if(padding != null) {
                if(padding != LuaNil.nil) {
                    this.form.setPadding(this.parsePadding(padding, null));
                }
            }
            this.form.getFormLayout().requestLayout();
        }
        // The form is notified first, then every child list in a fixed order.
        this.form.handleOrientationChange();
        Iterator<LuaWidget> iterator = this.widgets.iterator();
        while(iterator.hasNext()) {
            iterator.next().handleOrientationChange(orientation);
        }
        iterator = this.drawerWidgets.iterator();
        while(iterator.hasNext()) {
            iterator.next().handleOrientationChange(orientation);
        }
        iterator = this.bodyWidgets.iterator();
        while(iterator.hasNext()) {
            iterator.next().handleOrientationChange(orientation);
        }
        iterator = this.hiddenWidgets.iterator();
        while(iterator.hasNext()) {
            iterator.next().handleOrientationChange(orientation);
        }
        iterator = this.bodyWidgets2.iterator();
        while(iterator.hasNext()) {
            iterator.next().handleOrientationChange(orientation);
        }
        // The app menu is refreshed only on API level 11 or higher, when it is enabled and a
        // shared instance exists.
        if(KonyMain.mSDKVersion >= 11) {
            if(this.appMenuEnabled) {
                if(ObjectWrapper.getSharedInstance() != null) {
                    ObjectWrapper.getSharedInstance().handleOrientationChange();
                }
            }
        }
    }
    @Override
    public void setEnabled(boolean enabled) {
    }
    @Override
    public void setFocus() {
    }
    @Override
    public void setFontColor(Object[] colors) {
    }
    @Override
    public void setTable(Object name, Object value) {
        String key = ((String)name).intern();
        // Writes made in the initial state are recorded under the original, un-aliased key, then
        // handled as usual below.
        if(this.currentState == initialState) {
            if(this.tableOverrides == null) {
                this.tableOverrides = new HashMap<>();
            }
            this.tableOverrides.put(key, value);
        }
        // propertyKey carries the alias only to applyProperty at the end. The table entry written
        // by the final else branch is stored under key.
        String propertyKey = key;
        if(key == needAppLevelMenuKey) {
            propertyKey = needAppMenuKey;
        }
        if(key == orientationModeKey) {
            propertyKey = displayOrientationKey;
        }
        if(key == globalHeadersKey) {
            propertyKey = headersKey;
        }
        if(key == globalFootersKey) {
            propertyKey = footersKey;
        }
        if(key == masterDataLoadKey) {
            propertyKey = initKey;
        }
        // The colour must be exactly eight hex digits, such as "FF00AA33"; any other text is
        // stored as null. A null or LuaNil value skips this branch and reaches the final else
        // branch as is.
        if(key == navigationBarColorKey && value != null && value != LuaNil.nil) {
            try {
                if(!Pattern.compile("^([A-Fa-f0-9]{8})$").matcher(value.toString()).matches()) {
                    value = null;
                }
                super.setTable(navigationBarColorKey, value);
            }
            catch(PatternSyntaxException e) {
                // After a pattern error the entry is left unchanged and the error is only logged.
                KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(2, "LuaForm", Log.getStackTraceString(e));
            }
        }
        else if(key == systemUiConfigKey) {
            // The value is stored only if it converts to a number from 0 to 19 inclusive, so 5.5
            // is kept and 20 is stored as null. NaN also becomes null, because both comparisons
            // are false for it.
            Object number = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 1);
            if(number == null) {
                value = null;
            }
            else {
                double config = ((Double)number).doubleValue();
                if(!(config >= 0) || !(config <= 19)) {
                    value = null;
                }
            }
            key = systemUiConfigKey;
            super.setTable(key, value);
        }
        else if(key == "drawerLayout") {
            // Null and LuaNil are ignored, and nothing is written to the table. A String is
            // converted first, and only a LuaWidget result replaces the current drawer widget.
            if(value != null) {
                if(value != LuaNil.nil) {
                    if((value instanceof String)) {
                        value = LuaValueConverter.convertValue(value);
                    }

                    if((value != null) && ((value instanceof LuaWidget))) {
                        this.replaceDrawerWidget(this.drawerLayoutWidget, ((LuaWidget)value));
                    }
                }
            }
        }
        else if(key == "overlapActionBar") {
            // If the value does not convert, the previous overlapActionBar setting is kept.
            Object flag = CommonUtil.Њ040AЊЊ040A040A040A040A(value);
            if(flag != null) {
                this.overlapActionBar = (((Boolean)flag)).booleanValue();
            }
        }
        else if(key == "drawerType") {
            if(value == null || value == LuaNil.nil) {
                this.drawerMode = "temporary";
            }
        }
        else if(key == "drawerAlign") {
            if(value == null || value == LuaNil.nil) {
                this.drawerMode = "left";
            }
        }
        else if(key == "drawerWidth") {
            // A missing, nil or empty width falls back to "50%".
            if(value != null && value != LuaNil.nil) {
                value = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 2);
                String width = value.toString();
                if(width.length() != 0) {
                    this.drawerWidth = width;
                }
                else {
                    this.drawerWidth = "50%";
                }
            }
            else {
                this.drawerWidth = "50%";
            }
        }
        else if(key == "drawerOpenIcon") {
            // A null or LuaNil value leaves the previous icon in place, while an empty string is
            // stored as is.
            if(value != null && value != LuaNil.nil) {
                value = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 2);
                this.drawerOpenIcon = value.toString();
            }
        }
        else if(key == "drawerClosedIcon") {
            // A missing, nil or empty icon falls back to "ic_drawer.png".
            if(value != null && value != LuaNil.nil) {
                value = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 2);
                String icon = value.toString();
                if(icon.length() != 0) {
                    this.drawerClosedIcon = icon;
                }
                else {
                    this.drawerClosedIcon = "ic_drawer.png";
                }
            }
            else {
                this.drawerClosedIcon = "ic_drawer.png";
            }
        }
        else if(key == "drawerShadowColor") {
            if(value != null && value != LuaNil.nil) {
                value = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 2);
                this.drawerShadowColor = value.toString();
            }
        }
        else {
            super.setTable(key, value);
        }

        // Only a form in readyState applies the change right away; in every other state the value
        // is just stored.
        if(this.lifecycleState == this.readyState) {
            this.applyProperty(propertyKey, value);
        }
    }
    @Override
    public void setVisibility(boolean visibility) {
    }
    @Override
    public void setWeight() {
    }
    @Override
    public String toString() {
        return "Form: " + this.getTable(this.idKey);
    }
    public Vector<LuaWidget> getOverlayWidgets() {
        return this.bodyWidgets;
    }
    public KonyForm getForm() {
        return this.form;
    }
    /**
     * The result is in milliseconds. While scrollTimestamp is still -1, the result is the current
     * time plus 1.
     */
    public Long getElapsedTime() {
        return Long.valueOf(System.currentTimeMillis() - this.scrollTimestamp);
    }
}
