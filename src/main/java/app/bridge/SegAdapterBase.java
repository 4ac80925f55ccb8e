package app.bridge;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.util.CommonUtil;

import java.util.ArrayList;

/**
 * Adapter of a segment's rows for an adapter-driven view (the cover flow). getView takes an index
 * of the segment's flat row list: a section entry becomes the subclass's header view, a row entry
 * a clone of its row template filled with the row's data. A click on a row toggles its selection
 * and is handed to onItemClicked with the row's section, row and position.
 */
public abstract class SegAdapterBase extends BaseAdapter implements View.OnClickListener {

    /** The tag of a row view: its place in the data and the template clone that shows it. */
    public static class RowHolder extends RowTag {
        public GestureWidget controller;
        public int itemIndex;
    }

    protected final SegmentWidget2 segment;
    // The segment's row templates in order of first use; a row's view type is its template's index.
    private final ArrayList<Object> templates;
    // The holders of the rows this adapter built, for release and getChildWidgets.
    private final ArrayList<RowHolder> holders = new ArrayList<RowHolder>();

    public SegAdapterBase(SegmentWidget2 segment, ArrayList<Object> templates) {
        this.segment = segment;
        this.templates = templates;
    }

    public abstract View getSectionHeaderView(SegmentWidget2.Section section);

    public abstract View getSectionFooterView(SegmentWidget2.Section section);

    public abstract Drawable getSeparator();

    public abstract void onItemClicked(int segIndex, int dataIndex, int position, boolean isSelected);

    public abstract Skin getPressedSkin();

    public abstract Skin getAlternateSkin();

    public abstract Skin getRowSkin();

    public abstract Skin getRowFocusSkin();

    @Override
    public Object getItem(int position) {
        return segment.getEntryAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return Math.max(1, templates.size());
    }

    @Override
    public int getItemViewType(int position) {
        SegmentWidget2.RowInfo item = segment.getEntryAt(position);
        return item != null ? item.itemIndex : IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        SegmentWidget2.RowInfo item = segment.visibleRows.get(index);
        if (item.rowIndex == -1) {
            return getSectionHeaderView((SegmentWidget2.Section) item.entry);
        }
        SegmentWidget2.ItemEntry rowData = (SegmentWidget2.ItemEntry) item.entry;
        RowHolder holder = convertView != null && convertView.getTag() instanceof RowHolder
                ? (RowHolder) convertView.getTag() : null;
        View view;
        // A view is reused only for a row of the same template.
        if (holder != null && holder.itemIndex == item.itemIndex) {
            view = convertView;
        } else {
            holder = new RowHolder();
            holder.controller = (GestureWidget) rowData.rowWidget.wrapWidget(segment, segment.dataUtility.cloneControllerEnabled);
            // the clone's children are attached to it, as the engine attaches a clone's children
            FlagParser.cloneWidgetShallow(holder.controller, segment);
            holder.itemIndex = item.itemIndex;
            holders.add(holder);
            // the clone sizes itself by the template's flex width and height
            holder.controller.ЕЕЕ041504150415Е0415();
            view = holder.controller.getWidget();
            view.setTag(holder);
            view.setOnClickListener(this);
        }
        holder.controller.setTable(LuaWidget.їїїї04570457ї, rowData.extraData);
        segment.applySegmentData(holder.controller, rowData.rowData.map, rowData.rowWidget);
        holder.sectionIndex = item.sectionIndex;
        holder.rowIndex = item.rowIndex;
        holder.position = segment.dataUtility.getAbsoluteIndex(item.sectionIndex, item.rowIndex);
        // Odd rows take the alternate skin when there is one.
        Skin skin = getAlternateSkin() != null && holder.position % 2 != 0 ? getAlternateSkin() : getRowSkin();
        view.setBackgroundDrawable(rowBackground(skin));
        view.setSelected(item.selected);
        return view;
    }

    // The row skin, with the focus and pressed skins for those states; null when no skin is set.
    private Drawable rowBackground(Skin skin) {
        Drawable row = skin != null ? skin.getDrawable() : null;
        Drawable focus = getRowFocusSkin() != null ? getRowFocusSkin().getDrawable() : null;
        Drawable pressed = getPressedSkin() != null ? getPressedSkin().getDrawable() : focus;
        if (row == null && focus == null && pressed == null) {
            return null;
        }
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[] { android.R.attr.state_focused }, focus);
        drawable.addState(new int[] { android.R.attr.state_selected }, pressed);
        drawable.addState(new int[] { android.R.attr.state_pressed }, pressed);
        drawable.addState(new int[] { android.R.attr.state_enabled }, row);
        return drawable;
    }

    @Override
    public void onClick(View v) {
        RowHolder holder = (RowHolder) v.getTag();
        boolean selected = segment.toggleRowSelection(holder.sectionIndex, holder.rowIndex);
        onItemClicked(holder.sectionIndex, holder.rowIndex, holder.position, selected);
    }

    /** The template clones this adapter built. */
    public ArrayList<LuaWidget> getChildWidgets() {
        ArrayList<LuaWidget> widgets = new ArrayList<LuaWidget>();
        for (RowHolder holder : holders) {
            widgets.add(holder.controller);
        }
        return widgets;
    }

    /**
     * Cleans up the template clones built so far and hands the JS-backed ones back to the segment;
     * their views are not reused, so the next getView builds new rows.
     */
    public void release() {
        ArrayList<LuaWidget> reusable = new ArrayList<LuaWidget>();
        for (RowHolder holder : holders) {
            GestureWidget row = holder.controller;
            row.cleanup();
            holder.itemIndex = -1;
            if (row.isJsObjectCloneCreated()) {
                reusable.add(row);
            }
        }
        holders.clear();
        if (!reusable.isEmpty()) {
            CommonUtil.Ѭ046CѬѬ046CѬѬѬ(segment, reusable);
        }
    }
}
