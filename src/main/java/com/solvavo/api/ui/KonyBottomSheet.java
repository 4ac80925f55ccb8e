/*
 * Wraps a Material bottom sheet dialog so callers can register one callback per sheet event and
 * adjust dimming, peek height and state. setContentView creates the BottomSheetBehavior from the
 * content view's parent, so setPeekHeight, setSkipCollapsed and setState only take effect after it
 * has run. Before that they are silently skipped. The behavior callback maps the drag, settle,
 * expand and collapse states to the stored callbacks, and it dismisses the dialog when the sheet
 * is hidden. Show and dismiss events reach their callbacks through listeners installed in the
 * constructor. Each callback field can be replaced at any time and is checked for null when its
 * event fires.
 */
package com.solvavo.api.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;

import app.bridge.TypedWidget;

public class KonyBottomSheet extends BottomSheetDialog implements TypedWidget{

    private static final String TAG = "KonyBottomSheet";
    private View contentView;
    private BottomSheetBehavior<View> behavior;
    private DismissCallback dismissCallback;
    private ShowCallback showCallback;
    private SlideCallback slideCallback;
    private CollapsedCallback collapsedCallback;
    private ExpandedCallback expandedCallback;
    private DraggingCallback draggingCallback;
    private SettlingCallback settlingCallback;
    private float dimAmount = 0.6f;

    public KonyBottomSheet(Context context) {
        super(context);
        // Instance field initializers run before this constructor body, so both listener fields
        // are already non-null here.
        setOnDismissListener(dismissListener);
        setOnShowListener(showListener);
    }

    /**
     * Android refuses to add a view that already has a parent, so the view is detached from its
     * old parent before it becomes the dialog content.
     */
    private void removeFromParent(View child) {
        final ViewGroup parent = (ViewGroup) child.getParent();
        if (parent != null) {
            KonyApplication.getKonyLoggerInstance().log(0, TAG, "The child being added already has a parent so removing it");
            parent.removeView(child);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public String getKonyWidgetType() {
        return TAG;
    }

    public View getViewObject() {
        return contentView;
    }

    /**
     * Children are cleared only when the content is a ViewGroup. A null or plain View content is
     * left unchanged.
     */
    public void removeAll() {
        if (contentView instanceof ViewGroup) {
            ((ViewGroup) contentView).removeAllViews();
        }
    }

    public void setBlurPercent(int blurPercent) {
        KonyApplication.getKonyLoggerInstance().log(0, TAG, "SetBlur = " + blurPercent);
        // Converts the blur percent into a dim amount. For example, 40 gives 1 - 0.4 = 0.6 and 100
        // gives 0. Math.abs folds values above 100 back to a positive number, so 150 gives |1 -
        // 1.5| = 0.5. The value reaches the window only if the window exists.
        dimAmount = 1 - blurPercent / 100.0F;
        dimAmount = Math.abs(dimAmount);
        if (getWindow() != null) {
            getWindow().setDimAmount(dimAmount);
        }
    }

    public void setCollapsedCallbackListener(CollapsedCallback collapsedListener) {
        collapsedCallback = collapsedListener;
    }

    @Override
    public void setContentView(View view) {
        removeFromParent(view);

        contentView = view;
        super.setContentView(view);
        // super.setContentView places the view inside the sheet container, so its parent is the
        // view that carries the BottomSheetBehavior. BottomSheetBehavior.from throws if that
        // parent has no such behavior. Calling this method again installs a new callback that
        // replaces the previous one.
        behavior = BottomSheetBehavior.from((View) contentView.getParent());
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                switch (newState) {
                    case BottomSheetBehavior.STATE_DRAGGING:
                        if (draggingCallback != null) {
                            draggingCallback.onDragging();
                        }
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        if (settlingCallback != null) {
                            settlingCallback.onSettling();
                        }
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        if (expandedCallback != null) {
                            expandedCallback.onExpanded();
                        }
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        if (collapsedCallback != null) {
                            collapsedCallback.onCollapsed();
                        }
                        break;
                    case BottomSheetBehavior.STATE_HIDDEN:
                        // When the sheet is dragged fully down, the dialog is closed so it does
                        // not stay open behind a sheet that can no longer be seen. This also fires
                        // the dismiss listener.
                        dismiss();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                if (slideCallback != null) {
                    slideCallback.onSlide2(slideOffset);
                }
            }
        });
    }

    public void setDismissCallbackListener(DismissCallback dismissListener) {
        dismissCallback = dismissListener;
    }

    public void setDraggingCallbackListener(DraggingCallback draggingListener) {
        draggingCallback = draggingListener;
    }

    public void setExpandedCallbackListener(ExpandedCallback expandedListener) {
        expandedCallback = expandedListener;
    }

    public void setPeekHeight(int peekHeight) {
        if (behavior != null) {
            behavior.setPeekHeight(peekHeight);
        }
    }

    public void setSettlingCallbackListener(SettlingCallback settlingListener) {
        settlingCallback = settlingListener;
    }

    public void setShowCallbackListener(ShowCallback showListener) {
        showCallback = showListener;
    }

    public void setSkipCollapsed(boolean skipCollapsed) {
        if (behavior != null) {
            behavior.setSkipCollapsed(skipCollapsed);
        }
    }

    public void setSlideCallbackListener(SlideCallback slideListener) {
        slideCallback = slideListener;
    }

    /**
     * Only collapsed and expanded requests are passed on. Hidden, dragging or any other value is
     * dropped without notice.
     */
    public void setState(int state) {
        if (behavior != null) {
            if (state == BottomSheetBehavior.STATE_COLLAPSED || state == BottomSheetBehavior.STATE_EXPANDED) {
                behavior.setState(state);
            }
        }
    }

    @Override
    public void show() {
        KonyMain actContext = KonyMain.getActContext();
        // The dialog is shown only when there is a current activity that is not finishing. The
        // CommonUtil helper is applied to this dialog before super.show runs.
        if (actContext != null && (actContext == null || !actContext.isFinishing())) {
            CommonUtil.Ѭ046C046CѬ046CѬѬѬ(this);
            super.show();
        }
    }


    private DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialogInterface) {
            if (showCallback != null) {
                showCallback.onShow2();
            }
        }
    };

    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            // Below SDK 16, focus is cleared from the window's decor view before the caller's
            // dismiss callback runs.
            if (KonyMain.mSDKVersion < 16 && getWindow() != null) {
                getWindow().getDecorView().clearFocus();
            }
            if (dismissCallback != null) {
                dismissCallback.onDismissed();
            }
        }
    };

    public interface DraggingCallback {
        void onDragging();
    }

    public interface SettlingCallback {
        void onSettling();
    }

    public interface ShowCallback {
        void onShow2();
    }

    /**
     * positionOffset is the behavior's slide offset, which ranges from -1 when hidden through 0
     * when collapsed to 1 when expanded.
     */
    public interface SlideCallback {
        void onSlide2(float positionOffset);
    }

    public interface CollapsedCallback {
        void onCollapsed();
    }

    public interface ExpandedCallback {
        void onExpanded();
    }

    public interface DismissCallback {
        void onDismissed();
    }
}
