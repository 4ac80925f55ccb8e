package app.bridge;

public interface PullRefreshViewCallbacks
{

	
	// ======================== constants: ===================================
	public static final int CODE_0=0,CODE_1=1,CODE_2=2,CODE_3=3,CODE_4=4,CODE_5=5,CODE_6=6,CODE_7=7,CODE_77=77,CODE_78=78;
	
	 
	
	// =================== interface API: ===========================
	
	void onReachingEnd();
	
	boolean isReachedTop();
	
	void onReachingBegining();
	
	boolean isReachedBottom(int _dy);
	
	// ------------------- viewPadding API: -------------------------
	// RefreshView preferred heights:
	
	int getFirstVisibleViewHeight();
	
	int getVisibleTopPositionY();
	
	int getWidgetPadding(); // for main widget paddings 
	
	int getPullToRefreshViewHeight();
	
	int getPushToRefreshViewHeight();
	
	//  some event dispatches:
	
	void raiseOnPullToRefresh();
	
	void raiseOnPushToRefresh();
	
	//	add paddings :
	
	void addPadding_for_PullView(int newPadding);
	
	void addPadding_for_PushView(int newPadding);
	
	//	viewState callbacks:
	
	void onPullToRefresh(int viewState);
	
	void onPushToRefresh(int viewState);
	
	// reset header & footer views:
	
	void resetPullHeaderView();
	
	void resetPushFooterView();

}
