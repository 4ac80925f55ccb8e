package app.bridge;

import android.view.View;

import com.solvavo.vm.LuaTable;

import java.util.Vector;

/**
 * The data, selection and layout operations of a SegmentWidget2 that each kind of segment (list,
 * page view) implements for its own view. Row and section indices are 0-based; the Object
 * argument named animation is the optional animation table the script passed.
 */
public interface SegmentContract {
    void notifyAdapter();

    View getContainerView();

    void setActivePageIndex(int index);

    int computeRowCount();

    void addRows(Object[] rows);

    void addItem(Object item);

    void addAll(Object[] rows);

    void removeRows(Object[] rows);

    int findRowIndex(Object[] args);

    void clearRowState();

    LuaTable getCellTable(int section, int row);

    void onDataChanged();

    LuaTable getSelectedItems();

    LuaTable getSelectedIndices();

    void setData(LuaTable data, Object animation);

    void addAllData(LuaTable data, Object animation);

    void setDataAt(LuaTable data, int index, int section, Object animation);

    void addDataAt(LuaTable data, int index, int section, Object animation);

    void removeAt(int index, int section, Object animation);

    void setSectionAt(LuaTable data, int section, Object animation);

    void addSectionAt(LuaTable data, int section, Object animation);

    void removeSectionAt(int section, Object animation);

    void setHeaders(Vector<GestureWidget> headers);

    void setSegments(Vector<GestureWidget> segments);

    void setFlexHeight(int height);

    void setFlexWidth(int width);

    void addDataAt(LuaTable data, int index);

    void clearRows();

    LuaTable mergeTables(LuaTable widgetTable, LuaTable passedSkin);

    int countItems(Object[] objects);

    void replaceItem(Object indexObj, Object dataObj);
}
