package app.bridge;

import android.view.View;

import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.flex.KonyFlexLayout;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.Hashtable;

/**
 * A module widget (BridgeLibrary.createInstance): a widget table of its own around the flex
 * container built from the module's template. Its view, layout params, gestures and state are
 * the template's.
 */
public class SectionWidget extends LuaWidget {
    // Keys of the module registration table and the visibility flag. Their text is hidden in the
    // code, so each holds its own identifier.
    public static final String KEY_NAMESPACE = "KEY_NAMESPACE";
    public static final String KEY_ALIAS = "KEY_ALIAS";
    public static final String KEY_MODULE_ID = "KEY_MODULE_ID";
    public static final String FLAG_VISIBLE = "FLAG_VISIBLE";

    public FlexContainer template;
    private final Object[] args;

    public SectionWidget(FlexContainer template, Object[] args) {
        super((LuaTable) args[0], new Hashtable());
        this.template = template;
        this.args = args;
    }

    @Override
    public View getWidget() {
        return this.template.getWidget();
    }

    public KonyFlexLayout.LayoutParams getLayoutParams() {
        return this.template.ѾѾ047EѾ047EѾ047E;
    }

    /**
     * A section of the clone of a container: the same module arguments around a clone of the
     * template.
     */
    public SectionWidget cloneFor(FlexContainer parent) {
        return new SectionWidget((FlexContainer) this.template.wrapWidget(parent, true), this.args);
    }

    public void refreshSection() {
        this.template.refreshChildren();
    }

    public void clearState() {
        this.template.onDestroy();
    }

    @Override
    public void setVisibility(boolean visible) {
        this.template.setVisibility(visible);
    }

    /**
     * The animation config is not applied: the template is shown or hidden at once.
     */
    public void setVisibilityAnimated(boolean visible, Object config) {
        this.template.setVisibility(visible);
    }

    /**
     * Set on the calling thread, before the change itself is posted to the main thread.
     */
    public void setFlag(String flag, boolean value) {
        super.setTable(flag, Boolean.valueOf(value));
    }

    @Override
    public void setFocus() {
        this.template.setFocus();
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.template.setEnabled(enabled);
    }

    /**
     * Registers a gesture of the given type on the template and returns its id.
     */
    public Object getProperty(int gestureType, Object data, Object callback) {
        return this.template.registerGesture(gestureType, data, callback);
    }

    /**
     * Removes the gesture with the id that getProperty returned.
     */
    public void setTag(Object gestureId) {
        this.template.unregisterGesture(gestureId);
    }

    /**
     * Runs the named function of the template's controller with the arguments of the table.
     */
    public Object invoke(Object name, Object arguments) {
        return call(this.template.ю044Eю044Eю044E044E, name, arguments);
    }

    /**
     * Runs the named function of the template's own table with the arguments of the table.
     */
    public Object callMethod(Object name, Object arguments) {
        return call(this.template, name, arguments);
    }

    /**
     * Animates the template with the animation definition, config and callbacks, as the CSS item
     * animator does for one target.
     */
    public void setAttributes(Object animation, Object config, Object callbacks) {
        this.template.ѣ04630463ѣѣѣ0463ѣ(animation, config, callbacks, false);
        this.template.ЅЅЅ0405040504050405Ѕ();
        LuaTableConverter.playAnimations(config, new WidgetAnimator[]{this.template.ЅЅ040504050405ЅЅ0405()});
    }

    /**
     * The template's controller, or nil when it has none.
     */
    public Object getValue() {
        return this.template.ю044Eю044Eю044E044E != null ? this.template.ю044Eю044Eю044E044E : LuaNil.nil;
    }

    private static Object call(LuaTable owner, Object name, Object arguments) {
        Object function = owner == null ? LuaNil.nil : owner.getTable(name);
        if (!(function instanceof Function)) {
            return LuaNil.nil;
        }
        Object[] callArgs = arguments instanceof LuaTable ? ((LuaTable) arguments).list.toArray() : new Object[0];
        try {
            Object[] result = ((Function) function).execute(callArgs);
            return result != null && result.length > 0 ? result[0] : LuaNil.nil;
        } catch (Exception e) {
            throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
        }
    }
}
