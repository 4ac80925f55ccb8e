package app.bridge;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RowHolder2 {
    public Object data;
    public CollectionAdapter.ItemHolder rowHolder;

    /**
     * Throws ClassCastException unless the holder is a CollectionAdapter.ItemHolder; data starts
     * null.
     */
    public RowHolder2(RecyclerView.ViewHolder holder) {
        data = null;
        rowHolder = (CollectionAdapter.ItemHolder) holder;
    }

    public abstract void bindRow(RowModels.Row row);

    public abstract void clearState();

    /**
     * These subclasses add nothing but the row kind, so callers can tell content, header and
     * footer holders apart by type.
     */
    public static abstract class ContentRowHolder extends RowHolder2 {
        public ContentRowHolder(RecyclerView.ViewHolder holder) {
            super(holder);
        }
    }

    public static abstract class HeaderRowHolder extends RowHolder2 {
        public HeaderRowHolder(RecyclerView.ViewHolder holder) {
            super(holder);
        }
    }

    public static abstract class FooterRowHolder extends RowHolder2 {
        public FooterRowHolder(RecyclerView.ViewHolder holder) {
            super(holder);
        }
    }
}
