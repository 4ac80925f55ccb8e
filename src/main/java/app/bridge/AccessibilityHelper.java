/*
 * Keeps process-wide accessibility state in static fields and reports whether the system
 * accessibility service is enabled, read from the current activity's context.
 */
package app.bridge;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import com.solvavo.android.KonyMain;

public class AccessibilityHelper {
	public static  boolean focusAccessibilityFlag=false;
	public static  ViewGroup accessibilityRootView;
	public static  View accessibilityView;

	// accessibility on/off
	public static boolean isAccessibilityEnabled() {
		// The service is looked up on every call, so the answer follows the system setting as it
		// changes.
		AccessibilityManager am = (AccessibilityManager) KonyMain.getActivityContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
		return am.isEnabled();
	}
}
