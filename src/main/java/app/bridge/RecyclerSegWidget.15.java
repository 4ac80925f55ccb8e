package app.bridge;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvavo.android.KonyApplication;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.recyclerview.KonyRecyclerView;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Vector;

public class RecyclerSegWidget extends LuaWidget
        implements KonyRecyclerView.KonyRecyclerView$u3acu3acu3bbu3acu3acu3acu3ac, RowDataStore {
    public static String dataKey = "data";
    private Vector<RowState> sections;
    private KonyRecyclerView recyclerView;
    private ArrayList<LuaWidget> widgets;
    private String idField;
    private SegmentConfig config;
    private RecyclerView.LayoutManager layoutManager;
    private ScrollHelper scrollHelper;
    private boolean dockHeaderEnabled;
    private LinkedHashSet<String> bindings;
    private Object lock;
    private Vector<HeaderRow> headerRows;
    private HashMap<String, Object> cachedRows;
    private GestureWidget ownerWidget;
    private Map<LuaWidget.LuaWidget$u3ceu3c3u3c3u3ceu3ceu3c3u3c3, HashSet<String>> pendingKeys;
    public RefreshSettings customScrollListener;
    private ViewTableFactory viewTableFactory;
    private FormContainer formContainer;
    private GestureListener gestureListener;
    private LuaTable dataTable;

    public int removeRow(Vector<StateHolder> rows, int rowIndex, int sectionIndex, LuaTable rowData) {
        RowState state = rows.get(rowIndex).state;
        GestureWidget subWidget = state.segment;
        // The owner widget is shared, so it is never detached or dropped from widgets here.
        if (subWidget != null && subWidget != this.ownerWidget) {
            CommonUtil.ѬѬѬѬ046CѬѬѬ(this, subWidget);
            if (this.widgets != null) {
                this.widgets.remove(subWidget);
            }
        }
        bindRowTag(rows.get(rowIndex).state, rowData, sectionIndex, rowIndex);
        // The flat index is taken before rows.remove, while the row still occupies its position.
        // It is also what the caller gets back.
        int flatIndex = config.flatIndexOf(sectionIndex, rowIndex);
        notifyRowVisibility(state, flatIndex);
        StateHolder removed = rows.remove(rowIndex);
        if (removed != null) {
            // Clears the selection when it pointed at the removed holder, so no removed row stays
            // selected.
            if (this.config.selectedHolder == removed) {
                this.config.selectedHolder = null;
            }
            return flatIndex;
        }
        return -1;
    }

    /**
     * Conditions fold left to right with no precedence. Once an operator of 0 is seen, every later
     * combination is AND, even if a later operator is not 0. For example [T, 1, F, 0, T] gives (T
     * || F) && T = T. A non-table condition counts as false, and an empty vector returns false.
     */
    public boolean evaluateConditions(Vector conditions, Hashtable rowTable) {
        boolean result = false;
        int size = conditions.size();
        if (size > 1) {
            result = false;
            boolean hasPendingCondition = false;
            // Even positions hold conditions, odd positions hold operators; a 0 switches to AND.
            boolean applyAnd = false;
            for (int i = 0; i < size; i++) {
                boolean current;
                if (i % 2 == 0) {
                    Object rawValue = conditions.get(i);
                    if (rawValue instanceof LuaTable) {
                        LuaTable segment = (LuaTable) rawValue;
                        if (hasListEntries(segment)) {
                            current = evaluateConditions(segment.list, rowTable);
                        } else {
                            current = hasEntries(segment) && searchSegment(segment.map, rowTable);
                        }
                    } else {
                        current = false;
                    }
                    // The first condition, or one with no operator before it, replaces the result
                    // instead of combining with it.
                    if (hasPendingCondition) {
                        if (applyAnd) {
                            result = result && current;
                        } else {
                            result = result || current;
                        }
                        hasPendingCondition = false;
                    } else {
                        result = current;
                    }
                } else {
                    Object operator = conditions.get(i);
                    if (operator instanceof Double && ((Double) operator).intValue() == 0) {
                        applyAnd = true;
                    }
                    hasPendingCondition = true;
                }
            }
        } else if (size == 1) {
            Object rawValue = conditions.get(0);
            if (rawValue instanceof LuaTable) {
                LuaTable segment = (LuaTable) rawValue;
                if (hasListEntries(segment)) {
                    result = evaluateConditions(segment.list, rowTable);
                } else if (hasEntries(segment)) {
                    result = searchSegment(segment.map, rowTable);
                }
            }
        }
        return result;
    }

    /**
     * Binds one row's data onto every bound child widget. With no segmentTarget, fallbackRowWidget
     * is the row being filled.
     */
    public void refreshSegments(RecyclerRowHolders.SegmentTarget segmentTarget, Hashtable rowData, GestureWidget fallbackRowWidget) {
        GestureWidget rowWidget = fallbackRowWidget;
        if (segmentTarget != null) {
            rowWidget = segmentTarget.rowWidget;
        }
        rowWidget.ѣ046304630463ѣѣѣ0463(viewTableFactory, rowWidget);
        Hashtable rowDataDefinition = dataTable.map;
        // The bindings set is walked while holding lock, so other code synchronizing on the same
        // object cannot interleave with it.
        synchronized (this.lock) {
            for (String bindingKey : bindings) {
                Object container = findWidgetByPath(rowWidget, bindingKey);
                if (container == null || container == LuaNil.nil) {
                    continue;
                }
                LuaTable containerTable = (LuaTable) container;
                LuaWidget containerWidget = (LuaWidget) containerTable;
                // Containers with masterType 1.0, or with the flag set, take this short path and
                // always continue. The visibility and empty-data handling further down never
                // reaches them.
                if (containerWidget.getTable("masterType") != LuaNil.nil && containerWidget.getTable("masterType").equals(1.0)
                        || containerWidget.getTable(ю044E044Eюююю) != LuaNil.nil
                        && (Boolean) containerWidget.getTable(ю044E044Eюююю)) {
                    Object boundValueKey = rowDataDefinition.get(bindingKey);
                    if (boundValueKey == null) {
                        continue;
                    }
                    Object containerRowData = rowData.get(boundValueKey);
                    if (containerRowData instanceof LuaTable) {
                        pushToJs(containerTable, (LuaTable) containerRowData);
                        if (containerWidget.getTable(ЃЃЃ0403Ѓ04030403) != LuaNil.nil) {
                            containerWidget.ѣѣ0463ѣѣѣѣ0463();
                        }
                    }
                    if (segmentTarget != null && containerTable instanceof RowWidget2
                            && containerWidget.getTable(ю044E044Eюююю) != LuaNil.nil
                            && (Boolean) containerWidget.getTable(ю044E044Eюююю)
                            && (bindingKey.equals(this.idField) || containerTable.getTable(її0457їїїї).equals(this.idField))
                            && (this.config.selectionMode == 2 || this.config.selectionMode == 1)) {
                        updateRowSelection(segmentTarget, containerTable);
                    }
                    // Section widgets hand their section data to the row and skip the
                    // per-container call below.
                    if (containerWidget instanceof SectionWidget) {
                        propagateSection(((SectionWidget) containerWidget).sectionData, rowWidget);
                        continue;
                    }
                    containerWidget.ѣ046304630463ѣѣѣ0463(viewTableFactory, rowWidget);
                    continue;
                }
                if (this.pendingKeys != null) {
                    // The matching container is looked up in fallbackRowWidget, not rowWidget, at
                    // the same binding path.
                    Object widgetContainer = findWidgetByPath(fallbackRowWidget, bindingKey);
                    if (widgetContainer != null && widgetContainer != LuaNil.nil) {
                        LuaWidget.LuaWidget$u3ceu3c3u3c3u3ceu3ceu3c3u3c3 widgetClass = containerWidget.Ѕ040504050405Ѕ040504050405();
                        if (containerWidget.ѾѾ047EѾ047EѾ047E == null) {
                            containerWidget.ЕЕЕ041504150415Е0415();
                        }
                        FlexFrameAligner.alignFrame(containerWidget.getWidget());
                        if (containerWidget.Ѿ047E047EѾ047E047E047E) {
                            FlexFrameAligner.alignChildren(containerWidget.getWidget());
                        }
                        containerWidget.ѣ04630463ѣ04630463ѣѣ((LuaWidget) widgetContainer, this.pendingKeys.get(widgetClass));
                    }
                }
                containerWidget.ѣ046304630463ѣѣѣ0463(viewTableFactory, rowWidget);
                Object boundValueKey = rowDataDefinition.get(bindingKey);
                if (boundValueKey != null) {
                    if (containerWidget.Ѿ047EѾѾ047E047E047E == null && segmentTarget != null) {
                        ParentContainer parentContainer = new ParentContainer(segmentTarget.itemView, boundValueKey);
                        parentContainer.rowWidget = rowWidget;
                        containerWidget.н043D043Dн043Dннн(formContainer, parentContainer);
                    }
                    if (containerTable instanceof RowWidget2 && segmentTarget == null) {
                        containerWidget.н043D043Dн043Dннн(formContainer, null);
                    }
                    Object containerRowData = rowData.get(boundValueKey);
                    // Missing or nil data becomes an empty table. Containers that are neither
                    // GestureWidget nor SectionWidget may instead be hidden and skipped for this
                    // binding.
                    if (containerRowData == null || containerRowData == LuaNil.nil) {
                        containerRowData = new LuaTable();
                        boolean hideWhenEmpty = (Boolean) CommonUtil.Њ040A040AЊЊ040A040A040A(containerTable.getTable(ї0457ї0457їїї), 0, true);
                        if (!(containerTable instanceof GestureWidget) && !(containerTable instanceof SectionWidget) && hideWhenEmpty
                                && !containerWidget.сс04410441с0441с0441()) {
                            containerWidget.setVisibility(false);
                            continue;
                        }
                    } else {
                        if (containerRowData instanceof LuaTable) {
                            LuaTable sourceData = (LuaTable) containerRowData;
                            pushToJs(containerTable, sourceData);

                            // An empty map is still stored on RowWidget2 containers, so a recycled
                            // row does not keep the previous row's value.
                            if (sourceData.map.size() == 0 && containerTable instanceof RowWidget2) {
                                containerTable.setTable(containerWidget.с0441с0441с0441с0441(), containerRowData);
                            }
                            if (containerWidget.getTable(ЃЃЃ0403Ѓ04030403) != LuaNil.nil) {
                                containerWidget.ѣѣ0463ѣѣѣѣ0463();
                            }
                        } else {
                            containerTable.setTable(containerWidget.с0441с0441с0441с0441(), containerRowData);
                        }

                        // Selection is refreshed only for recycled rows bound through the id field
                        // while selectionMode is 1 or 2.
                        if (segmentTarget != null && containerTable instanceof RowWidget2
                                && (bindingKey.equals(this.idField) || containerTable.getTable(її0457їїїї).equals(this.idField))
                                && (this.config.selectionMode == 2 || this.config.selectionMode == 1)) {
                            updateRowSelection(segmentTarget, containerTable);
                        }

                        // An empty string hides the widget, and any other value shows it again.
                        // This restores visibility on views reused from hidden rows.
                        if ((Boolean) containerTable.getTable(ї0457ї0457їїї)) {
                            if (containerRowData.equals("") && !containerWidget.сс04410441с0441с0441()) {
                                containerWidget.setVisibility(false);
                            } else {
                                containerWidget.setVisibility(true);
                            }
                        }
                    }

                    if (containerRowData instanceof LuaTable) {
                        ѣѣѣ0463ѣ0463ѣ0463(containerWidget, (LuaTable) containerRowData);
                    }
                }
            }
        }

        // The row's own data is keyed by the row widget's id and is applied after all child
        // bindings.
        String fallbackRowId = (String) rowWidget.getTable(її0457їїїї);

        if (this.pendingKeys != null) {
            Object widgetKey = rowWidget.Ѕ040504050405Ѕ040504050405();
            HashSet<String> pendingKeySet = this.pendingKeys.get(widgetKey);
            if (pendingKeySet != null) {
                FlexFrameAligner.alignFrame(rowWidget.getWidget());
                rowWidget.ѣ04630463ѣ04630463ѣѣ(fallbackRowWidget, pendingKeySet);
            }
        }

        Object fallbackData = rowData.get(fallbackRowId);
        LuaTable fallbackDataTable;
        if (fallbackData != null && fallbackData instanceof LuaTable) {
            fallbackDataTable = (LuaTable) fallbackData;
            pushToJs(rowWidget, fallbackDataTable);
        } else {
            // Non-table or absent row data is replaced by an empty table, so the call below always
            // gets a table.
            fallbackDataTable = new LuaTable();
        }
        ѣѣѣ0463ѣ0463ѣ0463(rowWidget, fallbackDataTable);

        // A parent container is attached only once per row widget, and only when a view holder is
        // present.
        if (rowWidget.Ѿ047EѾѾ047E047E047E == null && segmentTarget != null) {
            ParentContainer parentContainer = new ParentContainer(segmentTarget.itemView, fallbackRowId);
            parentContainer.rowWidget = rowWidget;
            rowWidget.н043D043Dн043Dннн(formContainer, parentContainer);
        }

        // Any pending template is applied last, after all data has been bound.
        if (rowWidget.templatePending) {
            WidgetTemplateHelper.applyTemplate(rowWidget, rowWidget.templateArgs);
        }
    }

    public void populateData() {
        KonyApplication.getKonyLoggerInstance().log(0, "LuaRecyclerSegUI", "Enter populateData()");
        // The refresh header and footer are added before any data or layout is applied.
        if (customScrollListener != null && customScrollListener.isReachingBeginEnabled()) {
            addPullToRefreshHeader();
        }
        if (customScrollListener != null && customScrollListener.isPushEnabled()) {
            addPushToRefreshFooter();
        }
        if (dockHeaderEnabled && sections != null && sections.size() > 0) {
            recyclerView.setNumberOfSegmentHeaders(sections.size());
        }
        // With no header rows, data set directly on the widget goes through setTable2. Otherwise
        // the layout is applied and the saved scroll position is restored.
        int headerCount = headerRows != null ? headerRows.size() : 0;
        if (headerCount == 0) {
            Object directData = super.getTable(dataKey);
            if (directData != LuaNil.nil) {
                setTable2((LuaTable) directData, null);
            } else {
                applyLayoutSettings();
                if (config.scrollSection != -1 && config.scrollSection != -1) {
                    int offsetIndex = config.flatIndexOf(config.scrollSection, config.scrollRow);
                    // The row is positioned one divider size from the top edge.
                    if (offsetIndex != -1 && layoutManager != null) {
                        ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(offsetIndex, scrollHelper.getDividerSize());
                    }
                }
            }
        } else {
            applyLayoutSettings();
            if (config.scrollSection != -1 && config.scrollSection != -1) {
                int offsetIndex = config.flatIndexOf(config.scrollSection, config.scrollRow);
                if (offsetIndex != -1 && layoutManager != null) {
                    ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(offsetIndex, scrollHelper.getDividerSize());
                }
            }
        }
        // Header docking is turned on only after data and layout are in place.
        if (config.dockHeaders && dockHeaderEnabled) {
            enableHeaderDocking();
        }
    }

    /**
     * Controllers of cached row widgets are released before the cache is cleared. Widgets without
     * a controller name are skipped.
     */
    public void reset() {
        for (String key : cachedRows.keySet()) {
            GestureWidget widget = (GestureWidget) cachedRows.get(key);
            Object controllerName = widget.getTable("_voltmxControllerName");
            if (controllerName != LuaNil.nil) {
                LuaValueConverter.releaseController(controllerName);
            }
        }
        cachedRows.clear();
        // References to the factory, form container and listener are dropped, and nothing here
        // recreates them.
        viewTableFactory = null;
        formContainer = null;
        gestureListener = null;
    }

    public ViewTableFactory newViewState() {
        return new ViewState();
    }

    public boolean hasPendingScroll() {
        return RecyclerSegWidget.this.Б04110411ББББ != -1.0f;
    }
}
