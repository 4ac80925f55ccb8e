/*
 * Abstract base that wraps a RecyclerView row holder as a SegmentTarget and leaves start, which
 * takes a motion listener, and cancel to subclasses; the three nested abstract variants only
 * forward the constructor.
 */
package app.bridge;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SegmentViewHolder {
	
	public RecyclerRowHolders.SegmentTarget holder;
	public Object animation=null;
	
	public SegmentViewHolder(RecyclerView.ViewHolder itemView) {
		// The cast throws ClassCastException unless the ViewHolder is a SegmentTarget.
		holder=(RecyclerRowHolders.SegmentTarget)itemView;
    }
	
	public abstract void start(MotionApi.MotionEventListener listener) ;

	public abstract void cancel();
	
	public static abstract class SectionViewHolder extends SegmentViewHolder{
		public SectionViewHolder(RecyclerView.ViewHolder itemView){
			super(itemView);
		}
	}
	public static abstract class ChangeHolder extends SegmentViewHolder{
		public ChangeHolder(RecyclerView.ViewHolder itemView){
			super(itemView);
		}
	}
	public static abstract class PendingHolder extends SegmentViewHolder{
		public PendingHolder(RecyclerView.ViewHolder itemView){
			super(itemView);
		}
	}
}
