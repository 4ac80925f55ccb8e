/*
 * Wraps a scrolling view so that a vertical drag past its top or bottom shows an optional header
 * or footer while the finger moves, and sends listener events when the finger lifts. The
 * constructor adds the header and footer hidden. setRefreshView then inserts the scroll view
 * between them with weight 1. dispatchTouchEvent measures each gesture from its down position. It
 * acts only once both a listener and a refresh view are set, and it never consumes events.
 */
package com.solvavo.api.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import app.bridge.CustomScrollEventListener;

/**
 * Hosts a form's scroll view between an optional pull header and push footer. A drag past the top
 * of the scroll view sends the reaching-beginning and pull events, a drag past its end sends the
 * reaching-end and push events.
 */
public class KonyPullPushView extends LinearLayout {
    private View pullView;
    private View pushView;
    private View refreshView;
    private CustomScrollEventListener listener;
    /**
     * The minimum travel in pixels before a drag counts as a pull or push; both directions use it.
     */
    private final int touchSlop;
    /**
     * Y of the last ACTION_DOWN; the travel on every later event is measured from it.
     */
    private float downY;

    /**
     * A layout id of 0 means no header or footer view.
     */
    public KonyPullPushView(Context context, int pullLayoutId, int pushLayoutId, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (pullLayoutId != 0) {
            // Inflated without attaching, so the layout's own params are kept when addView adds
            // it.
            pullView = LayoutInflater.from(context).inflate(pullLayoutId, this, false);
            pullView.setVisibility(GONE);
            addView(pullView);
        }
        if (pushLayoutId != 0) {
            pushView = LayoutInflater.from(context).inflate(pushLayoutId, this, false);
            pushView.setVisibility(GONE);
            addView(pushView);
        }
    }

    public void setRefreshView(View view) {
        refreshView = view;
        // Index 1 places the scroll view after the header when there is one, otherwise first, so
        // the footer stays last; height 0 with weight 1 gives it all the height the header and
        // footer leave.
        addView(view, pullView != null ? 1 : 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public View getRefreshView() {
        return refreshView;
    }

    public void setListener(CustomScrollEventListener listener) {
        this.listener = listener;
    }

    // Touches are only watched here; the scroll view still gets every event.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (listener != null && refreshView != null) {
            // Positive when the finger moved down; on ACTION_DOWN this value is stale but unused.
            float dy = ev.getY() - downY;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Example: slop 8, down at y 100, move to y 120 gives dy 20 > 8, which counts
                    // as pulling only if the scroll view cannot scroll further up.
                    boolean pulling = dy > touchSlop && !refreshView.canScrollVertically(-1);
                    boolean pushing = dy < -touchSlop && !refreshView.canScrollVertically(1);
                    // Without the reaching-begin flag the header keeps its visibility (gone) even
                    // while pulling.
                    if (pullView != null && listener.isReachingBeginEnabled()) {
                        pullView.setVisibility(pulling ? VISIBLE : GONE);
                    }
                    if (pushView != null && listener.isPushEnabled()) {
                        pushView.setVisibility(pushing ? VISIBLE : GONE);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // The same test as on move, using the release position, so a drag that came
                    // back within the slop sends nothing.
                    if (dy > touchSlop && !refreshView.canScrollVertically(-1)) {
                        listener.sendScrollToTopEvent();
                        if (listener.isReachingBeginEnabled()) {
                            listener.sendPullEvent();
                        }
                    } else if (dy < -touchSlop && !refreshView.canScrollVertically(1)) {
                        listener.sendScrollToBottomEvent();
                        if (listener.isPushEnabled()) {
                            listener.markPushing();
                            listener.sendPushEvent();
                        }
                    }
                    // fall through: the header and footer hide once the touch ends
                case MotionEvent.ACTION_CANCEL:
                    if (pullView != null) {
                        pullView.setVisibility(GONE);
                    }
                    if (pushView != null) {
                        pushView.setVisibility(GONE);
                    }
                    break;
            }
        }
        // Always passed on, so the scroll view keeps scrolling during pulls and pushes.
        return super.dispatchTouchEvent(ev);
    }
}
