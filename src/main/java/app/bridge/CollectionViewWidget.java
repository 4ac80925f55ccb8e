package app.bridge;

import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaTable;

/**
 * A collection view widget: the data and scroll operations CollectionViewLibrary dispatches, and
 * the child registration and size unit WidgetAnimator uses on an animated item's parent. Rows
 * are addressed by index, datamaps come as LuaTables, and the optional Object arguments carry the
 * widget attributes or animation properties the script passed.
 */
public interface CollectionViewWidget {
    void setEntry(LuaTable datamap, Object widgetAttributes);

    void insertRow(LuaTable datamap, int index);

    void updateCell(LuaTable datamap, int index, int count, Object properties);

    void scrollToItem(LuaTable datamap, Object properties);

    void setDataAt(LuaTable datamap, int index);

    void updateRange(LuaTable datamap, int index, int count, Object properties);

    void addItem(Object inputData);

    void removeAt(int index);

    void insertDataAt(int index, int position, int count, Object inputData);

    void putRow(LuaTable datamap, int index, Object viewUpdates);

    void replaceDataRange(int index, int count, Object viewUpdates);

    void replaceDataAt(LuaTable datamap, int index, Object viewUpdates);

    Object getVisibleWidgets();

    Object getDataCount();

    void insertRange(LuaTable datamaps, int index, int count);

    void scrollToItemAt(LuaTable datamaps);

    void addWidget(LuaWidget widget);

    long getUnitType();

    /** Hook types of BaseLayoutManager.attachRecycler/detachRecycler; no caller uses their members. */
    interface ViewRecycler {
    }

    interface Recycler {
    }
}
