/*
 * Contract for a list-like segment widget: callers set the selection mode, skins for rows, focus,
 * press, section headers and alternate rows, checked and unchecked images, spacing and separators,
 * and drive selection by section and row index.
 */
package app.bridge;

import android.view.View;

import java.util.LinkedHashMap;

public interface RowSegment {
    /**
     * Selection mode values passed to setMode and returned by getMode: 0 none, 1 single, 2
     * multiple.
     */
    int MODE_MULTIPLE = 2;
    int MODE_NONE = 0;
    int MODE_SINGLE = 1;
    /**
     * Interface constants are implicitly public static final, so these boxed defaults are shared
     * by every implementer.
     */
    Boolean DEFAULT_VISIBLE = true;
    Boolean DEFAULT_ENABLED = false;

    void applyLayout();
    void applySkin();
    void cleanup();
    int getMode();
    int getSegmentHeight();
    int getSelectedItemIndex();
    View getView();
    View getViewObject();
    void handleOrientationChange();
    void retainSelectionState(boolean retainSelectionState);
    void setAlternateRowSkin(Skin alternateRowSkin);
    void setAsSelectedRow(View listItemView);
    void setCheckedImage(String checkedImage);
    void setFocus();
    void setFocusedIndex(int sectionIndex, int rowIndex);
    void setHeight(int templateHeight);
    void setMargins(int[] margins);
    void setMode(int mode);
    void setPadding(int[] padding);
    void setRaiseMotionEventListener(MotionEventListener motionListener);
    void setRowFocusSkin(Skin rowFocusSkin);
    void setRowOnClickHandler(RowClickHandler rowClickEventHandler);
    void setRowPressedSkin(Skin rowPressedSkin);
    void setRowSkin(Skin rowSkin);
    void setSectionHeaderSkin(Skin sectionSkin);
    /**
     * A row is addressed by its section index plus its row index within that section, as in
     * setFocusedIndex.
     */
    void setSelectedRowIndex(int sectionIndex, int rowIndex);
    /**
     * Keys are Integer indices; a LinkedHashMap keeps them in insertion order.
     */
    void setSelectedRowIndices(LinkedHashMap<Integer, Object> selectedRowIndicesMap);
    void setSeperator(int color, int height);
    void setUncheckedImage(String uncheckedImage);
    void setVisibility(boolean visible);
    void setWidgetSkin(Skin widgetSkin);
    void setWidgetVisibility(int visibility);
    void unselectAllRows();
    void widgetInRowDataChange(View template);
}
