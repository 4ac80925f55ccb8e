package app.bridge;
import android.view.View;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public abstract class SegmentWidget2 extends LuaWidget implements SegmentContract {
    public static String selectedIndicesKey = "selectedIndices";
    public static String SELECTED_INDEX_KEY = "selectedIndex";
    public static String selectedRowIndicesKey = "selectedRowIndices";

    public Vector<Section> sections;
    public int selectedRow;
    public int selectedSection;
    public int anchorSection;
    public int anchorRow;
    public int selectionMode; // 1: single selection, 2: multiple selection
    public LinkedHashMap<Integer, Object> selectedRowMap;

    private LuaTable cachedTable;
    private LuaTable data;
    public LuaTable dataSource;
    private Hashtable propertyMap;
    private ViewTableFactory rowFactory;
    private Map<LuaWidget.LuaWidget$u3ceu3c3u3c3u3ceu3ceu3c3u3c3, HashSet<String>> searchIndex;
    public GestureWidget rowController;
    public GestureWidget footerWidget;
    private LuaTable cachedTemplate;
    public LuaTable dataTable;

    private void updateSelectionState(int i, int i2, boolean z) {
        selectedSection = i;
        anchorSection = i;
        selectedRow = i2;
        anchorRow = i2;
        if (selectionMode == 1 || selectionMode == 2) {
            if (selectedRowMap == null) {
                selectedRowMap = new LinkedHashMap();
            }
            // In single mode the map holds one section mapped to an Integer row. In multiple mode
            // each section maps to an ArrayList of rows, so a reader must check the mode before
            // casting.
            if (selectionMode == 1) {
                selectedRowMap.clear();
                if (z) {
                    selectedRowMap.put(i, i2);
                }
            } else if (selectionMode == 2) {
                ArrayList arrayList = (ArrayList) selectedRowMap.get(i);
                if (arrayList == null) {
                    arrayList = new ArrayList();
                    selectedRowMap.put(i, arrayList);
                }
                // The index is boxed on purpose: ArrayList.remove(Object) then drops the first
                // entry equal to the row number. An int would call remove(int) and drop whatever
                // sits at that position.
                Integer valueOf = i2;
                if (z) {
                    arrayList.add(valueOf);
                } else {
                    arrayList.remove(valueOf);
                }
            }
        }
    }

    private void loadSelectionState(Vector vector) {
        if (selectedRowMap == null) {
            selectedRowMap = new LinkedHashMap();
        }
        LinkedHashMap linkedHashMap = selectedRowMap;
        int size = vector.size();
        Vector<Section> vector2 = sections;
        int size2 = vector2.size();
        for (int i = 0; i < size; i++) {
            Vector vector3 = ((LuaTable) vector.get(i)).list;
            if (vector3.size() >= 2) {
                // Numbers from the script side arrive as Double and are cut to int.
                int intValue = ((Double) vector3.get(0)).intValue();
                Vector vector4 = ((LuaTable) vector3.get(1)).list;
                // An entry is skipped when its row list is empty or its section index is at or
                // past the section count. Sections not named in the input keep their earlier rows.
                if (!vector4.isEmpty() && intValue < size2) {
                    ArrayList arrayList = (ArrayList) linkedHashMap.get(intValue);
                    if (arrayList == null) {
                        arrayList = new ArrayList();
                        linkedHashMap.put(intValue, arrayList);
                    }
                    arrayList.clear();
                    int size3 = vector4.size();
                    ArrayList arrayList2 = new ArrayList(size3);
                    for (int i2 = 0; i2 < size3; i2++) {
                        arrayList2.add(Integer.valueOf(((Double) vector4.get(i2)).intValue()));
                    }
                    // A row is kept only if it is below this count. With 5 here, input rows {0, 2,
                    // 7} leave [0, 2].
                    int size4 = vector2.get(intValue).sections.size();
                    Iterator it = arrayList2.iterator();
                    while (it.hasNext()) {
                        Integer num = (Integer) it.next();
                        if (num.intValue() < size4) {
                            arrayList.add(num);
                        }
                    }
                }
            }
        }
    }

    private void applyProperties(LuaTable luaTable, LuaTable luaTable2) {
        Enumeration keys = luaTable2.map.keys();
        while (true) {
            if (!keys.hasMoreElements()) {
                return;
            }
            // Keys are interned so that the == comparisons below work by identity against the
            // constant keys.
            Object internedString = ((String) keys.nextElement()).intern();
            if ((luaTable.getTable("masterType") != LuaNil.nil && luaTable.getTable("masterType").equals(1.0)) || (luaTable.getTable(ю044E044Eюююю) != LuaNil.nil && ((Boolean) luaTable.getTable(ю044E044Eюююю)).booleanValue())) {
                final Object obj = internedString;
                // The value is read from luaTable2 when the posted task runs, not when it is
                // queued. The task also needs luaTable to be a LuaWidget.
                KonyMain.getLuaHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        long jSObject = ((LuaWidget) luaTable).getJSObject();
                        Object obj2 = obj;
                        KonyJSVM.setProperty(jSObject, obj2, luaTable2.getTable(obj2));
                    }
                });
            } else if (internedString == її04570457їїї) {
                luaTable.setTable(SegmentWidget2.ї0457ї0457їїї, luaTable2.getTable(internedString));
            } else if (internedString == її045704570457її) {
                luaTable.setTable(її045704570457її, luaTable2.getTable(internedString));
            } else if (internedString == їїїїї0457ї) {
                luaTable.setTable(ї0457045704570457її, AppUtils.getHelper(KonyMain.getAppContext()).invoke(new Object[]{luaTable2.getTable(internedString)}));
            } else {
                luaTable.setTable(internedString, luaTable2.getTable(internedString));
            }
        }
    }

    private void rebuildSections() {
        boolean hasRowsFrom = hasRowsFrom(cachedTable.list, 0);
        Object updateSegment = CommonUtil.Њ040AЊЊ040A040A040A040A(data.getTable("updateSegment"));
        // Nothing is rebuilt when updateSegment is explicitly false. A missing value counts as
        // true.
        if (updateSegment == null || ((Boolean) updateSegment).booleanValue()) {
            if (hasRowsFrom) {
                Object showHeaderFooter = CommonUtil.Њ040AЊЊ040A040A040A040A(data.getTable("showSectionHeaderFooter"));
                // Headers and footers are built unless showSectionHeaderFooter is explicitly
                // false.
                dataSource = showHeaderFooter != null && !((Boolean) showHeaderFooter).booleanValue()
                        ? buildSelectionTable(cachedTemplate.toString(), false)
                        : buildSelectionTable(cachedTemplate.toString(), true);
            } else {
                String luaTable = cachedTemplate.toString();
                int size = cachedTable.list.size();
                dataSource = new LuaTable(0, 0);
                for (double d = 0.0; d < size; d += 1.0) {
                    // The index is a double, so the match is on text such as "0.0, 3.0" inside the
                    // template's string form.
                    if (luaTable.contains("0.0, " + d)) {
                        // This maps the filtered position to the source row. If rows 2 and 5 are
                        // kept, the entries are "0 0" to "0 2" and "0 1" to "0 5".
                        propertyMap.put("0 " + dataSource.list.size(), "0 " + ((int) d));
                        dataSource.add((LuaTable) cachedTable.list.elementAt((int) d));
                    }
                }
            }
            LuaTable luaTable2 = dataSource;
            if (luaTable2 != null) {
                populate(luaTable2);
            }
        }
    }

    private void attachContainer(GestureWidget gestureWidget, GestureWidget gestureWidget2) {
        rowController = gestureWidget;
        // A pending cleanup on a FlexContainer is done before the gesture mode is set.
        if ((rowController instanceof FlexContainer) && ((FlexContainer) rowController).isCleanupPending()) {
            CommonUtil.ЊЊ040AЊ040A040A040A040A((FlexContainer) rowController);
        }
        rowController.setGestureMode(100);
        if (gestureWidget2 != null) {
            KonyMain.getVM().ѿ047Fѿѿ047F047F047F047F(this, gestureWidget2);
        }
        KonyMain.getVM().ѿѿ047F047F047Fѿ047F047F(this, gestureWidget);
    }


    private void applyToWidgetTree(GestureWidget container, GestureWidget row) {
        if (container == null) return;
        ArrayList<LuaWidget> widgets = container.childWidgets;
        int count = container.childWidgets.size();
        for (int i = 0; i < count; i++) {
            LuaWidget widget = widgets.get(i);
            GestureWidget nested;
            if (widget instanceof GestureWidget) {
                nested = (GestureWidget) widget;
                // Children are handled depth first, and each widget is processed after its own
                // subtree.
                applyToWidgetTree(nested, row);
            } else if (widget instanceof SectionWidget) {
                // A SectionWidget is descended through its contentWidget.
                nested = ((SectionWidget) widget).contentWidget;
                applyToWidgetTree(nested, row);
            }
            widget.ѣ046304630463ѣѣѣ0463(rowFactory, row);
        }

    }

    // i2 is the number of arguments given; below 3 the range runs to the end of the section
    private int removeRows(int sectionIndex, int rowIndex, int rowToIndex, int i2) {
        int lastSection = cachedTable.list.size() - 1;
        int i5 = 0;
        // An out-of-range section falls back to section 0 instead of failing.
        if (sectionIndex > lastSection || sectionIndex < 0) {
            sectionIndex = 0;
        }
        Vector vector = ((LuaTable) cachedTable.list.elementAt(sectionIndex)).list;
        int size = vector.size();
        if (i2 < 3 || rowToIndex < 0) {
            rowToIndex = size;
        }
        if (rowIndex >= 0 && rowIndex < size && rowIndex <= rowToIndex) {
            // This turns the inclusive end into an exclusive one. With 10 rows, rowIndex 2 and
            // rowToIndex 5, end becomes 6 and rows 2 to 5 go. A rowToIndex of 9 or of 10 both
            // clear through the last row.
            if (rowToIndex <= size && rowToIndex != size - 1) {
                size = rowToIndex;
            }
            int end = vector.size();
            if (++size <= end) {
                end = size;
            }
            List subList = vector.subList(rowIndex, end);
            if (subList != null) {
                int removed = subList.size();
                vector.removeAll(subList);
                i5 = removed;
            }
            // The end passed here is exclusive, matching the subList bounds.
            onRowsRemoved(sectionIndex, rowIndex, end);
        }
        return i5;
    }

    private LuaTable getSelectedIndexPair() {
        int i = selectedSection;
        // The result is null when nothing is selected (-1). Otherwise it is {section, row}.
        if (i == -1 || selectedRow == -1) {
            return null;
        }
        LuaTable luaTable = new LuaTable(2, 0);
        luaTable.add(CommonUtil.Њ040AЊЊЊ040A040A040A(selectedSection));
        luaTable.add(CommonUtil.Њ040AЊЊЊ040A040A040A(selectedRow));
        return luaTable;
    }

    private boolean processWidgets(LuaTable table, Hashtable hashtable, Object obj, int i, boolean z1) {
        Object obj2 = hashtable.get("template");
        if (obj2 instanceof String) {
            obj2 = getCachedValue(obj2);
        }
        // The template may be given by name and is resolved first. Anything that is not a
        // GestureWidget, or that is nil, falls back to footerWidget.
        GestureWidget container = (obj2 == LuaNil.nil || obj2 == null || !(obj2 instanceof GestureWidget) || obj2 == footerWidget) ? footerWidget : (GestureWidget) obj2;
        Iterator it2;
        // With no key list given, every widget key under the template is searched. LinkedHashSet
        // keeps tree order and drops duplicates.
        if (table == null || table.list.size() <= 0) {
            LinkedHashSet linkedHashSet = new LinkedHashSet();
            collectWidgetKeys(container, linkedHashSet);
            it2 = linkedHashSet.iterator();
        } else {
            it2 = table.list.iterator();
        }
        Hashtable hashtable1 = dataTable.map;
        boolean z2 = false;
        while (it2.hasNext()) {
            String key = (String) it2.next();
            if (key instanceof String) {
                Object obj3 = hashtable1.get(key);
                // Only keys bound to a String in dataTable and present as a child widget are
                // tested.
                if (obj3 instanceof String) {
                    LuaWidget childWidget = container.getChildWidget(key);
                    if (childWidget != null) {
                        if (obj instanceof String) {
                            z2 = matchesProperty(childWidget, hashtable, obj3, (String) obj, i, z1);
                        } else if (obj instanceof LuaTable) {
                            z2 = matchesDateFilter(childWidget, hashtable, obj3, (LuaTable) obj, i);
                        }
                        // The search stops at the first matching child, so the result is true if
                        // any mapped child matched.
                        if (z2) {
                            break;
                        }
                    }
                }
            }
        }
        return z2;
    }

    public static View getWidgetView(SegmentWidget2 segmentWidget) {
        return segmentWidget.Ѿ047E047EѾѾѾѾ;
    }

    private void clearSelectionState() {
        LinkedHashMap<Integer, Object> linkedHashMap = selectedRowMap;
        if (linkedHashMap != null && !linkedHashMap.isEmpty()) {
            int i = selectionMode;
            // The map is cleared only in single or multiple selection mode.
            if (i == 1 || i == 2) {
                selectedRowMap.clear();
            }
        }
        // super.setTable is called so that the three selection keys are set to nil on the base
        // widget table. This runs even when the map was already empty.
        super.setTable(SELECTED_INDEX_KEY, LuaNil.nil);
        super.setTable(selectedIndicesKey, LuaNil.nil);
        super.setTable(selectedRowIndicesKey, LuaNil.nil);
    }

    private void addWidgetKey(LuaWidget.LuaWidget$u3ceu3c3u3c3u3ceu3ceu3c3u3c3 widgetKey, String str) {
        Map<LuaWidget.LuaWidget$u3ceu3c3u3c3u3ceu3ceu3c3u3c3, HashSet<String>> map = searchIndex;
        // Indexing is off while searchIndex is null.
        if (map == null) {
            return;
        }
        HashSet<String> hashSet = map.get(widgetKey);
        if (hashSet == null) {
            hashSet = new HashSet<>();
        }
        // This key also records a companion key in the same set.
        if (str.equals(її04570457їїї)) {
            hashSet.add(ї0457ї0457їїї);
        }
        hashSet.add(str);
        searchIndex.put(widgetKey, hashSet);
    }

    private LuaTable getSelectedRowPair() {
        // This reads the anchor position, not the selected one. It returns null on -1.
        int i = anchorSection;
        if (i == -1 || anchorRow == -1) {
            return null;
        }
        LuaTable luaTable = new LuaTable(2, 0);
        luaTable.add(CommonUtil.Њ040AЊЊЊ040A040A040A(anchorSection));
        luaTable.add(CommonUtil.Њ040AЊЊЊ040A040A040A(anchorRow));
        return luaTable;
    }

    private void removeRow(int rowIndex, int sectionIndex) {
        if (rowIndex < 0) {
            KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(2, "LuaSegUI2", "Invalid index to remove row at: " + rowIndex + " in segment " + super.getTable(її0457їїїї));
            return;
        }
        if (sectionIndex < 0) {
            KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(2, "LuaSegUI2", "Invalid section index " + sectionIndex + " to remove row at: " + rowIndex + " in segment " + super.getTable(її0457їїїї));
            return;
        }
        if (hasRowsFrom(cachedTable.list, 0)) {
            if (cachedTable.list.size() <= sectionIndex) {
                KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(2, "LuaSegUI2", "Invalid section index " + sectionIndex + " in segment " + super.getTable(її0457їїїї));
                return;
            }
            // In sectioned data, element 1 of each section table holds that section's rows.
            Vector vector = ((LuaTable) ((LuaTable) cachedTable.list.get(sectionIndex)).list.get(1)).list;
            if (vector.size() <= rowIndex) {
                KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(2, "LuaSegUI2", "Invalid index to remove row at: " + rowIndex + " in  section " + sectionIndex + " in segment " + super.getTable(її0457їїїї));
                return;
            }
            vector.remove(rowIndex);
            removeRow2(sectionIndex, rowIndex);
        } else if (sectionIndex != 0) {
            KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(2, "LuaSegUI2", "Invalid section index " + sectionIndex + " in segment " + super.getTable(її0457їїїї));
        } else if (cachedTable.list.size() <= rowIndex) {
            KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(2, "LuaSegUI2", "Invalid index to remove row at: " + rowIndex + " in  section " + sectionIndex + " in segment " + super.getTable(її0457їїїї));
        } else {
            cachedTable.list.remove(rowIndex);
            onRowRemoved(sectionIndex, rowIndex);
        }
    }

    public static void applyWidgetMapping(SegmentWidget2 segment, GestureWidget gestureWidget, Hashtable hashtable) {
        segment.applyWidgetData(gestureWidget, hashtable);
    }


    private void collectMatchingRows(Vector conditions, Vector rows, double sectionIndex, double rowOffset, LuaTable matches) {
        int i = rows.size();
        for (double r = 0.0; r < i; r++) {
            LuaTable map = (LuaTable) rows.elementAt((int) r);
            if (evaluateConditions(conditions, map.map)) {
                LuaTable set = new LuaTable();
                set.add(sectionIndex);
                // The row is shifted by rowOffset. Both indices stay doubles so the script side
                // sees them as numbers.
                set.add(r + rowOffset);
                matches.add(set);
            }
        }


    }
}
