/*
 * The contract a scrolling widget implements so PullToRefreshController can ask whether it is at a
 * pull or push edge, resize its header or footer, read their sizes and hear about state changes.
 * Pull states use values 0 to 3 and push states use 4 to 7.
 */
package app.bridge;

public interface PullRefreshCallback {
    public static final int STATE_PULLING = 1;
    public static final int STATE_PULL_READY = 2;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PULL_REFRESHING = 3;
    public static final int STATE_PUSHING = 5;
    public static final int STATE_PUSH_IDLE = 4;
    /**
     * The controller uses this as the push state that means the footer has passed its threshold;
     * on release it becomes STATE_PUSH_REFRESHING.
     */
    public static final int STATE_RESET_UNUSED = 6;
    public static final int STATE_PUSH_REFRESHING = 7;
    
    public boolean isAtPullablePositionInYAxis();
    
    public int getPullToRefreshViewHeight();
    
    /**
     * Receives the per-event finger delta, which can be negative.
     */
    public void increasePullViewHeight(int value);
    
    public void resetPullHeaderView();
    
    public void onPullToRefresh(int state);
    
    public boolean isAtPushablePositionInYAxis();
    
    public boolean isAtPushablePositionInXAxis();

    public boolean isAtPullablePositionInXAxis();
    
    public void raiseOnPullToRefresh();
    
    /**
     * The controller passes the negated vertical delta, so an upward drag arrives as a positive
     * value.
     */
    public void increasePushViewHeight(int deltaY);
    
    public int getPushToRefreshViewHeight();
    
    public void increasePushViewWidth(int deltaX);
    
    public int getPushToRefreshViewWidth();
    
    public void raiseOnPushToRefresh();
    
    public void increasePullViewWidth(int deltaY);
    
    public int getPullToRefreshViewWidth();
    
    public void onPushToRefresh(int state);
    
    public void resetPushFooterView();
    
}
