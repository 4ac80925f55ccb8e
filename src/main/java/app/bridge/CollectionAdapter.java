package app.bridge;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaTable;

/**
 * Adapter of a collection view's RecyclerView, as its item decoration (DividerDecoration) and item
 * animator (CollectionViewCssItemAnimator) see it: each position may hide its divider, and each
 * row holder carries the row's widget and the animation tables the animator plays on it.
 */
public abstract class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LuaWidget widget;
        // Played when the row is added (animationMode 0) or when pending (animationMode 2).
        public LuaTable animationTable;
        public LuaTable pendingTable;
        // Played when the row is removed.
        public LuaTable nextTable;
        public int animationMode;
        // The row's {sectionIndex, itemIndex} table once known; null until then.
        public LuaTable cachedTable;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** True when the row at this adapter position shows no divider. */
    public abstract boolean isDividerHidden(int position);
}
