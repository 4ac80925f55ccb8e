package app.bridge;

import android.view.View;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.recyclerview.KonyRecyclerView;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

public class RecyclerSegWidget extends LuaWidget
        implements KonyRecyclerView.KonyRecyclerView$u3acu3acu3bbu3acu3acu3acu3ac, RecyclerSegCallbacks {

    //Key used to store list data
    public static String dataKey = "data";
    private static final String TAG = "LuaRecyclerSegUI";

    private SegmentState config;
    private GestureWidget headerWidget;
    public KonyRecyclerView.KonyRecyclerView$u3b4u3b4u3bbu3bbu3bbu3bbu3bb dockingListener;

    //MVC classes for recycler view
    private RecyclerView.LayoutManager layoutManager;
    private KonyRecyclerView recyclerView;
    private SegmentAdapter adapter2;

    private Vector<RowState> sections;//Contains flat sequence of rows with segment details
    private Vector<RowBatch> sections2;//Contains sections (nested rows) with segment details
    private LuaTable sectionData;//Data set passed by the user

    private boolean dockHeaderEnabled;
    private HashMap<String, Object> extraProperties;

    private ListDividerDecoration scrollHelper;
    public CustomScrollListener customScrollListener;
    public Object foundWidget;

    /**
     * Adds the pull to refresh header and the push to refresh footer when they are enabled
     **/
    private void addRefreshHeaders() {
        // With no scroll listener, neither the header nor the footer is added.
        if (customScrollListener != null && customScrollListener.isPullToRefreshEnabled()) {
            recyclerView.addPulltoRefreshHeader();
        }
        if (customScrollListener != null && customScrollListener.isPushToRefreshEnabled()) {
            recyclerView.addPushtoRefreshFooter();
        }
    }

    /**
     * Inserts data at the specified position. @params- Data to be inserted, position to insert, template id
     **/
    private void insertRows(Vector vector, int position, LuaTable templateId) {
        sections2.ensureCapacity(vector.size());
        int totalRows = sections != null ?
                sections.size() : 0;
        int maxSections = 0, insertedRows = 0;
        // Only an in-range position that is not -1 inserts in the middle; anything else appends
        // after the last section.
        if (sections2.size() > 0 && (position != -1 && position < sections2.size())) {
            // The section before the insertion point decides where the new adapter rows start. For
            // example, position 2 uses section 1, and if its last row is at absolute position 7,
            // the new rows start at 8.
            maxSections = position - 1;
        } else {
            maxSections = sections2.size() - 1;
            position = maxSections + 1;
        }
        int lastIndex;
        if ( maxSections >= 0){
            RowBatch parentSection = sections2.get(maxSections);
            // A section without rows gives -1 as its last row index.
            lastIndex = parentSection.rows != null ? parentSection.rows.size() - 1 : -1;
            totalRows = config.getAbsolutePosition(maxSections, lastIndex) + 1;
        }
        // Keeps the start index passed to notifyItemRangeInserted from being negative.
        if (totalRows < 0) {
            totalRows = 0;
        }
        //Insert new generated rows at indices mentioned.
        for (int i = 0; i < vector.size(); i++) {

            //Parsing Row Data
            RowBatch sectionItem;
            LuaTable section = (LuaTable) vector.elementAt(i);
            if (section.list.size() == 0) {
                position++;
                continue;
            }

            Object headerTemplate = section.list.get(0);
            // A header exists when the first element is a String or a non-empty table.
            if (headerTemplate instanceof String || (headerTemplate instanceof LuaTable && ((LuaTable) headerTemplate).map.size() > 0)) {
                //Header exist
                RowState header = new RowState();
                LuaTable headerData = null;
                if (headerTemplate instanceof String) {
                    // String headers use the "title" view type, and their data is read from
                    // element 2 only when it is a table.
                    lastIndex = getOrAddRowIndex("title", header);
                    if (section.list.size() > 2) {
                        Object tmp = section.list.get(2);
                        if (tmp instanceof LuaTable) {
                            headerData = (LuaTable) tmp;
                        }
                    }
                    // Headers take an adapter row, so they count toward the inserted range.
                    insertedRows++;
                } else if (headerTemplate instanceof LuaTable && ((LuaTable) headerTemplate).map.size() > 0) {
                    Hashtable map = ((LuaTable) headerTemplate).map;
                    GestureWidget template = addTemplate(map);
                    if (template instanceof FlexContainer) {
                        Boolean[] visbility = FlagParser.getVisibilityFlags(template);
                        header.visible = visbility[0];
                        header.checked = visbility[1];
                    }
                    headerData = getDataTable(map, template);
                    lastIndex = getOrAddRowIndex(template, header);//Generate and get view type
                    header.templateWidget = template;
                    insertedRows++;
                } else {
                    lastIndex = 0;
                }
                header.payload = true;//Set is header flag
                header.segment = headerTemplate;//Store current template header
                header.index = lastIndex;//Store view type
                header.widget = parseRowInfo(headerTemplate);//Store current template data
                header.cells = headerData;//Store mapped template data
                applySectionData(header, templateId);

                sectionItem = new RowBatch(header);
            } else {
                sectionItem = new RowBatch();
            }
            //Parsing Rows in Data
            headerTemplate = section.list.get(1);
            if (headerTemplate != null) {
                insertedRows += addSectionRows(((LuaTable) headerTemplate).list, position, sectionItem, templateId);
            }
            // Each new section goes in at the next consecutive index, so the input order is kept.
            sections2.add(position, sectionItem);

            //Next insertion position
            position++;
        }

        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            if (dockHeaderEnabled) {
                // The docking header is removed and enabled again, so it is rebuilt after the
                // sections change.
                removeDockHeader();
                enableHeaderDocking();
            }
            //Keep the list at the top when the first row is fully visible
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            // Only when the first row is fully visible is the list pinned to the top, offset by
            // the divider size.
            if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                linearLayoutManager.scrollToPositionWithOffset(0, scrollHelper.getDividerSize());
            }

            //Notify changes
            try {
                // RecyclerView throws IllegalStateException if notified while it is computing a
                // layout or scrolling. The exception is logged and not rethrown.
                adapter2.notifyItemRangeInserted(totalRows, insertedRows);
            } catch (IllegalStateException ex) {
                KonyApplication.getKonyLoggerInstance().log(0, TAG, "caught exception - " + ex.getMessage());
            }
        }
    }

    /**
     * Returns the selected row data in the current segment instance
     **/
    private LuaTable getSelectedRow() {
        Object result = null;
        // Selection behaviors other than 0 and 1 return the full table of selected rows.
        if (config.selectionBehavior != 0 && config.selectionBehavior != 1) {
            result =  getSectionRowsTable();
        } else if (config.selectedSectionIndex != -1 && config.selectedRowIndex != -1) {
            RowState selectedRow = null;
            if (sectionData != null) {
                // For sectioned data, the rows table is element 1 of the selected section. For
                // flat data, it is the whole data table.
                LuaTable sections = hasItemsFrom(sectionData.list, 0) ? (LuaTable) ((LuaTable) sectionData.list.elementAt((int) config.selectedSectionIndex)).list.elementAt(1) : sectionData;
                LuaTable selectedTemplate = (LuaTable) sections.list.elementAt(config.selectedRowIndex);
                for (int i = 0; i < sections2.get(config.selectedSectionIndex).rows.size(); i++) {
                    selectedRow = sections2.get(config.selectedSectionIndex).rows.get(i).rowState;
                    // Rows are matched by table identity. If nothing matches, the last row of the
                    // section is used.
                    if (selectedRow.segment == selectedTemplate) {
                        break;
                    }
                }
            } else {
                selectedRow = sections2.get(config.selectedSectionIndex).rows.get(config.selectedRowIndex).rowState;
            }
            LuaTable luaTable = new LuaTable(1, 0);
            luaTable.add((LuaTable) selectedRow.segment);
            result = luaTable;
        }
        return (LuaTable) result;
    }

    /**
     * removes the docking header from list
     */
    private void removeDockHeader() {
        recyclerView.removeDockHeaderView();
        recyclerView.setDockingListener(null);
        dockingListener = null;
    }

    /**
     * Compares the date of a Calendar widget with the date stored in the row data for the given condition
     **/
    private boolean matchesCalendarCondition(LuaWidget widget, Hashtable rowData, Object key, LuaTable value, int condition) {
        boolean matched = false;
        // An empty condition value never matches.
        if (value.size() == 0) {
            return false;
        }
        if (!isComparisonCondition(condition)) {
            return false;
        }
        // The == comparison works because intern() returns the same instance as the string
        // literal.
        if (widget != null && widget.getType().intern() == "Calendar") {
            CalendarWidget calendarWidget = (CalendarWidget) widget;
            int[] date = calendarWidget.getDateComponents(value);
            if (date != null) {
                Object rowValue = rowData.get(key);
                if (rowValue instanceof LuaTable) {
                    LuaTable rowTable = (LuaTable) rowValue;
                    int[] rowDate = calendarWidget.getDateComponents(rowTable);
                    if (rowDate == null) {
                        // When the row value has no date components itself, the date is looked for
                        // in a nested table under the widget's own key.
                        Object nested = rowTable.getTable(widget.с0441с0441с0441с0441());
                        if (nested instanceof LuaTable) {
                            rowDate = calendarWidget.getDateComponents((LuaTable) nested);
                        }
                    }
                    if (rowDate != null) {
                        Calendar calendar = Calendar.getInstance();
                        // Both dates are set on the same Calendar instance, so they share the
                        // current time of day and only the date parts differ. Index 2 is the year,
                        // 1 the month and 0 the day of month.
                        calendar.set(rowDate[2], rowDate[1], rowDate[0]);
                        long rowMillis = calendar.getTimeInMillis();
                        calendar.set(date[2], date[1], date[0]);
                        // The condition's date goes in first and the row's date second, both as
                        // millisecond counts in decimal strings.
                        matched = matchesCondition("" + calendar.getTimeInMillis(), "" + rowMillis, condition);
                    }
                }
            }
        }
        return matched;
    }

    /**
     * Returns the converted value for the key, converting and caching it on first use
     **/
    private Object getCachedProperty(Object key) {
        Object value = extraProperties.get(key);
        // Null counts as not cached, so a conversion that yields null runs again on every call.
        if (value == null) {
            value = LuaValueConverter.convert(key);
            // Keys must be Strings, or the cast throws ClassCastException.
            extraProperties.put((String) key, value);
        }
        return value;
    }

    /**
     * Whether the condition type is one of the comparisons supported for Calendar values
     **/
    private boolean isComparisonCondition(int condition) {
        boolean supported = true;
        // Only condition types 6 to 10 are accepted.
        switch (condition) {
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                break;
            default:
                supported = false;
                break;
        }
        return supported;
    }

    /**
     * Adds the given sections to the stored data at the given section index
     **/
    private void addSectionAt4(LuaTable input, int sectionIndex) {
        Object value = super.getTable(dataKey);
        // Missing data is treated as an empty table.
        LuaTable data = value != LuaNil.nil ? ((LuaTable) value) : new LuaTable();//Get existing data

        Vector exList = data.list;//Get existing data
        Vector newList = input.list;
        // Empty input leaves the stored data unchanged.
        if (newList.size() == 0) {
            return;
        }
        // Sections can be added only when nothing is stored yet, or when both the stored data and
        // the input are sectioned.
        if (exList.size() == 0 || (hasItemsFrom(exList, 0) && hasItemsFrom(newList, 0))) {
            // An index at or past the end appends.
            if (exList.size() <= sectionIndex) {
                exList.addAll(newList);
            } else {
                exList.addAll(sectionIndex, newList);
            }
            super.setTable(dataKey, data);
        } else {
            throw new LuaError("calling addSectionAt() on SegmentedUI2 having id '"
                    + super.getTable(її0457їїїї) + "' is invalid if it is already set with data having no sections", 9999);
        }
    }

    /** Stores the header template widget and hands both templates to the VM.**/
    private void initWidget(GestureWidget header, GestureWidget row) {
        headerWidget = header;
        headerWidget.setGestureMode(100);

        // The row template is optional, but the header template is always required.
        if (row != null) {
            KonyMain.getVM().ѿ047Fѿѿ047F047F047F047F(this, row);
        }
        KonyMain.getVM().ѿѿ047F047F047Fѿ047F047F(this, header);
    }

    /**
     * Removes the section at the provided position from the stored data
     **/
    private void removeRowAt(int index) {
        Object data = super.getTable(dataKey);
        if (data != LuaNil.nil) {
            LuaTable tableData = (LuaTable) data;
            Vector vector = tableData.list;
            // Only sectioned data is changed. An index out of range is ignored without an error.
            if (hasItemsFrom(vector, 0) && tableData.size() > index) {
                vector.remove(index);
                super.setTable(dataKey, tableData);
            }
        }
    }

    /** Find out widget by user passed path **/
    private Object findWidgetByPath(GestureWidget parent, String key) {
        LuaWidget currentWidget = parent;
        if (parent == null) {
            return null;
        }

        // split takes a regex, so the dot must be escaped.
        String[] strings = key.split("\\.");//Because we're using regex

        if (strings != null && strings.length == 1) {
            // A single-segment key is looked up directly, and LuaNil.nil may come back instead of
            // null.
            return parent.getTable(key);
        }

        for (String k: strings) {
            if (currentWidget.getTable(k) != LuaNil.nil) {
                currentWidget = (LuaWidget) currentWidget.getTable(k);
            } else {
                //Get widget value instance which are not added with context widget
                if (currentWidget instanceof SectionWidget) {
                    // foundWidget is cleared so that a result from an earlier search is not
                    // reused.
                    foundWidget = null;
                    // A missing step inside a SectionWidget is searched for in its content. A hit
                    // returns at once; a miss continues with the next segment from the same
                    // widget.
                    Object value = findWidgetByValue(((SectionWidget) currentWidget).getContentWidget(), k);
                    if (value != null) {
                        return (LuaWidget) value;
                    }
                } else {
                    return null;
                }
            }
        }
        return currentWidget;
    }

    /**
     * Sets the row data at the given row and section indices
     **/
    private void setRowData(final LuaTable data, int rowIndex, int sectionIndex) {
        // Every invalid index is logged at level 2 and the call returns without throwing.
        if (rowIndex < 0) {
            KonyApplication.getKonyLoggerInstance().log(2, TAG, "Invalid row index to set data at: " + rowIndex + " in segment " + super.getTable(її0457їїїї));
            return;
        }
        // Templates are applied before any row data is replaced.
        applyTemplates();

        if (sectionIndex >= 0 ) {
            Vector vector = sectionData.list;
            if (hasItemsFrom(vector, 0)) {
                if (vector.size() > sectionIndex) {
                    vector = ((LuaTable) ((LuaTable) vector.get(sectionIndex)).list.get(1)).list;
                    if (vector.size() > rowIndex) {
                        vector.set(rowIndex, data);
                        updateSectionRows(data, sectionIndex, rowIndex);
                        return;
                    } else {
                        KonyApplication.getKonyLoggerInstance().log(2, TAG, "Invalid row index to set data at " + rowIndex + " in section " + sectionIndex + " in segment " + super.getTable(її0457їїїї));
                        return;
                    }
                } else {
                    KonyApplication.getKonyLoggerInstance().log(2, TAG, "Invalid section index " + sectionIndex + " in segment " + super.getTable(її0457їїїї));
                    return;
                }
            }
            // Flat data only accepts section 0.
            if (sectionIndex != 0) {
                KonyApplication.getKonyLoggerInstance().log(2, TAG, "Invalid section index " + sectionIndex + " in segment " + super.getTable(її0457їїїї));
                return;
            }
            if (vector.size()  > rowIndex) {
                vector.set(rowIndex, data);
                updateSelection(data, sectionIndex, rowIndex);
                return;
            } else {
                KonyApplication.getKonyLoggerInstance().log(2, TAG, "Invalid row index to set data at " + rowIndex + " in section " + sectionIndex + " in segment " + super.getTable(її0457їїїї));
                return;
            }
        } else {
            KonyApplication.getKonyLoggerInstance().log(2, TAG, "Invalid section index to set data at: " + sectionIndex + " in segment " + super.getTable(її0457їїїї));
            return;
        }
    }

    /**
     * Returns the table having the content offset being scrolled by user.
     **/
    private LuaTable getContentOffsetMeasured() {
        if (this.ююю044E044E044E044E != юю044Eю044E044E044E && recyclerView != null && layoutManager != null) {
            int firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            // -1 means no item is laid out, so there is no offset.
            if (firstVisibleItem == -1) {
                return null;
            }
            View firstVisibleView = ((LinearLayoutManager) layoutManager).getChildAt(0);
            // The offset is the height of the rows above the first visible one plus how far that
            // row is scrolled past the top. For example, rows above of 300 px and a top of -40
            // give y = 340.
            int height = firstVisibleItem > 0 ? measureRowsHeight(firstVisibleItem) + Math.abs(firstVisibleView.getTop()) : Math.abs(firstVisibleView.getTop());
            LuaTable data = new LuaTable(2, 0);
            // The horizontal offset is always 0.
            data.setTable("x", CommonUtil.ѬѬѬ046CѬѬѬѬ(0));//Height Scrolled or the content offset
            data.setTable("y", CommonUtil.ѬѬѬ046CѬѬѬѬ(height));//Height Scrolled or the content offset
            data.setTable("rowPosition", getRowTable());
            return data;
        }
        return null;
    }

}
