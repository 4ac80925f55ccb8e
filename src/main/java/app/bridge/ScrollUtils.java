/*
 * Drives scrolling and touch input for widgets that Lua calls name. Each scroll or query method
 * resolves a LuaWidget from the Lua arguments and posts a Runnable through
 * KonyMain.runOnMainThread. It then blocks on the shared lock until that Runnable calls notify, so
 * the caller returns only after the view work has run and, for queries, after the result is
 * stored. Failures other than interruption reach Lua as a LuaError with code 200 that carries the
 * exception text. The swipe and drag helpers instead build MotionEvent sequences and dispatch them
 * straight to a root view on the calling thread.
 */
package app.bridge;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.solvavo.android.KonyMain;
import com.solvavo.api.pulltorefresh.KonyPullPushView;
import com.solvavo.api.ui.Kony2DScrollView;
import com.solvavo.api.ui.KonyForm;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.flex.KonyFlexLayout;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.Vector;

/**
 * All members are static, so the lock and the step counters are shared by every caller in the
 * process.
 */
public class ScrollUtils {

    /**
     * Set once in the static initializer from StringDecoder.decodeInterned and final afterwards.
     */
    private static final String lookupKey;
    // Guards the hand-off to the UI thread: callers wait on it until the posted work calls notify().
    private static final Object lock;
    /**
     * These public mutable counters are read by the checks in the static initializer, getLock,
     * dispatchSwipeEvents and simulateDrag, and those checks may overwrite them. stepC starts at 0
     * and modulus is set to 2 during class initialization.
     */
    public static int stepA = 1;
    public static int stepB = 98;
    public static int stepC;
    public static int modulus;

    static {
        modulus = 2;
        lookupKey = StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf180), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be0));
        // With the initial values, (30 + 1) * 30 % 2 = 930 % 2 = 0, which equals stepC's default
        // of 0, so the reassignment is skipped.
        if((getThirty() + stepA) * getThirty() % getTwo() != stepC) {
            stepB = getThirty();
            stepC = 76;
        }
        lock = new Object();
    }

    /**
     * Walks the widget path in consecutive pairs (i, i + 1) and makes each container bring the
     * next widget into view. A path with fewer than two entries scrolls nothing but still does the
     * thread hand-off. Elements that are neither LuaForm nor FlexContainer are passed over.
     */
    public static void scrollToChildWidgets(Object[] params)  {
        LuaWidget widgetTable = KonyUtils.resolveWidget(params);
        final ArrayList widgets = KonyUtils.getWidgetPath(widgetTable);
        try {
            // The caller takes the lock before posting, so the Runnable cannot enter its own
            // synchronized block and notify until wait() below has released the monitor. Without
            // this order the notify could fire first and the caller would wait forever.
            synchronized (lock) {
                KonyMain.runOnMainThread(new Runnable() {

                    public void run() {
                        synchronized (getLock()) {
                            int i = 0;
                            while (i < widgets.size() - 1) {
                                if (widgets.get(i) instanceof LuaForm) {
                                    // The form's layout decides how the child is reached: a
                                    // KonyFlexLayout scrolls to it with animation, and any other
                                    // layout falls back to giving the child focus.
                                    KonyForm konyForm = (KonyForm) ((LuaWidget) widgets.get(i)).ЍЍЍ040DЍ040DЍЍ();
                                    View formView = konyForm.getFormLayout();
                                    if (formView instanceof KonyFlexLayout) {
                                        ((KonyFlexLayout) formView).scrollToWidget(((LuaWidget) widgets.get(i + 1)).getWidget(), true);
                                    } else {
                                        ((LuaForm) widgets.get(i)).focusWidget(widgets.get(i + 1));
                                    }
                                } else if (widgets.get(i) instanceof FlexContainer) {
                                    ((FlexContainer) widgets.get(i)).scrollToWidget(widgets.get(i + 1), true);
                                }
                                i++;
                            }
                            // Wakes the caller blocked in lock.wait() once every pair has been
                            // handled.
                            getLock().notify();
                        }
                    }
                });
                // wait() releases the monitor, which lets the posted Runnable acquire it, and
                // returns after that Runnable's notify.
                lock.wait();
            }
        } catch (InterruptedException e3) {
            // An interrupt is only printed, and the method then returns as if the scroll had
            // finished.
            e3.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            // Any other failure while posting or waiting is wrapped into a LuaError with code 200
            // and the exception text, so the Lua side receives it.
            throw new LuaError(200, StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1ba), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e42c), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be6)), e.toString());
        }
    }

    /**
     * Smoothly scrolls a widget by a fixed 100 pixels: 1 gives dy -100, 2 gives dy +100, 3 gives
     * dx -100 and 4 gives dx +100. Any other code gives a zero-length scroll. Forms scroll through
     * their scroll view, and pull-to-refresh views through their inner refresh view.
     */
    public static void smoothScrollWidget(Object[] params, final int direction) {
        final LuaWidget widgetTable = KonyUtils.resolveWidget(params);
        try {
            synchronized (lock) {
                KonyMain.runOnMainThread(new Runnable() {

                    public void run() {
                        synchronized (getLock()) {
                            int stepX = 0;
                            int stepY = 0;
                            View componentView = widgetTable.getWidget();
                            if (componentView instanceof KonyForm) {
                                // A form's own view is not the scrolling one, so its scroll view
                                // is used instead.
                                componentView = ((KonyForm) widgetTable.ЍЍЍ040DЍ040DЍЍ()).getScrollView();
                            }
                            // getTwo() and getOne() return 2 and 1, so these branches compare
                            // against the same kind of direction codes as the literal 3 and 4
                            // below.
                            if (direction == getTwo()) {
                                stepX = 0;
                                stepY = 100;
                            } else if (direction == getOne()) {
                                stepX = 0;
                                stepY = -100;
                            } else if (direction == 3) {
                                stepX = -100;
                                stepY = 0;
                            } else if (direction == 4) {
                                stepX = 100;
                                stepY = 0;
                            }
                            // Views that are neither Kony2DScrollView nor a pull-to-refresh view
                            // holding one are left alone, but the caller is still notified.
                            if (componentView instanceof Kony2DScrollView) {
                                ((Kony2DScrollView) componentView).isSmoothScroll = true;
                                ((Kony2DScrollView) componentView).smoothScrollByInUI(stepX, stepY);
                            } else if (componentView instanceof KonyPullPushView) {
                                // A pull-to-refresh container wraps the scrolling content, so the
                                // scroll goes to its refresh view when that view is a
                                // Kony2DScrollView.
                                View view = ((KonyPullPushView) componentView).getRefreshView();
                                if (view instanceof Kony2DScrollView) {
                                    ((Kony2DScrollView) view).isSmoothScroll = true;
                                    ((Kony2DScrollView) view).smoothScrollByInUI(stepX, stepY);
                                }
                            }
                            getLock().notify();
                        }
                    }
                });
                lock.wait();
            }
        } catch (InterruptedException e3) {
            e3.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            throw new LuaError(200, StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e419), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be2)), e.toString());
        }
    }

    /**
     * Replays a path as successive relative scrolls. Starting from startPoint, each path entry
     * scrolls by its difference from the previous point, and a final scroll moves to endPoint.
     * Deltas are truncated to int: from (0, 0) to (10.7, 5.2) scrolls by (10, 5).
     */
    public static void smoothScrollPath(Object[] params, final float[] startPoint, final Vector path, final float[] endPoint) {
        final LuaWidget widgetTable = KonyUtils.resolveWidget(params);
        // Carries a RuntimeException from the main thread back to the caller, which rethrows it
        // after wait() returns.
        final RuntimeException[] failure = new RuntimeException[1];
        try {
            synchronized (lock) {
                KonyMain.runOnMainThread(new Runnable() {

                    public void run() {
                        synchronized (getLock()) {
                            // Catching here lets notify still run when a path entry is malformed,
                            // so the caller is not left waiting.
                            try {
                                View componentView = widgetTable.ЍЍЍ040DЍ040DЍЍ();
                                // A form is recognized from the widget object rather than from its
                                // view, and its scroll view becomes the target.
                                if (widgetTable instanceof LuaForm) {
                                    componentView = ((KonyForm) widgetTable.ЍЍЍ040DЍ040DЍЍ()).getScrollView();
                                }
                                float lastX = startPoint[0];
                                float lastY = startPoint[1];
                                for (int i = 0; i < path.size(); i++) {
                                    LuaTable point = (LuaTable) path.get(i);
                                    // Each entry must be a LuaTable whose list holds at least two
                                    // Doubles. Anything else throws a ClassCastException or an
                                    // IndexOutOfBoundsException, which is caught below.
                                    float x = ((Double) point.list.get(0)).floatValue();
                                    float y = ((Double) point.list.get(1)).floatValue();
                                    if (componentView instanceof Kony2DScrollView) {
                                        ((Kony2DScrollView) componentView).isSmoothScroll = true;
                                        ((Kony2DScrollView) componentView).smoothScrollByInUI((int) (x - lastX), (int) (y - lastY));
                                    } else if (componentView instanceof KonyPullPushView) {
                                        View view = ((KonyPullPushView) componentView).getRefreshView();
                                        if (view instanceof Kony2DScrollView) {
                                            ((Kony2DScrollView) view).isSmoothScroll = true;
                                            ((Kony2DScrollView) view).smoothScrollByInUI((int) (x - lastX), (int) (y - lastY));
                                        }
                                    }
                                    // Tracks the requested point rather than the truncated scroll,
                                    // so each delta is measured from the previous path point.
                                    lastX = x;
                                    lastY = y;
                                }
                                float endX = endPoint[0];
                                float endY = endPoint[1];
                                // The final step to endPoint is applied only when the target is a
                                // Kony2DScrollView itself, not through a pull-to-refresh view.
                                if (componentView instanceof Kony2DScrollView) {
                                    ((Kony2DScrollView) componentView).isSmoothScroll = true;
                                    ((Kony2DScrollView) componentView).smoothScrollByInUI((int) (endX - lastX), (int) (endY - lastY));
                                }
                            } catch (RuntimeException e) {
                                failure[0] = e;
                            }
                            getLock().notify();
                        }
                    }
                });
                lock.wait();
                if (failure[0] != null) {
                    // Rethrown inside the try, so the catch below turns it into a LuaError with
                    // code 200.
                    throw failure[0];
                }
            }
        } catch (InterruptedException e3) {
            e3.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            throw new LuaError(200, StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be1e), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf102)), e.toString());
        }
    }

    /**
     * Scrolls each ancestor so the widget ends up at the top-left of every enclosing scroll view.
     * It then scrolls the form so the widget sits just below the status bar and header. A null
     * widget returns at once, and a form widget is not scrolled, although the hand-off still
     * happens.
     */
    public static void scrollIntoView(final LuaWidget widget) {
        if (widget == null) {
            return;
        }
        try {
            synchronized (lock) {
                KonyMain.runOnMainThread(new Runnable() {

                    public void run() {
                        synchronized (getLock()) {
                            LuaWidget currentWidget = widget;
                            int[] childViewPoint = new int[2];
                            int[] parentViewPoint = new int[2];
                            // Stays 0 when there is no current form or when the form has no
                            // header.
                            int headerHeight = 0;
                            KonyForm konyForm = LuaForm.getCurrentForm().getForm();
                            if (konyForm != null) {
                                View header = konyForm.getHeaderView();
                                if (header != null) {
                                    headerHeight = header.getMeasuredHeight();
                                }
                            }
                            if (currentWidget != null && !(currentWidget instanceof LuaForm)) {
                                // Scroll every enclosing container up to the form so the widget becomes visible.
                                while (!(currentWidget.getParent() instanceof LuaForm)) {
                                    View childView = currentWidget.getWidget();
                                    currentWidget = currentWidget.getParent();
                                    View parentView = currentWidget.getWidget();
                                    // Each pass moves one level up and scrolls the parent by the
                                    // child's screen position minus the parent's, which brings the
                                    // child to the parent's corner. Both positions are read before
                                    // a pull-to-refresh parent is swapped for its refresh view.
                                    childView.getLocationOnScreen(childViewPoint);
                                    parentView.getLocationOnScreen(parentViewPoint);
                                    if (parentView instanceof KonyPullPushView) {
                                        parentView = ((KonyPullPushView) parentView).getRefreshView();
                                    }
                                    if (parentView instanceof Kony2DScrollView) {
                                        ((Kony2DScrollView) parentView).isSmoothScroll = true;
                                        ((Kony2DScrollView) parentView).smoothScrollByInUI(childViewPoint[0] - parentViewPoint[0], childViewPoint[1] - parentViewPoint[1]);
                                    }
                                }
                                // The last step handles the form's direct child, and its vertical
                                // offset also subtracts the status bar and header heights. For
                                // example, a child at screen y 900 under a form at y 0, with a 24
                                // status bar and a 56 header, scrolls by 900 - 0 - 80 = 820.
                                View childView = currentWidget.getWidget();
                                LuaWidget parent = currentWidget.getParent();
                                currentWidget = parent;
                                View parentView = parent.getWidget();
                                childView.getLocationOnScreen(childViewPoint);
                                parentView.getLocationOnScreen(parentViewPoint);
                                if (currentWidget instanceof LuaForm) {
                                    // The form's screen position was read from its own view; only
                                    // the scroll target becomes its scroll view.
                                    parentView = ((KonyForm) currentWidget.ЍЍЍ040DЍ040DЍЍ()).getScrollView();
                                }
                                if (parentView instanceof Kony2DScrollView) {
                                    ((Kony2DScrollView) parentView).isSmoothScroll = true;
                                    ((Kony2DScrollView) parentView).smoothScrollByInUI(childViewPoint[0] - parentViewPoint[0], (childViewPoint[1] - parentViewPoint[1]) - (KonyUtils.statusBarHeight + headerHeight));
                                }
                            }
                            getLock().notify();
                        }
                    }
                });
                lock.wait();
            }
        } catch (InterruptedException e3) {
            e3.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            throw new LuaError(200, StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68bea8), (char)(XorShiftRandom.nextInt() ^ 0xc8e61b6e), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be3)), e.toString());
        }
    }

    /**
     * Returns the shared monitor that every posted Runnable locks and notifies. With the initial
     * values, (1 + 98) * 98 % 2 = 0, which equals stepC's 0, so the counters stay as they are. The
     * same lock object is returned in every case.
     */
    public static Object getLock() {
        if((stepA + stepB) * stepB % modulus != stepC) {
            stepB = getThirty();
            stepC = getThirty();
        }
        return lock;
    }

    /**
     * Reports whether a widget's scroll view can still move, using the codes of
     * smoothScrollWidget. Code 1 is true when scrollY > 0, 2 when content extends below the
     * visible area, 3 when scrollX > 0, and 4 when content extends past the right edge. The answer
     * is a Boolean in a one-element array, false for views that are not a Kony2DScrollView and for
     * unknown codes.
     */
    public static Object[] canScrollInDirection(Object [] params, final int direction) {
        // Filled on the main thread and read after wait(); both threads synchronize on the same
        // monitor, which makes the write visible to the caller.
        final Object [] outputPtr = new Object[1];
        final LuaWidget widgetTable = KonyUtils.resolveWidget(params);
        try {
            synchronized(lock) {
                KonyMain.runOnMainThread(new Runnable() {

                    public void run() {
                        synchronized (getLock()) {
                            View componentView = widgetTable.getWidget();
                            if (componentView instanceof KonyForm) {
                                componentView = ((KonyForm) widgetTable.ЍЍЍ040DЍ040DЍЍ()).getScrollView();
                            } else if (componentView instanceof KonyPullPushView) {
                                componentView = ((KonyPullPushView) componentView).getRefreshView();
                            }
                            outputPtr[0] = false;
                            ViewGroup scrollView;
                            if (componentView instanceof Kony2DScrollView) {
                                scrollView = (Kony2DScrollView) componentView;
                            } else {
                                scrollView = null;
                            }
                            if (scrollView != null) {
                                int scrollX = scrollView.getScrollX();
                                int scrollY = scrollView.getScrollY();
                                // Content size comes from the first child, so the scroll view
                                // needs at least one child here.
                                int contentHeight = scrollView.getChildAt(0).getMeasuredHeight();
                                int viewHeight = scrollView.getMeasuredHeight();
                                int contentWidth = scrollView.getChildAt(0).getMeasuredWidth();
                                int viewWidth = scrollView.getMeasuredWidth();
                                if (direction == 2) {
                                    // For example, viewHeight 800 with scrollY 1200 and
                                    // contentHeight 2000 gives 2000 < 2000, which is false: the
                                    // view is already at the bottom.
                                    if (viewHeight + scrollY < contentHeight) {
                                        outputPtr[0] = true;
                                    }
                                } else if (direction == 1) {
                                    if (scrollY > 0) {
                                        outputPtr[0] = true;
                                    }
                                } else if (direction == 3) {
                                    if (scrollX > 0) {
                                        outputPtr[0] = true;
                                    }
                                } else if (direction == 4 && viewWidth + scrollX < contentWidth) {
                                    outputPtr[0] = true;
                                }
                            }
                            getLock().notify();
                        }
                    }
                });
                lock.wait();
            }
        } catch (InterruptedException e3) {
            // On interruption the array is returned with whatever was written, which may still be
            // null.
            e3.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            throw new LuaError(200, StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e48d), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be7a), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)), e.toString());
        }
        return outputPtr;
    }

    /**
     * Sends multiplier ACTION_MOVE events (action 2) that advance from the start point toward the
     * end point in equal steps. All of them share downTime, so they belong to the gesture begun at
     * that time. No DOWN or UP event is sent here.
     */
    public static void dispatchSwipeEvents(View rootView, float startX, float startY, float endX, float endY, int multiplier, long downTime) {
        float stepX = (endX - startX) / ((float) multiplier);
        float stepY = (endY - startY) / ((float) multiplier);
        // A zero step means the start and end points coincide, so nothing is sent. A multiplier of
        // zero or less also sends nothing, because the loop never runs.
        if (stepX == 0.0f && stepY == 0.0f) {
            return;
        }
        int i = 0;
        while (i < multiplier) {
            // With the initial values, (1 + 98) * 98 % 2 = 0, so stepA and stepB stay unchanged.
            if((stepA + stepB) * stepB % modulus != 0) {
                stepB = getThirty();
                stepA = getThirty();
            }
            startX += stepX;
            startY += stepY;
            long eventTime = SystemClock.uptimeMillis();
            // Positions build up by float addition, so the last event lands on the end point only
            // up to rounding.
            rootView.dispatchTouchEvent(MotionEvent.obtain(downTime, eventTime, 2, startX, startY, 0));
            i++;
        }
    }

    /**
     * Plays a full drag on rootView: ACTION_DOWN (0) at the start, multiplier ACTION_MOVE (2)
     * steps, ACTION_UP (1) at the end, then a separate tap at the end point. From (100, 500) to
     * (100, 100) with multiplier 4, the moves pass through y 400, 300, 200 and 100.
     */
    public static void simulateDrag(View rootView,  float startX,  float startY,  float endX,  float endY,  int multiplier) {
        float stepX = (endX - startX) / ((float) multiplier);
        float stepY = (endY - startY) / ((float) multiplier);
        long downTime = SystemClock.uptimeMillis();
        long eventTime = SystemClock.uptimeMillis();
        // (1 + 98) * 98 % 2 = 0 with the initial values, so stepB and modulus are kept.
        if((getOne() + stepB) * stepB % modulus != 0) {
            stepB = 40;
            modulus = getThirty();
        }
        MotionEvent event = MotionEvent.obtain(downTime, eventTime, 0, startX, startY, 0);
        rootView.dispatchTouchEvent(event);
        for (int i = 0; i < multiplier; i++) {
            startX += stepX;
            startY += stepY;
            rootView.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), 2, startX, startY, 0));
            // Invalidates after each move so the view is redrawn between steps.
            rootView.invalidate();
        }
        // The UP event uses the exact end point rather than the accumulated position, and the
        // drag's downTime so it closes that gesture.
        event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), 1, endX, endY, 0);
        rootView.dispatchTouchEvent(event);
        // Follow the drag with a tap at the end point.
        long tapDownTime = SystemClock.uptimeMillis();
        // A fresh down time starts a second gesture, so the tap is not read as part of the drag.
        rootView.dispatchTouchEvent(MotionEvent.obtain(tapDownTime, SystemClock.uptimeMillis(), 0, endX, endY, 0));
        rootView.dispatchTouchEvent(MotionEvent.obtain(tapDownTime, SystemClock.uptimeMillis(), 1, endX, endY, 0));
    }

    /**
     * Serves as the downward direction code in smoothScrollWidget and as the divisor in the static
     * initializer's check.
     */
    public static int getTwo() {
        return 2;
    }

    public static int getOne() {
        return 1;
    }

    /**
     * Returns 30, the value the static initializer and the counter checks use when they reassign
     * stepB, stepC, stepA or modulus.
     */
    public static int getThirty() {
        return 2 + 28;
    }

}
