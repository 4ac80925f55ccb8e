package app.bridge;

import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaTable;

/**
 * A form of type 1 (map) or 2 (tab): LuaForm.createForm and LuaForm.fromTable build one for those
 * types, and LuaForm.notifyMapWidgets asks every one of them to refresh its map widgets.
 */
public class PageRepository extends LuaForm {

    public PageRepository(LuaTable props, LuaTable layout, LuaTable config, int configSource) {
        super(props, layout, config, configSource);
    }

    public PageRepository(LuaTable formTable, int formIndex) {
        super(formTable, formIndex);
    }

    public static LuaForm create(LuaTable props, LuaTable layout, LuaTable config, int configSource) {
        return new PageRepository(props, layout, config, configSource);
    }

    public static LuaForm create(LuaTable formTable, int formIndex) {
        return new PageRepository(formTable, formIndex);
    }

    // Each map widget on the form is refreshed the way LuaForm.refreshWidgets refreshes a widget.
    public void refreshMapWidgets() {
        for (LuaWidget widget : getChildWidgets()) {
            if (widget instanceof MapWidget2) {
                widget.ѣѣѣ04630463ѣѣ0463();
                widget.ѣ04630463ѣ046304630463ѣ();
            }
        }
    }
}
