package app.bridge;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SegmentViewHolder {
	
	public RecyclerRowHolders.SegmentTarget holder;
	/**
	 * Starts null; any object may be attached here by callers.
	 */
	public Object tag=null;
	
	/**
	 * The cast requires itemView to implement RecyclerRowHolders.SegmentTarget, otherwise
	 * construction throws ClassCastException.
	 */
	public SegmentViewHolder(RecyclerView.ViewHolder itemView) {
		holder=(RecyclerRowHolders.SegmentTarget)itemView;
    }
	
	public abstract void bind(MotionApi.MotionEventListener listener) ;

	public abstract void recycle();
	
	/**
	 * These subclasses add nothing and serve only to tell section, header and footer holders apart
	 * by type.
	 */
	public static abstract class SectionViewHolder extends SegmentViewHolder{
		public SectionViewHolder(RecyclerView.ViewHolder itemView){
			super(itemView);
		}
	}
	public static abstract class HeaderViewHolder extends SegmentViewHolder{
		public HeaderViewHolder(RecyclerView.ViewHolder itemView){
			super(itemView);
		}
	}
	public static abstract class FooterViewHolder extends SegmentViewHolder{
		public FooterViewHolder(RecyclerView.ViewHolder itemView){
			super(itemView);
		}
	}
}
