/*
 * A LuaWidget that hosts a KonyReactNativeContainer. The constructor copies the id, the React
 * Native app id, the entry that setVisibility writes and the native module packages into the
 * widget's table. getWidget builds the container on demand through initContainer, which reads
 * those entries back, loads the app and moves the ююю044E044E044E044E state to
 * ю044E044Eю044E044E044E. setVisibility and cleanup use that state to decide whether a container
 * exists. Positioning, sizing and styling overrides do nothing.
 */
package app.bridge;

import android.view.View;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.KonyReactNativeContainer;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.Hashtable;

public class ReactNativeContainerWidget extends LuaWidget {

    private static String reactNativeAppIdKey = "reactNativeAppID";

    private static String nativeModulePackagesKey = "nativeModulePackages";

    private KonyReactNativeContainer container = null;

    public ReactNativeContainerWidget(LuaTable constructor) {
        super(constructor, null);
    }

    public ReactNativeContainerWidget(LuaTable constructor, LuaTable optionalParam, LuaTable genericViewItems) {
        // The base constructor gets the combined entry count of the three tables, with a null
        // table counted as 0; tables of 3, 2 and absent entries give 5.
        super(0, (constructor != null ? constructor.map.size() : 0) +
                (optionalParam != null ? optionalParam.map.size() : 0) +
                (genericViewItems != null ? genericViewItems.map.size() : 0), 1.0f, true);
        this.Ѿ047EѾ047EѾ047E047E = constructor;
        this.ѾѾ047E047EѾ047E047E = optionalParam;
        this.Ѿ047E047E047EѾ047E047E = genericViewItems;

        // constructor is dereferenced here, so it must be non-null even though the count above
        // tolerates null.
        super.setTable(її0457їїїї, constructor.getTable(її0457їїїї));
        super.ѣ046304630463ѣѣѣѣ(constructor, optionalParam, genericViewItems);
        // Only non-nil values are copied, so keys absent from the script leave the table unset and
        // initContainer skips them.
        Object value1 = constructor.getTable(reactNativeAppIdKey);
        if (value1 != LuaNil.nil) {
            super.setTable(reactNativeAppIdKey, value1);
        }
        Object value2 = constructor.getTable(ї0457ї0457їїї);
        if (value2 != LuaNil.nil) {
            super.setTable(ї0457ї0457їїї, value2);
        }
        if (genericViewItems != null) {
            // Module packages are read only from the third table.
            Object value3 = genericViewItems.getTable(nativeModulePackagesKey);
            if (value3 != LuaNil.nil) {
                super.setTable(nativeModulePackagesKey, value3);
            }
        }

    }

    private void initContainer() {
        container = new KonyReactNativeContainer(KonyMain.getActivityContext());

        Object value = super.getTable(reactNativeAppIdKey);
        if (value != LuaNil.nil) {
            value = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 2);
            container.setReactNativeAppID((String) value);
        }

        value = super.getTable(nativeModulePackagesKey);
        if (value != LuaNil.nil) {
            // The stored value is cast to LuaTable, so a non-table value fails at this point.
            container.setNativeModulePackages((LuaTable) value);
        }

        value = super.getTable(ї0457ї0457їїї);
        if (value != LuaNil.nil) {
            boolean visibility = (Boolean) CommonUtil.Њ040AЊЊ040A040A040A040A(value);
            container.setWidgetVisibility(с04410441044104410441сс(visibility));
        }

        // Loading runs after the app id, packages and visibility have been applied to the
        // container.
        container.loadReactNativeApp();
        // Marks the container as built; setVisibility only touches the container after this
        // assignment.
        ююю044E044E044E044E = ю044E044Eю044E044E044E;
    }

    @Override
    public void cleanup() {
        super.cleanup();
        // The null check lets cleanup run before the container was ever built, or run twice.
        if (container != null) {
            container.cleanup();
            container = null;
        }
        // Resets the state to the value that getWidget checks before calling initContainer.
        ююю044E044E044E044E = юю044Eю044E044E044E;
    }

    @Override
    public String getID() {
        return super.getTable(її0457їїїї).toString();
    }

    @Override
    public String getType() {
        return "ReactNativeContainer";
    }

    @Override
    public LuaWidget getChildWidget(String id) {
        // Returns null rather than an empty list, so callers must handle null for both child
        // lookups.
        return null;
    }

    @Override
    public ArrayList<LuaWidget> getChildWidgets() {
        return null;
    }

    @Override
    public LuaWidget getParent() {
        return Ѿ047EѾ047EѾѾ047E;
    }

    @Override
    public Hashtable getProperties() {
        // Advertises only the app id and packages with their type names; the id and visibility
        // entries are not listed.
        Hashtable widgetProperties = new Hashtable();
        widgetProperties.put(reactNativeAppIdKey, "string");
        widgetProperties.put(nativeModulePackagesKey, "table");
        return widgetProperties;
    }

    @Override
    public Object getProperty(String key) {
        return super.getTable(key);
    }

    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public View getWidget() {
        // A view already cached in the base field is returned without checking the container
        // state.
        if (Ѿ047E047EѾѾѾѾ != null) {
            return Ѿ047E047EѾѾѾѾ;
        }

        if (ююю044E044E044E044E == юю044Eю044E044E044E) {
            initContainer();
        }
        Ѿ047E047EѾѾѾѾ = container;
        return Ѿ047E047EѾѾѾѾ;
    }

    @Override
    public void setFocus() {

    }

    @Override
    public void setVisibility(boolean visible) {
        // The value is stored even before the container exists, so initContainer applies it when
        // the container is built.
        super.setTable(ї0457ї0457їїї, new Boolean(visible));
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            container.setWidgetVisibility(с04410441044104410441сс(visible));
        }
    }

    @Override
    public void ё0451ё04510451045104510451(int x) {

    }

    @Override
    public void У04230423УУУУУ(int y) {

    }

    @Override
    public void setEnabled(boolean enable) {

    }

    @Override
    public void handleOrientationChange(int top) {

    }

    @Override
    public void setWeight() {

    }

    @Override
    public void setFontColor(Object[] textColor) {

    }

    @Override
    public String toString() {
        return ("LuaReactNativeContainer: " + super.getTable(ReactNativeContainerWidget.її0457їїїї));
    }
}
