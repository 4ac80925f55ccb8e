/*
 * The owner passes ACTION_DOWN to onTouchDown and other events to onTouchEvent. Each move measures
 * the finger's change since the previous event. At the pullable edge it grows the header, and
 * otherwise at the pushable edge it grows the footer. Pull moves IDLE to PULLING, then to
 * PULL_READY above the threshold and back below it; push does the same with PUSHING and
 * STATE_RESET_UNUSED. On release, resetState fires at most one refresh, and a cancel first idles
 * both states.
 */
package app.bridge;

import static app.bridge.PullRefreshCallback.*;

import android.view.MotionEvent;

/**
 * Tracks touch movement and drives the pull-to-refresh and push-to-refresh
 * states of a widget.
 */
public class PullToRefreshController {
    private PullRefreshCallback callback;

    /**
     * Pull detection related variables Extent of vertical/horizonatal has to be
     * dragged make pull list view refresh Extent of vertical/horizonatal has to
     * be dragged make push list view refresh
     */
    public int pullThresholdHeight = 0, pullThresholdWidth = 0, pushThresholdHeight = 0, pushThresholdWidth = 0;
    /**
     * Current pull and push states.
     */
    private int pullState = 0, pushState = STATE_PUSH_IDLE;
    /**
     * An axis of 2 means vertical and 1 means horizontal; with any other value, moves change
     * nothing.
     */
    private int lastAction = STATE_PUSH_IDLE, axis;
    /**
     * Set true on the first pull or push move of a gesture, and cleared on up, on cancel, or when
     * the finger leaves that edge; isRefreshing reads them.
     */
    private Boolean pullCompleted = false;
    private Boolean pushCompleted = false;

    /**
     * downX, downY: coordinates of the previous touch. lastX, lastY:
     * coordinates of the most recent touch. deltaY: Change in Y from the last
     * touch. deltaX: Change in X from the last touch.
     */
    private float downX = 0, downY = 0, lastY, lastX;
    private int deltaY, deltaX;

    public PullToRefreshController(PullRefreshCallback callback, int axis) {
        this.callback = callback;
        this.axis = axis;
    }

    public void setPullState(int state) {
        this.pullState = state;
        // Only this setter resets the header; direct writes to pullState elsewhere do not.
        if (state == STATE_IDLE) {
            callback.resetPullHeaderView();
        }
    }

    public int getPullState() {
        return pullState;
    }

    public int getPushState() {
        return pushState;
    }

    public void setPushState(int state) {
        this.pushState = state;
        if (state == STATE_PUSH_IDLE) {
            callback.resetPushFooterView();
        }
    }

    public void setPullThresholdHeight(int height) {
        pullThresholdHeight = height;
    }

    public void setPullThresholdWidth(int height) {
        pullThresholdWidth = height;
    }

    public void setPushThresholdHeight(int height) {
        pushThresholdHeight = height;
    }

    public void setPushThresholdWidth(int height) {
        pushThresholdWidth = height;
    }

    public boolean isRefreshing() {
        // True from the first pull or push move until the gesture ends, not while the refresh
        // runs.
        return pushCompleted || pullCompleted;
    }

    public void onTouchDown(MotionEvent ev) {
        lastAction = ev.getAction();
        // Only a real down event records the origin and resets both states and both views.
        if (lastAction == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            downX = ev.getX();
            pullState = STATE_IDLE;
            pushState = STATE_PUSH_IDLE;
            callback.resetPullHeaderView();
            callback.resetPushFooterView();
        }
    }

    public void onTouchEvent(MotionEvent ev) {
        lastAction = ev.getAction();
        switch (lastAction) {
        case MotionEvent.ACTION_CANCEL:
            setPullState(STATE_IDLE);
            setPushState(STATE_PUSH_IDLE);
            // fall through: with both states idle, resetState fires no refresh
        case MotionEvent.ACTION_UP:
            // Runs before the flags are cleared so a ready state turns into a refresh.
            resetState();

            pullCompleted = false;
            pushCompleted = false;
            downY = 0;
            downX = 0;
            break;
        case MotionEvent.ACTION_DOWN:
            break;
        case MotionEvent.ACTION_MOVE:
            handleMove(ev);
            break;
        default:
            break;
        }
    }

    private void handlePushYMove() {
        // The footer grows against the finger: moving up 12 px gives deltaY -12 and adds 12 to the
        // footer.
        callback.increasePushViewHeight(-deltaY);

        int viewHeight = callback.getPushToRefreshViewHeight();
        // Unlike pull, this checks no direction, so any move at the push edge while idle starts
        // PUSHING.
        if (pushState == STATE_PUSH_IDLE) {
            setPushState(STATE_PUSHING);
            pushCompleted = true;
            callback.onPushToRefresh(STATE_PUSHING);
        } else if (pushState == STATE_PUSHING && viewHeight > pushThresholdHeight) {
            setPushState(STATE_RESET_UNUSED);
            callback.onPushToRefresh(STATE_RESET_UNUSED);
        } else if (pushState == STATE_RESET_UNUSED && viewHeight < pushThresholdHeight) {
            setPushState(STATE_PUSHING);
            callback.onPushToRefresh(STATE_PUSHING);
        }
    }

    private void handlePushXMove() {
        callback.increasePushViewWidth(-deltaX);

        // The variable named viewHeight holds the footer width here.
        int viewHeight = callback.getPushToRefreshViewWidth();
        if (pushState == STATE_PUSH_IDLE) {
            pushCompleted = true;
            setPushState(STATE_PUSHING);
            callback.onPushToRefresh(STATE_PUSHING);
        } else if (pushState == STATE_PUSHING && viewHeight > pushThresholdWidth) {
            setPushState(STATE_RESET_UNUSED);
            callback.onPushToRefresh(STATE_RESET_UNUSED);
        } else if (pushState == STATE_RESET_UNUSED && viewHeight < pushThresholdWidth) {
            setPushState(STATE_PUSHING);
            callback.onPushToRefresh(STATE_PUSHING);
        }
    }

    private void handlePullYMove() {
        callback.increasePullViewHeight(deltaY);

        int viewHeight = callback.getPullToRefreshViewHeight();
        // Needs a positive delta, so an upward move at the top does not start a pull.
        if (pullState == STATE_IDLE && deltaY > 0) {
            setPullState(STATE_PULLING);
            pullCompleted = true;
            callback.onPullToRefresh(STATE_PULLING);
        } else if (pullState == STATE_PULLING && viewHeight > pullThresholdHeight) {
            setPullState(STATE_PULL_READY);
            callback.onPullToRefresh(STATE_PULL_READY);
        } else if (pullState == STATE_PULL_READY && viewHeight < pullThresholdHeight) {
            setPullState(STATE_PULLING);
            callback.onPullToRefresh(STATE_PULLING);
        }
    }

    public void handlePullXMove() {
        callback.increasePullViewWidth(deltaX);

        int viewWidth = callback.getPullToRefreshViewWidth();
        // From idle with a positive delta, or from ready back below the threshold, control falls
        // through to set PULLING at the end. PULLING above the threshold returns after READY, and
        // every other case returns unchanged.
        if (pullState == STATE_IDLE && deltaX > 0) {
            pullCompleted = true;
        } else if (pullState == STATE_PULLING && viewWidth > pullThresholdWidth) {
            setPullState(STATE_PULL_READY);
            callback.onPullToRefresh(STATE_PULL_READY);
            return;
        } else if (pullState == STATE_PULL_READY && viewWidth < pullThresholdWidth) {
        } else {
            return;
        }
        setPullState(STATE_PULLING);
        callback.onPullToRefresh(STATE_PULLING);
    }

    private void handleMove(MotionEvent ev) {
        lastX = ev.getX();
        lastY = ev.getY();
        // Truncates toward zero: lastX 105.7 against downX 100.2 gives 5, and the reverse gives
        // -5.
        deltaX = lastX > downX ? (int) (lastX - downX) : -(int) (downX - lastX);
        deltaY = lastY > downY ? (int) (lastY - downY) : -(int) (downY - lastY);
        // The origin moves each time, so the deltas are per event and not measured from the down
        // point.
        downX = lastX;
        downY = lastY;
        switch (axis) {
        case 2: // vertical axis
            if (callback.isAtPullablePositionInYAxis()) {
                handlePullYMove();
            } else {
                // Leaving the edge writes the field directly, so resetPullHeaderView is not called
                // here.
                pullState = STATE_IDLE;
                pullCompleted = false;

                if (callback.isAtPushablePositionInYAxis()) {
                    handlePushYMove();
                } else {
                    pushState = STATE_PUSH_IDLE;
                    pushCompleted = false;
                }
            }
            break;
        case 1: // horizontal axis
            if (callback.isAtPullablePositionInXAxis()) {
                handlePullXMove();
            } else {
                pullState = STATE_IDLE;
                pullCompleted = false;

                if (callback.isAtPushablePositionInXAxis()) {
                    handlePushXMove();
                } else {
                    pushState = STATE_PUSH_IDLE;
                    pushCompleted = false;
                }
            }
            break;
        }
    }

    /**
     * Pull checks come first, so one release fires at most one refresh. A ready state becomes
     * REFRESHING and stays so until the next down. A state still below the threshold only resets
     * its view, and other states fall back to idle.
     */
    private void resetState() {
        if (pullState == STATE_PULL_READY) {
            setPullState(STATE_PULL_REFRESHING);
            callback.onPullToRefresh(STATE_PULL_REFRESHING);
            callback.raiseOnPullToRefresh();
            callback.resetPullHeaderView();
        } else if (pullState == STATE_PULLING) {
            callback.resetPullHeaderView();
        } else if (pushState == STATE_RESET_UNUSED) {
            setPushState(STATE_PUSH_REFRESHING);
            callback.onPushToRefresh(STATE_PUSH_REFRESHING);
            callback.raiseOnPushToRefresh();
            callback.resetPushFooterView();
        } else if (pushState == STATE_PUSHING) {
            callback.resetPushFooterView();
        } else {
            if (pullState != STATE_IDLE) {
                pullState = STATE_IDLE;
                callback.resetPullHeaderView();
            }
            if (pushState == STATE_PUSH_IDLE) {
                return;
            }
            pushState = STATE_PUSH_IDLE;
            callback.resetPushFooterView();
        }
    }
}
