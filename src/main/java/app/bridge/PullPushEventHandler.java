/*
 * Turns list touch events into two state machines, a pull-to-refresh header (states 0 to 3) and a
 * push-to-refresh footer (4 to 7), and drives a PullRefreshViewCallbacks view through them.
 * onTouchDown must see ACTION_DOWN first so it can record the start Y and reset both machines.
 * handleTouch then grows the header or footer padding on each move, switches between pull and
 * release states, and on release either fires the refresh or springs the view back. The header and
 * footer share the start Y and the padding fields, which are cleared after every release or
 * cancel.
 */
package app.bridge;

import android.view.MotionEvent;
import android.widget.AbsListView;

import com.solvavo.android.KonyApplication;

public class PullPushEventHandler{
	
	private static final String LOG_TAG = "KonyPullPushEventHandler";
	
	private final float pullThreshold = 1.7f;
	
	private int headerState = 0;// 0:None,1:Pull to Refresh, 2:Release to
								// Refresh, 3:Refreshing
	private int footerState = 4;// 4:None 5:Push to Refresh, 6:Release to
								// Refresh, 7:Refreshing

	private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
	private int lastAction = MotionEvent.ACTION_OUTSIDE;

	/**
	 * Height that the pull view must exceed to move the header from pull (1) to release (2).
	 */
	private int measuredHeight = 0;

	private int pullOffset = 0;
	// touch Y position at which the current drag started
	private float pullRatio = 0;
	private int scrollOffset = 0;
	/**
	 * Footer padding above which the footer moves from push (5) to release (6).
	 */
	private int footerThreshold=0;
	/**
	 * These flags make onReachingBegining and onReachingEnd fire once per arrival. Each is cleared
	 * on a later release that finds the list elsewhere.
	 */
	private boolean reachingBeginNotified = false;
	private boolean reachingEndNotified = false;
	
	/**
	 * Current footer drag distance, which is also passed to isReachedBottom; reset to 0 on down,
	 * release and cancel.
	 */
	public int footerPadding = 0;
	/**
	 * True once the start Y has been re-anchored at the top or bottom during this drag; compared
	 * with equals because these are Boolean objects.
	 */
	public Boolean beginPadded = false;
	public Boolean endPadded = false;
	
	private PullRefreshViewCallbacks pullPushView;
	
	/**
	 * Constructor
	 * @param pullPushView
	 */
	public PullPushEventHandler(PullRefreshViewCallbacks pullPushView){
		
		this.pullPushView = pullPushView;
			
	}
	
	public void setFooterThreshold(int footerThreshold) {
		this.footerThreshold = footerThreshold;
	}
	
	public int getHeaderState() {
		return headerState;
	}
	
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}


	public void setMeasuredHeight(int measuredHeight) {
		this.measuredHeight = measuredHeight;
	}


	public void onScrollStateChanged(AbsListView view, int scrollState) {
	
		this.scrollState = scrollState;
	}


	public void setPullOffset(int pullOffset) {
		this.pullOffset = pullOffset;
		
	}


	/**
	 * Setting 0 also snaps the header view back; any other state only updates the field.
	 */
	public void setHeaderState(int i) {
		
		this.headerState = i;
		if (headerState == 0)
			pullPushView.resetPullHeaderView();
		
	}
	/**
	 * Only ACTION_DOWN has an effect here: it starts a new drag from a clean state with both views
	 * reset.
	 */
	public void onTouchDown(MotionEvent ev) {
		lastAction = ev.getAction();
		switch (lastAction) {

		case MotionEvent.ACTION_DOWN:
			pullRatio = ev.getY();
			beginPadded=false;
			footerPadding = 0;
			headerState = 0;
			footerState = 4;
			pullPushView.resetPullHeaderView();
			pullPushView.resetPushFooterView();
			break;
		}
		
	}


	public void setScrollOffset(int scrollOffset) {
		this.scrollOffset = scrollOffset;
		
	}


	public void handleTouch(MotionEvent ev) {
		float touchDist;
		int newFooterPadding;
		lastAction = ev.getAction();
		// The label lets the header branch leave the outer switch, so footer handling is skipped
		// while the top position is 0.
		loop: 
			switch (lastAction) {

		case MotionEvent.ACTION_MOVE:

			touchDist = ev.getY();
			// Start Y minus the current Y, which is positive when the finger moves up; for
			// example, start 500 and finger at 420 gives 80.
			newFooterPadding = (int) (pullRatio - touchDist);
			int pos = pullPushView.getVisibleTopPositionY();
			switch (pos) {
			case 0:
				// The first move at the top re-anchors the start at the current Y, so padding
				// begins at 0 instead of jumping by the distance already dragged.
				if (beginPadded.equals(false)) {

					pullRatio = touchDist;
					newFooterPadding = 0;
					beginPadded = true;
				}

				// update header padding according to the drag distance
				
				pullPushView.addPadding_for_PullView(newFooterPadding);
				
				final int pullToRefreshViewHeight = pullPushView.getPullToRefreshViewHeight();
				
				KonyApplication.getKonyLoggerInstance().log(1,LOG_TAG, " Reach Begin  diff == "+newFooterPadding+" PullView height = "+pullToRefreshViewHeight+" PullView measuredHeight = "+measuredHeight);
				
				// State 0 always moves to 1. States 1 and 2 swap when the pull view height crosses
				// measuredHeight. State 3 (refreshing) matches no case, so it stays until a reset.
				switch (headerState) {
				case 0:
					setHeaderState(1);
					KonyApplication.getKonyLoggerInstance().log(1,LOG_TAG,"PULL PUSH STATE CURRENT STATE == HEADER_PULL_TO_REFRESH");
					pullPushView.onPullToRefresh(headerState);
					break loop;
				case 1:
					if (pullToRefreshViewHeight>measuredHeight) {
						setHeaderState(2);
						KonyApplication.getKonyLoggerInstance().log(1,LOG_TAG,"PULL PUSH STATE CURRENT STATE == HEADER_RELEASE_TO_REFRESH");
						pullPushView.onPullToRefresh(headerState);
					}
					break loop;

				case 2:
					if (pullToRefreshViewHeight<measuredHeight) {
						setHeaderState(1);

						KonyApplication.getKonyLoggerInstance().log(1,LOG_TAG,"PULL PUSH STATE CURRENT STATE == HEADER_PULL_TO_REFRESH");
						pullPushView.onPullToRefresh(headerState);

					}
					break loop;
				}
				break loop;

			case 1:
				// Position 1 clears the top anchor and, like any position other than 0, falls
				// through to the footer check.
				beginPadded = false;
			}
			if (pullPushView.isReachedBottom(footerPadding)) {
				if (endPadded.equals(false)) {

					pullRatio = touchDist;
					newFooterPadding = 0;
					endPadded = true;
				}
				KonyApplication.getKonyLoggerInstance().log(4,LOG_TAG," Reach Bottom  newFooterPadding ==== "+footerPadding+" diff=="+newFooterPadding );
				// update footer padding according to new footer
				// padding
				footerPadding = newFooterPadding;
				pullPushView.addPadding_for_PushView(footerPadding);
				// Same scheme as the header but keyed to padding: with footerThreshold 100,
				// padding 150 moves 5 to 6, and padding 60 moves 6 back to 5 and zeroes the
				// padding.
				switch (footerState) {
				case 4:
					setFooterState(5);
					KonyApplication.getKonyLoggerInstance().log(4,LOG_TAG,"PULL PUSH STATE CURRENT STATE == FOOTER_PUSH_TO_REFRESH");
					pullPushView.onPushToRefresh(footerState);
					break;
				case 5:
					if (footerPadding > footerThreshold) {
						setFooterState(6);
						KonyApplication.getKonyLoggerInstance().log(4,LOG_TAG,"PULL PUSH STATE CURRENT STATE == FOOTER_RELEASE_TO_REFRESH");
						pullPushView.onPushToRefresh(footerState);
					}
					break;
				case 6:
					if (footerPadding < footerThreshold) {
						setFooterState(5);
						KonyApplication.getKonyLoggerInstance().log(4,LOG_TAG,"PULL PUSH STATE CURRENT STATE == FOOTER_PUSH_TO_REFRESH");
						pullPushView.onPushToRefresh(footerState);
						footerPadding = 0;
						
					}

					break;
				}
			} else
				endPadded = false;
			break;

		case MotionEvent.ACTION_UP:

			// On release, the top position decides whether the header or the footer is judged.
			pos = pullPushView.getVisibleTopPositionY();
			switch (pos) {
			case 0:
				reachingEndNotified = false;
				switch (headerState) {
				case 1:
					// animate view back
					pullPushView.resetPullHeaderView();
					break;
				// Only a released pull (state 2) refreshes: it marks the header refreshing,
				// reports state 3, raises the refresh and then resets the view.
				case 2:
					// execute refresh task
					setHeaderState(3);
					pullPushView.onPullToRefresh(3);
					pullPushView.raiseOnPullToRefresh();
					pullPushView.resetPullHeaderView();
					break;
				}
				if (pullPushView.isReachedTop() && !reachingBeginNotified) {					
					pullPushView.onReachingBegining();
					reachingBeginNotified = true;
				}
				
				break;
			default:
				reachingBeginNotified = false;
				if (pullPushView.isReachedBottom(footerPadding)) {
					switch (footerState) {
					case 5:
						// animate view back
						pullPushView.resetPushFooterView();
						break;
					// Mirrors the header: only the release state (6) marks the footer refreshing
					// and raises the push refresh.
					case 6:
						// execute refresh task
						// fire push refresh listener
						setFooterState(7);
						pullPushView.onPushToRefresh(7);
						pullPushView.raiseOnPushToRefresh();
						pullPushView.resetPushFooterView();
						break;
					}
					if (!reachingEndNotified) {					
						pullPushView.onReachingEnd();
						reachingEndNotified = true;
					}

				}
				else{
					// Released neither at the top nor at the bottom, so both machines return to
					// their idle states.
					reachingEndNotified = false;
					headerState = 0;
					footerState = 4;
					pullPushView.resetPullHeaderView();
					pullPushView.resetPushFooterView();
				}
				break;
			}

			// reset for next dragging
			beginPadded = false;
			endPadded = false;
			footerPadding = 0;
			pullRatio = 0;
			break;

		// A cancelled drag springs back without a refresh or a reaching callback.
		case MotionEvent.ACTION_CANCEL:
			setHeaderState(0);
			setFooterState(4);
			beginPadded = false;
			endPadded = false;
			footerPadding = 0;
			pullRatio = 0;
			break;
		}
		
	}


	public int getFooterState() {
		
		return footerState;
	}


	/**
	 * Setting 4 also snaps the footer view back.
	 */
	public void setFooterState(int i) {
		this.footerState =i;
		if (footerState == 4)
			pullPushView.resetPushFooterView();
		
	}
}
