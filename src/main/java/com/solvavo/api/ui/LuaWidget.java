package com.solvavo.api.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.bridge.BlurController;
import app.bridge.ColorParser;
import app.bridge.ContentDimensions;
import app.bridge.FormContainer;
import app.bridge.GestureWidget;
import app.bridge.LoggerInstance2;
import app.bridge.LuaForm;
import app.bridge.PaddingSettings;
import app.bridge.ParentContainer;
import app.bridge.Skin;
import app.bridge.StateChangeListener;
import app.bridge.ThemeManager;
import app.bridge.ViewTableFactory;
import app.bridge.WidgetAnimationCallback;
import app.bridge.WidgetAnimator;

import com.solvavo.android.KonyApplication;
import com.solvavo.api.ui.flex.KonyFlexLayout;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.js.api.KonyJSObject;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * The base of every widget: a table of the widget's properties (the JS object's fields) that also
 * hears the view report a property it changed. Subclasses build their native view in getWidget and
 * set the state to ю044E044Eю044E044E044E once it exists; cleanup sets it back.
 */
public abstract class LuaWidget extends KonyJSObject implements StateChangeListener, Cloneable {

    /** The widget kinds the segment bindings tell apart. */
    public enum LuaWidget$u3ceu3c3u3c3u3ceu3ceu3c3u3c3 {
        БББ0411Б04110411, БББ0411041104110411, Б04110411Б041104110411
    }

    // States: the native view is built / not built.
    public static final int ю044E044Eю044E044E044E = 1;
    public static final int юю044Eю044E044E044E = 0;

    // Property keys. Their text is hidden in this code, so each key is its own identifier.
    public static final String її0457їїїї = "її0457їїїї";
    public static final String ї0457ї0457їїї = "ї0457ї0457їїї";
    public static final String її0457її0457ї = "її0457її0457ї";
    public static final String ї0457їїї0457ї = "ї0457їїї0457ї";
    public static final String її045704570457її = "її045704570457її";
    public static final String їїїї04570457ї = "їїїї04570457ї";
    public static final String ї04570457їїїї = "ї04570457їїїї";
    public static final String ї045704570457їїї = "ї045704570457їїї";
    public static final String їїїї0457її = "їїїї0457її";
    public static final String їїї0457ї0457ї = "їїї0457ї0457ї";
    public static final String ї0457045704570457її = "ї0457045704570457її";
    public static final String їїї0457їїї = "їїї0457їїї";
    public static final String їїї04570457її = "їїї04570457її";
    public static final String ї0457ї0457ї0457ї = "ї0457ї0457ї0457ї";
    public static final String її04570457їїї = "її04570457їїї";
    public static final String ї0457її0457її = "ї0457її0457її";
    public static final String її0457ї0457її = "її0457ї0457її";
    public static final String їїїїї0457ї = "їїїїї0457ї";
    public static final String ї04570457ї0457ї0457 = "ї04570457ї0457ї0457";
    public static final String її0457ї0457ї0457 = "її0457ї0457ї0457";
    public static final String її045704570457ї0457 = "її045704570457ї0457";
    public static final String їїї04570457ї0457 = "їїї04570457ї0457";
    public static final String ї0457045704570457ї0457 = "ї0457045704570457ї0457";
    public static final String ї0457ї04570457ї0457 = "ї0457ї04570457ї0457";
    public static final String ї04570457її04570457 = "ї04570457її04570457";
    public static final String її0457її04570457 = "її0457її04570457";
    public static final String ї0457їїї04570457 = "ї0457їїї04570457";
    public static final String їїїїї04570457 = "їїїїї04570457";
    public static final String ї0457ї0457ї04570457 = "ї0457ї0457ї04570457";
    public static final String її04570457ї04570457 = "її04570457ї04570457";
    public static final String ї045704570457ї04570457 = "ї045704570457ї04570457";
    public static final String їїї0457ї04570457 = "їїї0457ї04570457";
    public static final String їїїї045704570457 = "їїїї045704570457";
    public static final String її04570457045704570457 = "її04570457045704570457";
    public static final String ї0457її045704570457 = "ї0457її045704570457";
    public static final String ї04570457ї045704570457 = "ї04570457ї045704570457";
    public static final String ї0457ї0457045704570457 = "ї0457ї0457045704570457";
    public static final String ЃЃ0403040304030403Ѓ = "ЃЃ0403040304030403Ѓ";
    public static final String Ѓ0403Ѓ040304030403Ѓ = "Ѓ0403Ѓ040304030403Ѓ";
    public static final String ЃЃЃ0403Ѓ04030403 = "ЃЃЃ0403Ѓ04030403";
    public static final String Ѓ0403ЃЃ0403ЃЃ = "Ѓ0403ЃЃ0403ЃЃ";
    public static final String ЃЃ0403Ѓ0403ЃЃ = "ЃЃ0403Ѓ0403ЃЃ";
    public static final String Ѓ040304030403ЃЃЃ = "Ѓ040304030403ЃЃЃ";
    public static final String ЃЃЃ04030403ЃЃ = "ЃЃЃ04030403ЃЃ";
    public static final String Ѓ04030403ЃЃЃЃ = "Ѓ04030403ЃЃЃЃ";
    public static final String Ѓ0403ЃЃЃЃЃ = "Ѓ0403ЃЃЃЃЃ";
    public static final String ЃЃ0403ЃЃЃЃ = "ЃЃ0403ЃЃЃЃ";
    public static final String ЃЃЃ0403ЃЃЃ = "ЃЃЃ0403ЃЃЃ";
    public static final String ї0457ї045704570457ї = "ї0457ї045704570457ї";
    public static final String її04570457ї0457ї = "її04570457ї0457ї";
    public static final String ї04570457ї0457її = "ї04570457ї0457її";
    public static final String їїї0457045704570457 = "їїї0457045704570457";
    public static final String ю044E044Eюююю = "ю044E044Eюююю";
    public static final String юю044E044Eю044Eю = "юю044E044Eю044Eю";

    // Screen orientation last reported by a form; -1 until one is.
    public static int БББ0411БББ = -1;

    public int ююю044E044E044E044E = юю044Eю044E044E044E;
    // the parent widget and the native view
    public LuaWidget Ѿ047EѾ047EѾѾ047E;
    public View Ѿ047E047EѾѾѾѾ;
    public PaddingSettings ѾѾѾ047EѾѾѾ;
    // flex layout params, made by ЕЕЕ041504150415Е0415
    public KonyFlexLayout.LayoutParams ѾѾ047EѾ047EѾ047E;
    // the form this widget sits on
    public LuaWidget ѾѾ047E047EѾѾ047E;
    // the row this widget is bound in
    public FormContainer ѾѾѾѾ047E047E047E;
    public ParentContainer Ѿ047EѾѾ047E047E047E;
    // the factory that builds the event table of the row widget this widget is a template in
    public ViewTableFactory ѾѾѾ047EѾ047EѾ;
    public GestureWidget Ѿ047EѾ047EѾ047EѾ;
    // the controller table and its one-time callback binding
    public LuaTable ю044Eю044Eю044E044E;
    public boolean юю044E044Eю044E044E;
    // the three constructor tables of widgets built from scope, common and layout
    public LuaTable Ѿ047EѾ047EѾ047E047E;
    public LuaTable ѾѾ047E047EѾ047E047E;
    public LuaTable Ѿ047E047E047EѾ047E047E;
    // blur: on and radius
    public boolean ѾѾ047EѾ047E047EѾ;
    public float Ѿ047E047EѾ047E047EѾ;
    public boolean ѾѾ047EѾѾѾѾ;
    public boolean ю044E044E044Eю044E044E;
    public boolean Ѿ047EѾѾ047E047EѾ;
    public boolean Ѿ047E047EѾ047E047E047E;
    public boolean Ѿ047EѾѾѾѾѾ;
    public boolean Б0411БББББ;
    public boolean ѾѾѾ047E047E047EѾ;
    public boolean юю044E044E044E044E044E = true;
    public ContentDimensions Б0411Б04110411ББ;
    public volatile boolean ББББ0411ББ;
    public int Ѿ047EѾѾѾ047EѾ;
    public int ББ0411ББББ;
    public float Б04110411ББББ = -1.0f;
    public Skin Б041104110411БББ;
    public Object ѾѾѾѾ047E047EѾ;
    public Boolean[] Ѿ047E047EѾѾѾ047E;
    public Function onTouchStartFunction;
    public Function onTouchMoveFunction;
    public Function onTouchEndFunction;
    public Function onTouchCancelFunction;
    // passed down from parent to child (FlexContainer): the parent's context and container size
    public Object context;
    public Object containerSize;

    private boolean jsObjectCloneCreated;
    private WidgetAnimator animator;

    public LuaWidget() {
    }

    public LuaWidget(int arraySize, int hashSize, float loadFactor, boolean flag) {
        list = new Vector(arraySize);
        map = new Hashtable(hashSize, loadFactor);
    }

    public LuaWidget(int arraySize, int hashSize, boolean flag) {
        list = new Vector(arraySize);
        map = new Hashtable(hashSize);
    }

    /** Copies the properties, then every default the properties lack. */
    public LuaWidget(LuaTable props, Hashtable defaults) {
        if (props != null) {
            list.addAll(props.list);
            map.putAll(props.map);
        }
        if (defaults != null) {
            Enumeration keys = defaults.keys();
            while (keys.hasMoreElements()) {
                Object key = keys.nextElement();
                if (!map.containsKey(key)) {
                    map.put(key, defaults.get(key));
                }
            }
        }
    }

    @Override
    public void onStateChanged(String key, Object value) {
        super.setTable(key, value);
    }

    /** Copies every set entry of the three constructor tables; a null table is skipped. */
    public void ѣ046304630463ѣѣѣѣ(LuaTable scope, LuaTable common, LuaTable layout) {
        LuaTable[] tables = {scope, common, layout};
        for (LuaTable table : tables) {
            if (table == null) continue;
            Enumeration keys = table.map.keys();
            while (keys.hasMoreElements()) {
                Object key = keys.nextElement();
                super.setTable(key, table.map.get(key));
            }
        }
    }

    // ---- identity and tree ----

    public String getID() {
        return super.getTable(її0457їїїї).toString();
    }

    public String getType() {
        return null;
    }

    /** The key under which row data holds this widget's value. */
    public String с0441с0441с0441с0441() {
        return ї0457045704570457її;
    }

    public LuaWidget$u3ceu3c3u3c3u3ceu3ceu3c3u3c3 Ѕ040504050405Ѕ040504050405() {
        return null;
    }

    public String ЅЅЅ0405Ѕ040504050405() {
        return getType();
    }

    public LuaWidget getParent() {
        return Ѿ047EѾ047EѾѾ047E;
    }

    public void setParent(LuaWidget parent) {
        Ѿ047EѾ047EѾѾ047E = parent;
    }

    /** Records the form the widget is placed on; null when it is taken off. */
    public void ѣ04630463ѣѣ0463ѣ0463(LuaWidget parentElem) {
        if (parentElem == null || parentElem instanceof LuaForm) {
            ѾѾ047E047EѾѾ047E = parentElem;
        }
    }

    public void н043D043Dн043Dннн(FormContainer formContainer, ParentContainer parentContainer) {
        ѾѾѾѾ047E047E047E = formContainer;
        Ѿ047EѾѾ047E047E047E = parentContainer;
    }

    public void ѣѣѣ0463046304630463ѣ(Object context) {
        this.context = context;
    }

    public void setContainerSize(Object containerSize) {
        this.containerSize = containerSize;
    }

    public ArrayList<LuaWidget> getChildWidgets() {
        return null;
    }

    public LuaWidget getChildWidget(String name) {
        return null;
    }

    public boolean canPropagateChildrenToParent() {
        return true;
    }

    public Hashtable getProperties() {
        return new Hashtable();
    }

    public Object getProperty(String name) {
        return super.getTable(name);
    }

    /** Callback property names; widgets add their own to these. */
    public String[] с0441сссс0441с() {
        return new String[0];
    }

    /** Registers a widget under its id in this widget's table; null takes it off. */
    public void ЅЅ04050405040504050405Ѕ(String id, LuaWidget widget) {
        super.setTable(id, widget);
    }

    /** Takes a widget's view out of the view it sits in. */
    public void detachWidget(LuaWidget widget) {
        View view = widget.getWidget();
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void setProperty(Object key, Object value) {
        super.setTable(key, value);
    }

    public void addChild(Object widget, Object animation) {
    }

    public void notifyWidgetRemoved(LuaWidget target) {
    }

    public void clearWidgets() {
    }

    public void applyChanges() {
    }

    public String getTextFromTable(LuaTable widgetTable) {
        return null;
    }

    public void onOrientationChanged(int orientation) {
    }

    public void onVisibilityChanged(boolean isVisible) {
    }

    public void postDataMessage(String key) {
    }

    public void fireEvent(String event) {
    }

    /** Calls the callback stored under the key, on the VM thread, with the widget first. */
    public static void fire(LuaWidget widget, String key, Object... more) {
        Object callback = widget.getTable(key);
        if (callback instanceof Function) {
            Object[] args = new Object[more.length + 1];
            args[0] = widget;
            System.arraycopy(more, 0, args, 1, more.length);
            try {
                ((Function) callback).executeAsync(args);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    public Serializable getSavedState() {
        return null;
    }

    public String нннн043Dннн(String methodName, boolean isUnique) {
        return methodName;
    }

    public int ёёёё0451045104510451() {
        return 0;
    }

    public int ссссс0441с0441() {
        return 0;
    }

    // ---- view ----

    public View getWidget() {
        return Ѿ047E047EѾѾѾѾ;
    }

    public View ЍЍЍ040DЍ040DЍЍ() {
        return getWidget();
    }

    public int getWidth() {
        View view = getWidget();
        return view != null ? view.getWidth() : 0;
    }

    /** True when the widget is laid out by a flex parent (it has flex layout params). */
    public boolean сс0441ссс0441с() {
        return ѾѾ047EѾ047EѾ047E != null;
    }

    /** True for the older box layout, where expand and weight apply. */
    public boolean ѣ0463ѣ04630463ѣѣѣ() {
        return !сс0441ссс0441с();
    }

    public boolean ѣѣ046304630463ѣѣѣ() {
        return сс0441ссс0441с();
    }

    public boolean сс04410441с0441с0441() {
        return false;
    }

    public boolean isJsObjectCloneCreated() {
        return jsObjectCloneCreated;
    }

    /** Makes the JS side of a clone; a clone is made once. */
    public void ЅЅ0405Ѕ0405ЅЅ0405(boolean child) {
        jsObjectCloneCreated = true;
    }

    public void с0441с04410441с04410441(View view) {
        view.setTag(getID());
    }

    public void с04410441с0441с04410441() {
    }

    public void д0434д0434д043404340434() {
    }

    public void Ч0427042704270427ЧЧ0427() {
    }

    public void д0434ддд04340434д(boolean enable) {
    }

    public void с044104410441сс0441с(boolean flag) {
    }

    public void setFocus() {
    }

    public void setWeight() {
    }

    public void setEnabled(boolean enabled) {
        юю044E044E044E044E044E = enabled;
    }

    public void setFontColor(Object[] color) {
    }

    /** Stores the flag and shows or hides a built view. */
    public void setVisibility(boolean visible) {
        super.setTable(ї0457ї0457їїї, visible);
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E && getWidget() != null) {
            getWidget().setVisibility(с04410441044104410441сс(visible));
        }
    }

    public int с04410441044104410441сс(boolean visible) {
        return visible ? View.VISIBLE : View.GONE;
    }

    public void handleOrientationChange(int orientation) {
    }

    public void onIndexChanged(int index) {
    }

    public void У04230423УУУУУ(int width) {
    }

    public void ё0451ё04510451045104510451(int height) {
    }

    // Makes the flex layout params that the container reads right after.
    public void prepareLayout() {
        ЕЕЕ041504150415Е0415();
    }

    public void prepareForDrawer() {
    }

    public void applyLayoutParams() {
        View view = getWidget();
        if (view != null && ѾѾ047EѾ047EѾ047E != null) {
            view.setLayoutParams(ѾѾ047EѾ047EѾ047E);
        }
    }

    /** Applies a layout change made by an animation frame. */
    public void ѣѣѣѣ0463ѣѣ0463() {
        applyLayoutParams();
    }

    public void ѣѣѣ04630463ѣѣ0463() {
    }

    public void ѣ04630463ѣ046304630463ѣ() {
    }

    public void ѣѣ0463ѣѣѣѣ0463() {
    }

    public void ѣѣѣѣѣѣѣ0463() {
    }

    public void ѣѣ0463ѣ04630463ѣѣ() {
    }

    public void ѣѣ04630463ѣѣѣ0463() {
    }

    public void ѣѣ0463ѣ0463ѣѣ0463() {
    }

    /** Haptic feedback on or off. */
    public void ѣ0463ѣ04630463ѣ0463ѣ(Object value) {
        ѾѾѾ047E047E047EѾ = value instanceof Boolean && (Boolean) value;
    }

    /** A motion event the view raises goes on to the parent widget. */
    public void ююю044Eю044E044E044E(MotionEvent event) {
        if (Ѿ047EѾ047EѾѾ047E != null) {
            Ѿ047EѾ047EѾѾ047E.ююю044Eю044E044E044E(event);
        }
    }

    public void ЅЅЅЅЅЅЅ0405() {
    }

    public void ѣѣ04630463ѣ0463ѣѣ(String eventType, String eventName) {
    }

    public void cleanup() {
        Ѿ047E047EѾѾѾѾ = null;
        ююю044E044E044E044E = юю044Eю044E044E044E;
    }

    // ---- properties ----

    /** A property changed after the view was built: handles the keys every widget has. */
    public void УУ0423УУУУУ(Object key, Object value) {
        if (key == ї0457ї0457їїї && value instanceof Boolean) {
            setVisibility((Boolean) value);
        }
    }

    public void ѣ046304630463046304630463ѣ(Object key, Object value) {
        УУ0423УУУУУ(key, value);
    }

    /** Reads the property a row binds under the given key. */
    public Object ѣѣ0463ѣѣѣѣѣ(String key) {
        return super.getTable(key);
    }

    /** Puts back the template's values of the given keys before a row's data is bound. */
    public void ѣ04630463ѣ04630463ѣѣ(LuaWidget template, HashSet<String> keys) {
        if (keys == null) return;
        for (String key : keys) {
            super.setTable(key, template.getTable(key));
        }
    }

    public void ѣ046304630463ѣѣѣ0463(ViewTableFactory factory, GestureWidget rowWidget) {
        ѾѾѾ047EѾ047EѾ = factory;
        Ѿ047EѾ047EѾ047EѾ = rowWidget;
    }

    /** The accessibility text of a config table and the widget's own text. */
    public String с0441сс0441сс0441(LuaTable table, String text) {
        Object value = table != null ? table.getTable(ї0457045704570457її) : LuaNil.nil;
        return value != LuaNil.nil ? value.toString() : text;
    }

    public static void setAccessibilityText(String text, View view) {
        if (view != null) {
            view.setContentDescription(text);
        }
    }

    // ---- cloning ----

    public LuaWidget createClone() {
        return null;
    }

    public LuaWidget н043Dнннн043Dн(String suffix) {
        return createClone();
    }

    /** A shallow copy with its own property tables. */
    public LuaWidget Ѕ0405ЅЅ0405ЅЅ0405(LuaWidget source) {
        try {
            LuaWidget copy = (LuaWidget) source.clone();
            copy.list = new Vector(source.list);
            copy.map = new Hashtable(source.map);
            copy.Ѿ047E047EѾѾѾѾ = null;
            copy.ююю044E044E044E044E = юю044Eю044E044E044E;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Marks a copy as a clone whose JS side is still to be made. */
    public void Ѕ040504050405ЅЅЅ0405(LuaWidget clone) {
        clone.ю044E044E044Eю044E044E = true;
        clone.jsObjectCloneCreated = false;
    }

    /** Takes the parent, layout and blur state of the widget this one is copied from. */
    public void ЅЅ04050405ЅЅЅ0405(LuaWidget source) {
        Ѿ047EѾ047EѾѾ047E = source.Ѿ047EѾ047EѾѾ047E;
        ѾѾ047E047EѾѾ047E = source.ѾѾ047E047EѾѾ047E;
        ѾѾ047EѾ047E047EѾ = source.ѾѾ047EѾ047E047EѾ;
        Ѿ047E047EѾ047E047EѾ = source.Ѿ047E047EѾ047E047EѾ;
        Ѿ047EѾѾѾ047EѾ = source.Ѿ047EѾѾѾ047EѾ;
        if (source.ѾѾ047EѾ047EѾ047E != null) {
            ѾѾ047EѾ047EѾ047E = new KonyFlexLayout.LayoutParams(source.ѾѾ047EѾ047EѾ047E);
        }
    }

    public void ѣ04630463ѣѣѣѣ0463() {
        jsObjectCloneCreated = false;
    }

    public void ю044E044E044Eю044E044Eю(LuaWidget widget) {
    }

    // ---- flex layout ----

    /** Makes the flex layout params from the position and size properties, once. */
    public void ЕЕЕ041504150415Е0415() {
        if (ѾѾ047EѾ047EѾ047E != null) return;
        KonyFlexLayout.LayoutParams p = new KonyFlexLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        p.flexHeight = flexValue(ї04570457ї0457ї0457);
        p.flexWidth = flexValue(її0457ї0457ї0457);
        p.top = flexValue(її045704570457ї0457);
        p.left = flexValue(їїї04570457ї0457);
        p.bottom = flexValue(ї0457045704570457ї0457);
        p.right = flexValue(ї0457ї04570457ї0457);
        p.maxHeight = flexValue(ї04570457її04570457);
        p.minHeight = flexValue(її0457її04570457);
        p.maxWidth = flexValue(ї0457їїї04570457);
        p.minWidth = flexValue(їїїїї04570457);
        p.centerX = flexValue(ї0457ї0457ї04570457);
        p.centerY = flexValue(її04570457ї04570457);
        Object zIndex = super.getTable(їїї0457ї04570457);
        if (zIndex instanceof Double) {
            p.zIndex = ((Double) zIndex).intValue();
        }
        ѾѾ047EѾ047EѾ047E = p;
    }

    /** Makes the flex layout params again from the current properties. */
    public void Е04150415041504150415Е0415() {
        ѾѾ047EѾ047EѾ047E = null;
        ЕЕЕ041504150415Е0415();
    }

    private long flexValue(String key) {
        return KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼѼѼ047C047C047CѼ(super.getTable(key));
    }

    // A type of -1 means the value is an encoded Long; any other type is the unit of a Float.
    private static long flexValue(Object value, long type) {
        if (type == -1L) {
            return (Long) value;
        }
        return KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.Ѽ047CѼѼ047C047C047CѼ(((Float) value).doubleValue(), type);
    }

    public void ѣ0463ѣѣѣ04630463ѣ(Object value, long type) {
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) ѾѾ047EѾ047EѾ047E.flexHeight = flexValue(value, type);
    }

    public void ѣѣ0463ѣ046304630463ѣ(Object value, long type) {
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) ѾѾ047EѾ047EѾ047E.flexWidth = flexValue(value, type);
    }

    public void ѣ0463ѣѣ046304630463ѣ(Object value, long type) {
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) ѾѾ047EѾ047EѾ047E.top = flexValue(value, type);
    }

    public void ѣ04630463ѣѣ04630463ѣ(Object value, long type) {
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) ѾѾ047EѾ047EѾ047E.left = flexValue(value, type);
    }

    public void ѣѣ046304630463ѣ0463ѣ(Object value, long type) {
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) ѾѾ047EѾ047EѾ047E.bottom = flexValue(value, type);
    }

    public void ѣѣѣѣ046304630463ѣ(Object value, long type) {
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) ѾѾ047EѾ047EѾ047E.right = flexValue(value, type);
    }

    public void ѣѣѣ0463ѣ04630463ѣ(Object value, long type) {
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) ѾѾ047EѾ047EѾ047E.maxHeight = flexValue(value, type);
    }

    public void ѣѣ04630463ѣ04630463ѣ(Object value, long type) {
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) ѾѾ047EѾ047EѾ047E.minHeight = flexValue(value, type);
    }

    public void ѣ0463ѣ0463ѣ04630463ѣ(Object value, long type) {
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) ѾѾ047EѾ047EѾ047E.maxWidth = flexValue(value, type);
    }

    public void ѣ046304630463ѣ04630463ѣ(Object value, long type) {
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) ѾѾ047EѾ047EѾ047E.minWidth = flexValue(value, type);
    }

    public void ѣ0463046304630463ѣ0463ѣ(Object value, long type) {
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) ѾѾ047EѾ047EѾ047E.centerX = flexValue(value, type);
    }

    public void ѣѣѣѣѣ04630463ѣ(Object value, long type) {
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) ѾѾ047EѾ047EѾ047E.centerY = flexValue(value, type);
    }

    public void ѣ0463046304630463ѣѣ0463(float zIndex) {
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) ѾѾ047EѾ047EѾ047E.zIndex = (int) zIndex;
    }

    public void setTracking(boolean tracking) {
    }

    public void setDragging(boolean dragging) {
    }

    public int getFlexMode() {
        return ююю044E044E044E044E;
    }

    public int getFlexHeight() {
        View view = getWidget();
        return view != null ? view.getHeight() : 0;
    }

    // The flex values as stored (type -1) or converted; a widget without a flex parent has none.
    public Object getLeft(long type) {
        return null;
    }

    public Object getTop(long type) {
        return null;
    }

    public Object getRight(long type) {
        return null;
    }

    public Object getBottom(long type) {
        return null;
    }

    public Object getCenterX(long type) {
        return null;
    }

    public Object getCenterY(long type) {
        return null;
    }

    public Object getFlexWidth(long type) {
        return null;
    }

    public Object getFlexHeight(long type) {
        return null;
    }

    public Object getMinWidth(long type) {
        return null;
    }

    public Object getMaxWidth(long type) {
        return null;
    }

    public Object getMinHeight(long type) {
        return null;
    }

    public Object getMaxHeight(long type) {
        return null;
    }

    public float getZIndex() {
        return ѾѾ047EѾ047EѾ047E != null ? ѾѾ047EѾ047EѾ047E.zIndex : -1;
    }

    /** Opacity of the built view. */
    public void ѣ0463ѣ0463046304630463ѣ(Float value) {
        if (getWidget() != null) getWidget().setAlpha(value);
    }

    /** Scale, rotation and translation of the built view. */
    public void ѣѣѣ0463ѣѣѣ0463(LoggerInstance2 transform) {
        View view = getWidget();
        if (view == null) return;
        view.setScaleX(transform.getScaleX());
        view.setScaleY(transform.getScaleY());
        view.setTranslationX(transform.getTranslationX());
        view.setTranslationY(transform.getTranslationY());
        view.setRotation(transform.getRotation());
    }

    public void ѣ04630463046304630463ѣѣ(Object shadow) {
    }

    /** The text size the font-size track scales; 0 for widgets without text. */
    public float ѣ0463ѣѣѣѣѣѣ() {
        return 0f;
    }

    public void с0441ссс04410441с(Float size) {
    }

    // Set from the app configuration; 1 when the configured flag is on.
    private static int configFlag;

    public static void ѣ0463ѣѣѣѣѣ0463(int flag) {
        configFlag = flag;
    }

    /**
     * The native view index of the child at the given index among the child widgets: a blurred
     * child has the blur view that BlurController puts just after its own view, so every such
     * child before the index moves it on by one.
     */
    public int toNativeIndex(int index) {
        int nativeIndex = index;
        ArrayList<LuaWidget> children = getChildWidgets();
        for (int i = 0; children != null && i < index && i < children.size(); i++) {
            LuaWidget child = children.get(i);
            View view = child.ююю044E044E044E044E == ю044E044Eю044E044E044E ? child.getWidget() : null;
            if (view != null && view.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent.getChildAt(parent.indexOfChild(view) + 1) instanceof BlurController.KonyBlurView) {
                    nativeIndex++;
                }
            }
        }
        return nativeIndex;
    }

    // ---- skins ----

    /** The off-focus skin the skin property names; null when none is set. */
    public Skin ЅЅЅЅ0405040504050405() {
        return ThemeManager.getSkinStyleFromObject(super.getTable(ї04570457їїїї));
    }

    /** A copy of the given skin, or a new one, that changes can be made on. */
    public Skin ЅЅЅ0405Ѕ0405Ѕ0405(Skin skin) {
        return skin != null ? new Skin(skin) : new Skin();
    }

    /** The current skin with the given background colour. */
    public Skin Ѕ0405ЅЅ0405040504050405(Object color) {
        Skin skin = ЅЅЅ0405Ѕ0405Ѕ0405(ЅЅЅЅ0405040504050405());
        skin.setBackgroundColor(ColorParser.parseColor(color));
        return skin;
    }

    public Skin Ѕ0405Ѕ04050405Ѕ04050405(Object borderColor) {
        return ЅЅЅ0405Ѕ0405Ѕ0405(ЅЅЅЅ0405040504050405());
    }

    public Skin Ѕ0405Ѕ04050405040504050405(Object borderWidth) {
        return ЅЅЅ0405Ѕ0405Ѕ0405(ЅЅЅЅ0405040504050405());
    }

    /** The skin a skin property value names. */
    public Skin ЅЅЅ04050405040504050405(Object value) {
        return ThemeManager.getSkinStyleFromObject(value);
    }

    public Skin ЅЅ040504050405Ѕ04050405(int[] colors, int angle, float[] stops) {
        return ЅЅЅ0405Ѕ0405Ѕ0405(ЅЅЅЅ0405040504050405());
    }

    public Skin ЅЅ0405Ѕ0405040504050405(int[] colors, int angle, float[] stops) {
        return ЅЅЅ0405Ѕ0405Ѕ0405(ЅЅЅЅ0405040504050405());
    }

    // background colour, background gradient, border colour, border gradient, border width, corner radius
    public void с04410441ссс0441с(Object value) {
    }

    public void ссс04410441с0441с(Object colors, int angle, Object stops) {
    }

    public void с0441с0441сс0441с(Object value) {
    }

    public void с0441с04410441с0441с(Object colors, int angle, Object stops) {
    }

    public void сс04410441сс0441с(Object value) {
    }

    public void с0441сс0441с0441с(Object value) {
    }

    // Gradient specs are tables of colors, colorStops and angle.
    public static int[] ЅЅ0405Ѕ0405Ѕ04050405(Object spec) {
        Object colors = spec instanceof LuaTable ? ((LuaTable) spec).getTable("colors") : LuaNil.nil;
        if (!(colors instanceof LuaTable)) return null;
        Vector list = ((LuaTable) colors).list;
        int[] result = new int[list.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = ColorParser.parseColor(list.get(i));
        }
        return result;
    }

    public static float[] ЅЅЅЅ0405Ѕ04050405(Object spec) {
        Object stops = spec instanceof LuaTable ? ((LuaTable) spec).getTable("colorStops") : LuaNil.nil;
        if (!(stops instanceof LuaTable)) return null;
        Vector list = ((LuaTable) stops).list;
        float[] result = new float[list.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = ((Double) list.get(i)).floatValue();
        }
        return result;
    }

    public static int Ѕ040504050405ЅЅ04050405(Object spec) {
        Object angle = spec instanceof LuaTable ? ((LuaTable) spec).getTable("angle") : LuaNil.nil;
        return angle instanceof Double ? ((Double) angle).intValue() : -1;
    }

    // ---- padding, margins, alignment, blur ----

    /** Four values (left, top, right, bottom) in pixels, or in percent of the screen width. */
    public int[] ЅЅЅ0405ЅЅЅ0405(Object value, LuaWidget parent, boolean inPixels) {
        int[] result = new int[4];
        if (!(value instanceof LuaTable)) return result;
        Vector list = ((LuaTable) value).list;
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        for (int i = 0; i < 4 && i < list.size(); i++) {
            double v = ((Number) list.get(i)).doubleValue();
            result[i] = inPixels ? (int) v : (int) (v * width / 100);
        }
        return result;
    }

    public int[] Ѕ04050405ЅЅЅЅ0405(Object padding, LuaWidget parent) {
        return ЅЅЅ0405ЅЅЅ0405(padding, parent, ѾѾѾ047EѾѾѾ != null && ѾѾѾ047EѾѾѾ.isPaddingInPixels());
    }

    public int[] ЅЅ0405ЅЅЅЅ0405(Object margins, LuaWidget parent) {
        return ЅЅЅ0405ЅЅЅ0405(margins, parent, false);
    }

    /** The padding value a clone keeps; it is stored as it is. */
    public Object ѣѣ0463ѣѣ0463ѣ0463(Object padding) {
        return padding;
    }

    /** Alignment codes 1-9 (3x3, row by row), mirrored left-right in a right-to-left locale. */
    public int ѣ0463ѣѣѣ0463ѣ0463(int code) {
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            if (code % 3 == 1) return code + 2;
            if (code % 3 == 0) return code - 2;
        }
        return code;
    }

    /** Reads a blur table: enabled and value. */
    public void ссс044104410441сс(Object blur) {
        if (!(blur instanceof LuaTable)) return;
        Object enabled = ((LuaTable) blur).getTable("enabled");
        Object value = ((LuaTable) blur).getTable("value");
        ѾѾ047EѾ047E047EѾ = enabled instanceof Boolean && (Boolean) enabled;
        Ѿ047E047EѾ047E047EѾ = value instanceof Double ? ((Double) value).floatValue() : 0.0F;
    }

    /** The z-index the blur view takes beside this widget's view: the widget's own, so it draws just above it. */
    public float ѣѣѣ0463ѣѣѣѣ() {
        return ѾѾ047EѾ047EѾ047E != null ? ѾѾ047EѾ047EѾ047E.zIndex : 0;
    }

    // ---- animation ----

    /** Sets up the animator for an animation definition. */
    public void ѣ04630463ѣѣѣ0463ѣ(Object definition, Object config, Object callbacks, boolean play) {
        animator = new WidgetAnimator(this);
        animator.setAnimationData(definition);
    }

    public void ЅЅЅ0405040504050405Ѕ() {
    }

    public WidgetAnimator ЅЅ040504050405ЅЅ0405() {
        return animator;
    }

    /**
     * Runs a show animation over the table's duration (in seconds); the callback hears it start
     * and end, and then the end function of the table's callbacks, if it has one, gets the widget.
     */
    public void ѣ046304630463ѣѣ0463ѣ(LuaTable animation, final WidgetAnimationCallback callback) {
        Object duration = CommonUtil.ЊЊ040AЊЊ040A040A040A(animation.getTable(ЃЃ0403Ѓ0403ЃЃ), 1);
        final Object callbacks = animation.getTable(Ѓ040304030403ЃЃЃ);
        ValueAnimator show = ValueAnimator.ofFloat(0f, 1f);
        show.setDuration(duration != null ? (long) ((Double) duration * 1000.0) : 0L);
        show.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator a) {
                if (callback != null) callback.onAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator a) {
                if (callback != null) callback.onAnimationEnd();
                Object end = callbacks instanceof LuaTable ? ((LuaTable) callbacks).getTable(ЃЃЃ04030403ЃЃ) : LuaNil.nil;
                if (end instanceof Function) {
                    try {
                        ((Function) end).executeAsync(new Object[]{LuaWidget.this});
                    } catch (Exception e) {
                        KonyApplication.getKonyLoggerInstance().log(2, "LuaWidget", Log.getStackTraceString(e));
                    }
                }
            }
        });
        show.start();
    }

    public void ѣѣѣѣ0463ѣ0463ѣ(LuaTable animation, WidgetAnimationCallback callback, boolean play) {
        ѣ046304630463ѣѣ0463ѣ(animation, callback);
    }
}
