/*
 * Builds and shows Android AlertDialogs, either a one-button alert or a dialog with one or two
 * buttons, and reports the user's answer through a ResultCallback. Callers set the message, button
 * texts, icon, gravity, layout mode and button mode first; most of these only reach the shared
 * builder when showAlert or showWithButtons runs. A scrollable body set through
 * setScrollableMessage goes onto the builder at once. Every button listener dismisses the dialog
 * and reports true for the positive or neutral button and false for the negative one. The shown
 * dialog is kept in the dialog field and in the static lastShown.
 */
package app.bridge;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;

public class DialogHelper {

    // button modes
    public static final int TWO_BUTTONS = 2;

    // gravity values
    public static final int CENTER_GRAVITY = 17;
    /**
     * 19 is Gravity.CENTER_VERTICAL (16) combined with Gravity.LEFT (3), and 17 above is
     * CENTER_VERTICAL combined with CENTER_HORIZONTAL (1). Together with LAYOUT_DEFAULT, this
     * default gravity decides whether the plain title and builder icon path is used.
     */
    public static final int LEFT_CENTER_GRAVITY = 19;

    // layout modes
    public static final int LAYOUT_DEFAULT = 1;
    public static final int LAYOUT_CUSTOM = 21;

    // icon types
    public static final int ICON_ALERT = 0;
    public static final int ICON_DELETE = 1;
    public static final int ICON_HELP = 2;

    public String positiveText = "Yes";
    public String negativeText = "No";

    /**
     * Serves both as the button mode (TWO_BUTTONS or otherwise) and as the index for the fallback
     * icon: 0 gives the alert icon, 1 the delete icon and 2 the help icon.
     */
    public int buttonMode = 0;
    public int gravity = LEFT_CENTER_GRAVITY;

    public AlertDialog.Builder builder;
    public AlertDialog dialog;
    // The dialog that a show method showed last, for the automation's button clicks.
    public static AlertDialog lastShown;
    public ResultCallback callback;

    private Context context;
    private String message;
    private String neutralText = "OK";
    /**
     * Either a String, resolved through Skin.loadDrawable, or any other object, passed to
     * Skin.toDrawable.
     */
    private Object icon = null;
    private Drawable iconDrawable;
    private LinearLayout contentLayout;
    private ImageView iconView;
    private TextView messageView;

    private int layoutMode = LAYOUT_DEFAULT;

    // button listeners
    private DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface di, int i) {
            di.dismiss();
            if (callback != null) {
                callback.onResult(true);
            }
        }
    };

    private DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface di, int i) {
            di.dismiss();
            if (callback != null) {
                callback.onResult(false);
            }
        }
    };

    /**
     * Cancelling counts as "no" in two-button mode and as "yes" in every other mode. For example,
     * with buttonMode 2 the callback gets false, and with buttonMode 0 it gets true.
     */
    private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        public void onCancel(DialogInterface dialog) {
            if (callback != null) {
                callback.onResult(buttonMode != TWO_BUTTONS);
            }
        }
    };

    /**
     * Uses the caller's icon when Skin resolves it to a drawable. Otherwise it falls back to a
     * system icon chosen by buttonMode, and any mode other than 0, 1 or 2 leaves the builder
     * without an icon.
     */
    private void applyIcon() {
        Drawable icon = null;
        if (this.icon != null) {
            if (this.icon instanceof String) {
                icon = Skin.loadDrawable((String) this.icon);
            } else {
                icon = Skin.toDrawable(this.icon);
            }
            if (icon != null) {
                builder.setIcon(icon);
            }
        }

        if (icon == null) {
            switch (buttonMode) {
            case 0:
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                break;

            case 1:
                builder.setIcon(android.R.drawable.ic_delete);
                break;

            case 2:
                builder.setIcon(android.R.drawable.ic_menu_help);
                break;
            default:
                break;
            }
        }
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public DialogHelper(Context context) {
        int deviceStyleTheme = 0;
        this.context = context;
        // On target SDK 22 and above, looks up the app's "DeviceDefaultDialogAlert" style by name.
        // getIdentifier returns 0 when the style is missing, and the plain builder is then used.
        if(KonyMain.targetSDKVersion >= 22) {
            deviceStyleTheme = context.getResources().getIdentifier("DeviceDefaultDialogAlert", "style", context.getPackageName());
        }

        if (deviceStyleTheme != 0) {
            builder = new AlertDialog.Builder(context, deviceStyleTheme);
        } else {
            builder = new AlertDialog.Builder(context);
        }

    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The gravity argument applies only to the body text view and leaves the gravity field
     * unchanged.
     */
    public void setMessageWithGravity(String message, int gravity) {
        setScrollableMessage(message, gravity);
    }

    public void showAlert() {
        // The icon is put on the builder only in the default layout with the default gravity. The
        // message always becomes the title, and the single button uses neutralText but reports
        // true through positiveListener.
        if (layoutMode == LAYOUT_DEFAULT && gravity == LEFT_CENTER_GRAVITY) {
            applyIcon();
        }
        builder.setTitle(message);
        builder.setPositiveButton(neutralText, positiveListener);
        // With cancelling turned off, neither the back key nor an outside touch can close this
        // alert, so the callback fires only through the button or dismissDialog.
        builder.setCancelable(false); // Disable cancelable attribute for default alert dialog
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        CommonUtil.Ѭ046C046CѬ046CѬѬѬ(dialog);
        dialog.show();
        lastShown = dialog;
    }

    public void showWithButtons() {
        // In the default layout the message becomes a plain title. Otherwise a custom title view
        // is built, but only for a non-empty message, so an empty message leaves no title.
        if (layoutMode == LAYOUT_DEFAULT && gravity == LEFT_CENTER_GRAVITY) {
            builder.setTitle(message);
            applyIcon();
        } else if (message != null && message.length() > 0) {
            buildTitleView();
        }
        builder.setOnCancelListener(cancelListener);
        // Two-button mode creates the dialog and shows it separately, which lets the outside-touch
        // setting and the CommonUtil call happen before it appears. The single-button path lets
        // builder.show() create and show the dialog in one step, so the CommonUtil call runs after
        // it is already visible.
        if (buttonMode == TWO_BUTTONS) {
            builder.setPositiveButton(positiveText, positiveListener);
            builder.setNegativeButton(negativeText, negativeListener);
            dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            CommonUtil.Ѭ046C046CѬ046CѬѬѬ(dialog);
            dialog.show();
            lastShown = dialog;
        } else {
            builder.setNeutralButton(neutralText, positiveListener);
            dialog = builder.show();
            lastShown = dialog;
            CommonUtil.Ѭ046C046CѬ046CѬѬѬ(dialog);
        }
    }

    public void setIcon(Object icon) {
        this.icon = icon;
    }

    public void setPositiveText(String text) {
        positiveText = text;
    }

    public void setNegativeText(String text) {
        negativeText = text;
    }

    public void setNeutralText(String text) {
        neutralText = text;
    }

    /**
     * Uses the current gravity field, so setGravity must be called before this for the new gravity
     * to affect the body text.
     */
    public void setMessageText(String message) {
        setScrollableMessage(message, gravity);
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Replaces any body view already on the builder. The text is white, or black on wear devices,
     * and its padding is given in raw pixels rather than converted through Skin.
     */
    public void setScrollableMessage(String message, int gravity) {
        ScrollView alertView = new AlertScrollView(context);
        TextView msgView = new TextView(context);
        msgView.setGravity(gravity);
        int textColor = Color.WHITE;
        if(KonyApplication.isWearDevice){
            textColor = Color.BLACK;
        }
        msgView.setTextColor(textColor);
        msgView.setPadding(20, 5, 10, 10);
        msgView.setTextSize(18);
        msgView.setText(message);
        alertView.addView(msgView);
        builder.setView(alertView);
    }

    public void setButtonMode(int buttonMode) {
        this.buttonMode = buttonMode;
    }

    public int getButtonMode() {
        return buttonMode;
    }

    /**
     * Builds a horizontal title row of an icon and, when message is non-null, the message text,
     * and sets it as the builder's custom title. Icon resolution follows the same rule as
     * applyIcon, but here the icon goes on the row's ImageView instead of on the builder.
     */
    public void buildTitleView() {
        contentLayout = new LinearLayout(context);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentLayout.setLayoutParams(contentParams);
        contentLayout.setPadding(Skin.toPixels(10), Skin.toPixels(10), Skin.toPixels(10),
                Skin.toPixels(10));

        iconView = new ImageView(context);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        iconParams.leftMargin = Skin.toPixels(5);
        iconParams.rightMargin = Skin.toPixels(5);
        iconView.setLayoutParams(iconParams);

        Drawable icon = null;
        if (this.icon != null) {
            if (this.icon instanceof String) {
                icon = Skin.loadDrawable((String) this.icon);
            } else {
                icon = Skin.toDrawable(this.icon);
            }
        }
        if (icon != null) {
            iconView.setImageDrawable(icon);
        } else {
            switch (buttonMode) {
            case ICON_ALERT:
                iconView.setImageResource(android.R.drawable.ic_dialog_alert);
                break;

            case ICON_HELP:
                iconView.setImageResource(android.R.drawable.ic_menu_help);
                break;

            case ICON_DELETE:
                iconView.setImageResource(android.R.drawable.ic_delete);
                break;

            default:
                break;
            }
        }

        if (message != null) {
            messageView = new TextView(context);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textParams.leftMargin = Skin.toPixels(5);
            textParams.rightMargin = Skin.toPixels(5);
            messageView.setLayoutParams(textParams);
            messageView.setText(message);
            messageView.setTextSize(23);
            messageView.setTextColor(Color.WHITE);
            // The order of icon and text depends on layoutMode, and a null message leaves only the
            // icon in the row.
            arrangeTitleViews(layoutMode);
        } else {
            contentLayout.addView(iconView);
        }

        contentLayout.setGravity(gravity);

        builder.setCustomTitle(contentLayout);
    }

    /**
     * Dismissing through the dialog does not trigger its cancel listener, so with cancelResult
     * false the cancel callback is called here by hand. With true the dialog closes and no
     * callback is reported. Nothing happens if no dialog has been shown yet.
     */
    public void dismissDialog(boolean cancelResult) {
        if(dialog!=null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            if(!cancelResult) {
                cancelListener.onCancel(dialog);
            }
        }
    }

    public interface ResultCallback {
        void onResult(boolean confirmed);
    }

    // Mode 2 puts the message before the icon; any other mode puts the icon first.
    public void arrangeTitleViews(int mode) {
        if (mode == 2) {
            contentLayout.addView(messageView);
            contentLayout.addView(iconView);
        } else {
            contentLayout.addView(iconView);
            contentLayout.addView(messageView);
        }
    }

    public void setLayoutMode(int layoutMode)
    {
        this.layoutMode=layoutMode;
    }
    private class AlertScrollView extends ScrollView {

        public AlertScrollView(Context ctx){
            super(ctx);
        }

        @Override
        public void requestChildFocus(View child, View focused) {
            // On API 25 and above, skip focusing the scroll view when no child view is focused.
            if(KonyMain.mSDKVersion >= 25 && focused==null){
                return;
            }
            super.requestChildFocus(child, focused);
        }
    }

    public AlertDialog getDialog() {
        return dialog;
    }
}
