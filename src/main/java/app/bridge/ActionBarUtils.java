/*
 * Static helpers that drive one shared ActionBar: setActionBar stores the bar, setEnabled switches
 * the API on, and the other setters act on the stored bar only while enabled is true. Most setters
 * use the stored bar without a null check, so setActionBar must supply a non-null bar before them;
 * only the two home setters log and skip instead. Titles fall back to the activity's own title
 * when disabled or when no skin is given, and reset clears the cached bar and title view.
 */
package app.bridge;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;

import java.lang.reflect.Method;

public class ActionBarUtils {
    private static final String TAG = "KonyActionBar";
    /**
     * Public and mutable, so callers may change it directly as well as through setEnabled; every
     * setter reads it on each call.
     */
    public static boolean enabled;
    private static ActionBar actionBar;
    /**
     * Reused across setTitle2 calls so only one custom title view is built until reset clears it.
     */
    private static TextView customTextView;

    /**
     * Clearing both lets the next setTitle2 build a fresh TextView from whatever activity context
     * is current then.
     */
    public static void reset() {
        actionBar = null;
        customTextView = null;
    }

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static void setIcon(String resourceId) {
        if (!enabled) return;
        if (resourceId != null) {
            Drawable iconDrawable = KonyMain.getActivityContext().getResourceDrawable(resourceId);
            if (KonyMain.mSDKVersion >= 14 && iconDrawable != null) {
                try {
                    // Looked up by reflection on the bar's runtime class; any failure, including a
                    // missing method, is swallowed and leaves the icon unchanged.
                    Method setIconMethod = actionBar.getClass().getMethod("setIcon", Drawable.class);
                    setIconMethod.invoke(actionBar, iconDrawable);
                } catch (Exception unused) {

                }
            }
        }
    }

    /**
     * With a skin, the title goes into a cached custom TextView styled by skin.applyTo; without
     * one, the bar's standard title shows the activity title.
     */
    public static void setTitle2(String titleText, Skin skin) {
        if (!enabled) {
            KonyMain konyMain = KonyMain.getActivityContext();
            konyMain.setTitle(titleText);
            return;
        }
        if (skin != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            // Built once; later calls only update its text and skin.
            if (customTextView == null) {
                customTextView = new TextView(KonyMain.getActivityContext());
                customTextView.setGravity(Gravity.CENTER_VERTICAL);
                ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                        ActionBar.LayoutParams.WRAP_CONTENT);
                customTextView.setLayoutParams(lp);
            }
            customTextView.setText(titleText);
            skin.applyTo(customTextView);

            actionBar.setCustomView(customTextView);
        } else {
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setDisplayShowTitleEnabled(true);
            KonyMain konyMain = KonyMain.getActivityContext();
            konyMain.setTitle(titleText);
        }

    }

    public static void setActionBarShowing(boolean val) {
        if (!enabled) return;
        if (val) {
            // Checking isShowing first makes repeated show or hide calls no-ops.
            if (!actionBar.isShowing()) {
                actionBar.show();
            }
        } else {
            if (actionBar.isShowing()) {
                actionBar.hide();
            }

        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setHomeAsUpEnabled(boolean val) {
        if (enabled) {
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(val);
            } else {
                KonyApplication.getKonyLoggerInstance().log(0, TAG, "actionBar is null");
            }
        }
    }

    public static void setHomeButtonEnabled(boolean val) {
        if (enabled) {
            if (actionBar != null) {
                actionBar.setDisplayShowHomeEnabled(val);
            } else {
                KonyApplication.getKonyLoggerInstance().log(0, TAG, "actionBar is null");
            }
        }
    }

    public static void setActionBar(ActionBar ab) {
        actionBar = ab;
    }

    public static void setBackground(Drawable drawable) {
        if (enabled) {
            actionBar.setBackgroundDrawable(drawable);
        }
    }

    public static void setHomeUpIndicator(String resourceId) {
        // Null or empty ids return before any drawable lookup.
        if (!enabled || resourceId == null || resourceId.length() <= 0) return;
        Drawable homeIcon = KonyMain.getActivityContext().getResourceDrawable(resourceId);
        if (KonyMain.mSDKVersion >= 14 && homeIcon != null) {
            try {
                Method method = actionBar.getClass().getMethod("setHomeAsUpIndicator", Drawable.class);
                method.invoke(actionBar, homeIcon);
            } catch (Exception unused) {
            }
        }
    }

    public static int getActionBarSize() {
        // Resolves the actionBarSize attribute id by name in the app's own package, so the value
        // comes from the current theme rather than a fixed constant.
        int[] attributes = {
                KonyMain.getAppContext().getResources().getIdentifier("actionBarSize", "attr", KonyMain.getAppContext().getPackageName())
        };
        TypedArray values = KonyMain.getActivityContext().obtainStyledAttributes(attributes);
        // Falls back to -1 when the theme gives no value for the attribute.
        int actionBarSizePixels = values.getDimensionPixelSize(0, -1);
        // Returns the TypedArray to the system pool; it must not be read after this.
        values.recycle();
        return actionBarSizePixels;
    }

}
