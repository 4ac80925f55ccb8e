package app.bridge;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

/**
 * Segment widget: sections of rows built from templates, with row clicks
 * dispatched to a Lua callback.
 */
public abstract class SegmentWidget2 extends LuaWidget implements SegmentWidgetApi
{
    /**
     * This is null until createFromTable receives an explicit template.
     */
    public ArrayList<LuaWidget> cellWidgets;

    /** Sections with their rows. */
    public Vector<SegmentWidget2.Section> entries;

    /**
     * This is the fallback template used when args carry none.
     */
    public GestureWidget rowController;

    private Map<LuaWidget.LuaWidget$u3ceu3c3u3c3u3ceu3ceu3c3u3c3, HashSet<String>> rowEventNames;

    /** Native view behind the widget. */
    private NativeWidget segmentAdapter;

    /**
     * This is set from the second coordinate returned by locateRow.
     */
    public int lastSelectedIndex;

    /**
     * This is set from the first coordinate returned by locateRow.
     */
    public int lastFocusIndex;

    /**
     * This is posted as the message object on every row click. It may be null.
     */
    public Function rowClickCallback;

    /**
     * This is attached to every template returned by createFromTable.
     */
    private GestureListener scrollHelper;

    /** A section: its header template, title and tables, and its rows. */
    public class Section
    {
        public GestureWidget headerWidget;
        public String title;
        public LuaTable widgetTable;
        public Vector<SegmentWidget2.RowEntry> sections;
        public LuaTable headerTable;

        public Section() {}
        public Section(GestureWidget w, LuaTable tbl, LuaTable opts)
        {
            headerWidget = w; widgetTable = tbl; headerTable = opts;
        }
        public Section(String t, LuaTable tbl)
        {
            title = t; headerTable = tbl;
        }
        public Vector<RowEntry> getSections() { return sections; }
    }

    /** A row: its template and its data tables. */
    public class RowEntry
    {
        public GestureWidget rowWidget;
        public LuaTable rowData;
        public LuaTable extraData;
        public RowEntry(GestureWidget w, LuaTable tbl, LuaTable opts)
        {
            rowWidget = w; rowData = tbl; extraData = opts;
        }
    }

    public enum SegmentOption
    {
        FIRST,
        SECOND,
        THIRD,
        FOURTH,
        FIFTH,
        SIXTH,
        SEVENTH,
        EIGHTH,
        NINTH;

        /** Looks a constant up by its name. */
        public static SegmentOption fromName(String name)
        {
            return EnumUtil.valueOf(SegmentOption.class, name);
        }
    }

    /**
     * Resolves the row template given under {@code template} in {@code args}
     * (a name is looked up first) and registers it; without one the default
     * template is used. The listener is attached to the result.
     */
    public GestureWidget createFromTable(Hashtable args)
    {
        Object tplObj = args.get("template");
        // The resolved value is written back into args, so applyProperties below sees the object
        // and not the name.
        if (tplObj instanceof String)
        {
            tplObj = getCachedValue(tplObj);
            args.put("template", tplObj);
        }

        GestureWidget gw = null;
        // Anything other than a GestureWidget falls back to rowController, including a name that
        // resolved to something else. The fallback may itself be null.
        if (tplObj == LuaNil.nil || tplObj == null || !(tplObj instanceof GestureWidget))
        {
            gw = this.rowController;
        }
        else
        {
            gw = (GestureWidget) tplObj;
            // The list is created on the first explicit template. Every call appends, with no
            // check for duplicates.
            if (this.cellWidgets == null)
                this.cellWidgets = new ArrayList<>();
            this.cellWidgets.add(gw);
            gw.setGestureMode(100);
            buildSectionList(gw);
        }

        if (gw != null)
        {
            // Properties are applied only once rowEventNames exists. The listener is attached in
            // either case.
            if (this.rowEventNames != null)
            {
                applyProperties(gw, args);
            }
            gw.setGestureListener(this.scrollHelper);
        }
        return gw;
    }

    @Override
    public void с04410441с0441с04410441()
    {
        // The superclass runs first, then the motion listener is installed.
        super.с04410441с0441с04410441();
        installMotionListener();
    }

    /**
     * Returns the height of the native view.
     */
    @Override
    public int ссссс0441с0441()
    {
        // segmentAdapter must be set before this is called.
        return segmentAdapter.getViewObject().getHeight();
    }

    // --------------------------------------------------------------------
    // Widget listeners
    // --------------------------------------------------------------------

    /**
     * Walks up to the outermost template containing the given one and clears
     * its field.
     */
    public class RowResetListener implements GestureListener
    {
        @Override
        public void onGestureDetached(GestureWidget gw)
        {
            // The walk stops at the first parent that is not a GestureWidget, including a null
            // parent. The field is cleared on the outermost template.
            for (;;)
            {
                Object v = gw.getParent();
                if (!(v instanceof GestureWidget))
                    break;
                gw = (GestureWidget) v;
            }
            gw.Ѿ047E047EѾѾѾ047E = null;
        }
    }

    /**
     * Writes value changes of widgets inside rows back into the row data.
     */
    public class DefaultSettingsFactory implements AutomationHandler
    {

        /**
         * Writes the widget's value into the data table of the addressed
         * section (row index -1) or row, then updates the row's widgets.
         */
        private void updateRow(
                int[] indices,
                LuaWidget cachedWidgetInfo,
                ParentContainer parentContainer,
                LuaTable props)
        {
            // indices[0] must be a valid section index, or Vector.get throws.
            SegmentWidget2.Section sec = SegmentWidget2.this.entries.get(indices[0]);
            // The rows vector must be set. None of the Section constructors set it, and a null
            // here fails at the size check.
            Vector<SegmentWidget2.RowEntry> rows = sec.getSections();

            // Root (section-level) record lives at index -1; regular rows at >= 0.
            if (indices[1] < -1) return;
            // An index at or past the row count is ignored without writing anything. Index -1
            // always passes and addresses the section's own widgetTable.
            if (indices[1] >= rows.size()) return;

            LuaTable targetTable;
            if (indices[1] == -1)
            {
                targetTable = sec.widgetTable;
            }
            else
            {
                SegmentWidget2.RowEntry row = rows.get(indices[1]);
                targetTable = row.rowData;
            }

            // A missing key gives whatever getTable returns for absent keys, not a table.
            Object cachedValue = targetTable.getTable(parentContainer.rowKey);

            // Wrap a plain value in a table under the widget's key.
            if (cachedWidgetInfo.ю044E044E044Eю044E044E
                    && !(cachedValue instanceof LuaTable))
            {
                LuaTable tmp = new LuaTable();
                tmp.setTable(
                        cachedWidgetInfo.с0441с0441с0441с0441(),
                        cachedValue);
                cachedValue = tmp;
            }

            // A plain value wrapped above is a LuaTable by now, so it also takes this branch.
            if (cachedValue instanceof LuaTable)
            {
                // An empty table for this widget type is wrapped the same way.
                if (((LuaTable) cachedValue).map.size() == 0
                        && cachedWidgetInfo instanceof RowWidget2)
                {
                    LuaTable wrap = new LuaTable();
                    wrap.setTable(
                            cachedWidgetInfo.с0441с0441с0441с0441(),
                            cachedValue);
                    cachedValue = wrap;
                }

                SegmentWidget2.applyRowData(SegmentWidget2.this, (LuaTable) cachedValue, props);

                parentContainer.bindRowValue(cachedWidgetInfo, cachedValue);

                // Store the container's table back under the row key.
                targetTable.setTable(
                        parentContainer.rowKey,
                        parentContainer.rowTable);

                SegmentWidget2.applyWidgetMapping(
                        SegmentWidget2.this,
                        (GestureWidget) parentContainer.gestureWidget,
                        targetTable.map);
                // Table values end here, so the property loop below only runs for non-table
                // values.
                return;
            }

            // This is reached only when the value under the row key is not a table.
            if (cachedWidgetInfo.сс04410441с0441с0441())
            {
                String suffix = cachedWidgetInfo.с0441с0441с0441с0441();
                Object valueCheck = props.getTable(suffix);
                // LuaNil.nil marks a key absent from props. In that case nothing is stored under
                // the row key.
                if (valueCheck != LuaNil.nil)
                {
                    Object derived = cachedWidgetInfo.ѣѣ0463ѣѣѣѣѣ(suffix);
                    targetTable.setTable(parentContainer.rowKey, derived);
                }
            }

            // This is false only when props is null.
            if (props instanceof LuaTable)
            {
                Enumeration it = props.map.keys();
                while (it.hasMoreElements())
                {
                    // Every key in props must be a String, or this cast throws ClassCastException.
                    // A props table without entries applies nothing.
                    String key = ((String) it.nextElement()).intern();
                    // Apply each changed property key to the widget.
                    SegmentWidget2.applyWidgetProperty(SegmentWidget2.this,
                            cachedWidgetInfo.Ѕ040504050405Ѕ040504050405(), key);
                }
            }
        }

        /**
         * Records the indices of the selected row, then writes the change to
         * the row that the template view's tag points at.
         */
        private void refreshRowSelection(
                LuaWidget cachedWidgetInfo,
                ParentContainer parentContainer,
                LuaTable rowTable)
        {
            int currentRow = SegmentWidget2.getSegmentAdapter(SegmentWidget2.this).getSelectedItemIndex();
            int[] coords = SegmentWidget2.this.locateRow(currentRow);
            // A null result leaves both last indices unchanged.
            if (coords != null)
            {
                SegmentWidget2.this.lastFocusIndex = coords[0];
                SegmentWidget2.this.lastSelectedIndex = coords[1];
            }

            GestureWidget srcGw = (GestureWidget) parentContainer.gestureWidget;
            RowTag rowTag = (RowTag) srcGw.getWidget().getTag();
            // A view without a tag skips the write-back. The selection indices above have already
            // been recorded by then.
            if (rowTag == null) return;

            updateRow(
                    new int[]{rowTag.sectionIndex, rowTag.rowIndex},
                    cachedWidgetInfo, parentContainer, rowTable);
        }

        /**
         * Called when a widget inside a row changed its data.
         */
        @Override
        public void onRowUpdated(LuaWidget cachedWidgetInfo, ParentContainer parentContainer)
        {
            GestureWidget srcGw = (GestureWidget) parentContainer.gestureWidget;
            View holder = srcGw.getWidget();
            SegmentWidget2.getSegmentAdapter(SegmentWidget2.this).widgetInRowDataChange(holder);
            refreshRowSelection(cachedWidgetInfo, parentContainer, parentContainer.rowTable);
        }

        @Override
        public void onFieldChanged(LuaWidget.LuaWidget$u3ceu3c3u3c3u3ceu3ceu3c3u3c3 field, String value)
        {
        }

        @Override
        public void onRowTableChanged(
                LuaWidget cachedWidgetInfo,
                ParentContainer parentContainer,
                LuaTable newRowTable)
        {
            GestureWidget srcGw = (GestureWidget) parentContainer.gestureWidget;
            View holder = srcGw.getWidget();
            SegmentWidget2.getSegmentAdapter(SegmentWidget2.this).widgetInRowDataChange(holder);
            refreshRowSelection(cachedWidgetInfo, parentContainer, newRowTable);
        }
    }

    /**
     * Builds the context table for a row template.
     */
    public class RowTableProvider implements ViewTableFactory
    {
        @Override
        public LuaTable provideRowTable(
                View view,
                GestureWidget gw,
                boolean forDeleteAction)
        {
            if (SegmentWidget2.getSegmentAdapter(SegmentWidget2.this) == null)
                return new LuaTable();

            LuaTable result = null;
            if (gw.isFixedMode())
            {
                View rowView = gw.getWidget();
                // Marking the row selected comes first because buildRowTable reads the selected
                // index back from the adapter.
                if (gw.isSnapMode())
                {
                    SegmentWidget2.getSegmentAdapter(SegmentWidget2.this).setAsSelectedRow(rowView);
                }
                result = buildRowTable(rowView, gw);
            }
            // No adapter, a template that is not in fixed mode, or an unlocated row all yield an
            // empty table. None of them reach the flag setup below.
            if (result == null)
                return new LuaTable();

            // Swipe and row flags are applied only while no clone exists for the template.
            if (!gw.isJsObjectCloneCreated())
            {
                // Cache the swipe flag on the template, then apply the template's flags.
                boolean swipeInfo = FlagParser.parseSwipeEnabled(gw, false);
                gw.swipeEnabled = swipeInfo;
                if (swipeInfo)
                {
                    FlagParser.applySwipeMode(gw, gw.ю044Eю044Eю044E044E);
                }
                FlagParser.applyRowFlags(gw, SegmentWidget2.this, swipeInfo);
            }
            return result;
        }

        public LuaTable buildRowTable(View rowView, GestureWidget targetGW)
        {
            int rowPosition = SegmentWidget2.getSegmentAdapter(SegmentWidget2.this).getSelectedItemIndex();
            int[] coords = SegmentWidget2.this.locateRow(rowPosition);

            LuaTable result = null;
            // When locateRow finds no row, the result stays null and the last indices keep their
            // old values.
            if (coords != null)
            {
                SegmentWidget2.this.lastFocusIndex = coords[0];
                SegmentWidget2.this.lastSelectedIndex = coords[1];

                result = new LuaTable();
                // Lua numbers are doubles, so the indices are boxed as Double.
                result.setTable("rowIndex", new Double((double) coords[0]));
                result.setTable("sectionIndex", new Double((double) coords[1]));
                result.setTable("widgetInfo", SegmentWidget2.this);
            }
            return result;
        }
    }

    /**
     * Selects the row, then hands the click to the Lua row click callback.
     */
    public class SegmentRowAdapter extends Function
    {
        @Override
        public Object[] execute(Object[] args) throws Exception
        {
            // The argument layout is [1] section Integer, [2] row Integer, [3] Boolean. Any other
            // type fails these casts.
            int sectionIndex = ((Integer) args[1]).intValue();
            int rowIndex = ((Integer) args[2]).intValue();
            boolean animate = ((Boolean) args[3]).booleanValue();

            // The row is selected even when no callback is set.
            SegmentWidget2.selectRow(SegmentWidget2.this, sectionIndex, rowIndex, animate);

            // Forward to the Lua callback, if one is set.
            Object callback = SegmentWidget2.getRowClickCallback(SegmentWidget2.this);
            if (callback != LuaNil.nil && callback != null)
            {
                if (SegmentWidget2.this.ѾѾѾ047E047E047EѾ
                        && SegmentWidget2.getListView(SegmentWidget2.this) != null)
                {
                    SegmentWidget2.getWidgetView(SegmentWidget2.this).performHapticFeedback(0);
                }
                // The indices are converted in place, so the callback receives the same array with
                // the converted values.
                args[1] = CommonUtil.Њ040AЊЊЊ040A040A040A(sectionIndex);
                args[2] = CommonUtil.Њ040AЊЊЊ040A040A040A(rowIndex);
                ((Function) callback).execute(args);
            }
            return null;
        }
    }

    /**
     * Posts row clicks to the Lua handler; in debug builds with automation on
     * they are reported to automation first.
     */
    public class SegmentRowListener implements RowClickHandler
    {
        @Override
        public void onRowSelected(int sectionIndex, int rowIndex, boolean animate)
        {
            // Reporting happens only in debug builds with automation enabled. The click is posted
            // to Lua in every case.
            if (KonyMain.DEBUG
                    && AutomationHelper.getAutomationState() == AutomationHelper.AutomationState.ENABLED)
            {
                HashMap meta = new HashMap<>();
                meta.put("widgetType", "segmentedui");
                meta.put("ActionType", "click");

                LuaTable evt = new LuaTable();
                Hashtable index = new Hashtable<>();
                index.put("sectionIndex", (double) sectionIndex);
                index.put("rowIndex", (double) rowIndex);
                // The event's map is replaced outright by the index table.
                evt.map = index;

                KonyApplication.getKonyAutomationVM()
                        .вввв0432в04320432(
                                meta, SegmentWidget2.this, evt);
            }

            // Message.obtain takes a pooled message rather than allocating a new one.
            Message m = Message.obtain();
            m.what = 1;
            m.obj = SegmentWidget2.this.rowClickCallback;

            // Bundle capacity is only a hint. It grows to hold the five entries.
            Bundle mb = new Bundle(4);
            // The keys key1 to key3 match the argument positions read by
            // SegmentRowAdapter.execute.
            mb.putSerializable("key0", SegmentWidget2.this);
            mb.putSerializable("key1", sectionIndex);
            mb.putSerializable("key2", rowIndex);
            mb.putSerializable("key3", Boolean.valueOf(animate));
            mb.putSerializable("DropMultipleTaps", true);
            m.setData(mb);

            // sendMessage only enqueues, so the Lua handler runs the click later on the handler's
            // thread.
            KonyMain.getLuaHandler().sendMessage(m);
        }
    }
}
