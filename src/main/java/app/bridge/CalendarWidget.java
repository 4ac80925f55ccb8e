package app.bridge;

import android.view.View;

import com.solvavo.api.ui.KonyGridCalendar;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaTable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;

/**
 * The calendar widget (Calendar): the calendar view CalendarFactory makes for viewType (2 grid,
 * 3 popup grid, else the date picker field), set to dateComponents (day, month, year); the view
 * reports the picked date into the widget's table and a pick calls onSelection. A segment's
 * search filter compares dates with it. On the grid calendars a day cell shows a clone of the
 * template that cellTemplate holds under that day's date, written in the calendar's format.
 */
public class CalendarWidget extends LuaWidget {
    public static String viewTypeKey = "viewType";
    public static String dateComponentsKey = "dateComponents";
    public static String cellTemplateKey = "cellTemplate";
    private Widget calendar;
    private final ArrayList<LuaWidget> cellWidgets = new ArrayList<>();

    public CalendarWidget(LuaTable scope, LuaTable common, LuaTable layout) {
        super(0, 8, 1.0f, true);
        ѣ046304630463ѣѣѣѣ(scope, common, layout);
    }

    @Override
    public String getType() {
        return "Calendar";
    }

    /** Day, month counted from 0, and year of a date table, or null when it holds no date. */
    public int[] getDateComponents(LuaTable value) {
        java.util.Vector date = value.list;
        if (date.size() < 3 || !(date.get(0) instanceof Double && date.get(1) instanceof Double && date.get(2) instanceof Double)) {
            return null;
        }
        return new int[] { ((Double) date.get(0)).intValue(), ((Double) date.get(1)).intValue() - 1, ((Double) date.get(2)).intValue() };
    }

    private void setDate(Object dateComponents) {
        int[] date = dateComponents instanceof LuaTable ? getDateComponents((LuaTable) dateComponents) : null;
        if (date != null) {
            calendar.setDate(date[0], date[1], date[2]);
        }
    }

    @Override
    public View getWidget() {
        if (Ѿ047E047EѾѾѾѾ != null) {
            return Ѿ047E047EѾѾѾѾ;
        }
        Object viewType = super.getTable(viewTypeKey);
        calendar = CalendarFactory.createCalendar(viewType instanceof Double ? ((Double) viewType).intValue() : 0);
        if (calendar instanceof KonyGridCalendar) {
            setCellTemplates((KonyGridCalendar) calendar);
        }
        // The view draws its text through both skins, so each is set, a plain one when none is named.
        Skin skin = ЅЅЅ0405Ѕ0405Ѕ0405(ЅЅЅЅ0405040504050405());
        Skin focusSkin = ThemeManager.getSkinStyleFromObject(super.getTable(їїї0457їїї));
        calendar.setOffFocusSkin(skin);
        calendar.setOnFocusSkin(focusSkin != null ? focusSkin : skin);
        calendar.setStateChangeListener(this);
        setDate(super.getTable(dateComponentsKey));
        calendar.setOnCalendarDateDoneListener(new CalendarDoneListener() {
            @Override
            public void onDateDone(boolean enabled) {
                LuaWidget.fire(CalendarWidget.this, PickerViewWidget.onSelectionKey);
            }
        });
        calendar.applyLayout();
        ююю044E044E044E044E = ю044E044Eю044E044E044E;
        Object enabled = super.getTable(її045704570457її);
        if (enabled instanceof Boolean) {
            calendar.setViewEnabled((Boolean) enabled);
        }
        Ѿ047E047EѾѾѾѾ = calendar.getViewObject();
        setVisibility(!Boolean.FALSE.equals(super.getTable(ї0457ї0457їїї)));
        return Ѿ047E047EѾѾѾѾ;
    }

    // The grid asks for a day's cell view on each redraw, after it has cleared the cells of the
    // month it showed before.
    private void setCellTemplates(final KonyGridCalendar grid) {
        grid.setTemplateScopeRemover(new KonyGridCalendar.TemplateScopeRemover() {
            @Override
            public void clearTemplateScope() {
                for (LuaWidget cell : cellWidgets) {
                    cell.cleanup();
                }
                cellWidgets.clear();
            }
        });
        grid.setCellTemplateViewCreator(new KonyGridCalendar.CellTemplateViewCreator() {
            @Override
            public View createCellView(GregorianCalendar date) {
                Object templates = CalendarWidget.super.getTable(cellTemplateKey);
                Object template = templates instanceof LuaTable
                        ? ((LuaTable) templates).getTable(new SimpleDateFormat(grid.getFormat()).format(date.getTime())) : null;
                if (!(template instanceof GestureWidget)) {
                    return null;
                }
                LuaWidget cell = ((GestureWidget) template).wrapWidget(CalendarWidget.this, true);
                cellWidgets.add(cell);
                return cell.getWidget();
            }
        });
    }

    public Widget getCalendar() {
        return calendar;
    }

    @Override
    public void setTable(Object key, Object value) {
        super.setTable(key, value);
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            ѣ046304630463046304630463ѣ(key, value);
        }
    }

    @Override
    public void УУ0423УУУУУ(Object key, Object value) {
        if (dateComponentsKey.equals(key)) {
            setDate(value);
        } else {
            super.УУ0423УУУУУ(key, value);
        }
    }

    @Override
    public void cleanup() {
        if (calendar != null) {
            calendar.cleanup();
        }
        calendar = null;
        super.cleanup();
    }
}
