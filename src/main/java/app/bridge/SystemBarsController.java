/*
 * Controls the current activity's status and navigation bars: their colors, whether they are
 * hidden, and a numbered system UI mode. The public setters store a value and set a bit in a
 * per-setting flag field, then call the matching apply method on the current form. The refresh
 * methods read those fields back and use the explicit value when its bit is set, or a default when
 * it is not. Window changes are posted to the main thread and go through the current activity's
 * window, so nothing happens when there is no activity. Below API 30, modes reach the window
 * through setSystemUiVisibility; from API 30 they go through WindowInsetsController, and the
 * stable modes also install an insets listener.
 */
package app.bridge;

import android.graphics.Insets;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.WindowMetrics;

import com.solvavo.android.KonyMain;

public class SystemBarsController {
	// System UI modes accepted by applyLegacyVisibility / applyInsetTypes
	public static final int MODE_DEFAULT = 0;
	public static final int MODE_LOW_PROFILE = 1;
	public static final int MODE_HIDE_STATUS_BAR = 2;
	public static final int MODE_HIDE_NAVIGATION_BAR = 3;
	public static final int MODE_HIDE_SYSTEM_BARS = 4;
	public static final int MODE_HIDE_STATUS_BAR_STABLE = 5;
	public static final int MODE_HIDE_NAVIGATION_BAR_STABLE = 6;
	public static final int MODE_HIDE_SYSTEM_BARS_STABLE = 7;
	/**
	 * From here on, each bar group has a plain variant and a _STABLE variant. On API 30+, the
	 * _STABLE variants also install the insets listener, which keeps layout insets as if the bars
	 * were still shown.
	 */
	public static final int MODE_IMMERSIVE_STATUS_BAR = 8;
	public static final int MODE_IMMERSIVE_STATUS_BAR_STABLE = 9;
	public static final int MODE_IMMERSIVE_NAVIGATION_BAR = 10;
	public static final int MODE_IMMERSIVE_NAVIGATION_BAR_STABLE = 11;
	public static final int MODE_IMMERSIVE_SYSTEM_BARS = 12;
	public static final int MODE_IMMERSIVE_SYSTEM_BARS_STABLE = 13;
	/**
	 * The sticky modes keep the default behavior value 2 from applyInsetTypes instead of setting 0
	 * or 1.
	 */
	public static final int MODE_IMMERSIVE_STICKY_STATUS_BAR = 14;
	public static final int MODE_IMMERSIVE_STICKY_STATUS_BAR_STABLE = 15;
	public static final int MODE_IMMERSIVE_STICKY_NAVIGATION_BAR = 16;
	public static final int MODE_IMMERSIVE_STICKY_NAVIGATION_BAR_STABLE = 17;
	public static final int MODE_IMMERSIVE_STICKY_SYSTEM_BARS = 18;
	public static final int MODE_IMMERSIVE_STICKY_SYSTEM_BARS_STABLE = 19;

	// Bits marking which values were set explicitly
	private static final int FLAG_STATUS_BAR_COLOR = 1;
	/**
	 * Each flag has its own field. FLAG_STATUS_BAR_COLOR is kept in lightStatusFlags,
	 * FLAG_NAVIGATION_BAR_COLOR in fullscreenFlags, FLAG_STATUS_BAR_HIDDEN in statusBarFlags and
	 * FLAG_SYSTEM_UI_MODE in fullscreenFlagsValue.
	 */
	private static final int FLAG_NAVIGATION_BAR_COLOR = 2;
	private static final int FLAG_STATUS_BAR_HIDDEN = 4;
	private static final int FLAG_SYSTEM_UI_MODE = 8;

	/**
	 * Returns at once below API 21, as reported by KonyMain.mSDKVersion. Otherwise the color is
	 * applied later on the main thread, to whichever activity is current when the runnable runs
	 * rather than when this method was called.
	 */
	public static void setStatusBarColor(final int color) {
		if (KonyMain.mSDKVersion < 21) {
			return;
		}
		KonyMain.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				KonyMain curAct = KonyMain.getActContext();
				if (curAct != null) {
					Window window = curAct.getWindow();
					if (window != null) {
						// addFlags ORs this bit into the window flags, so adding it on every call
						// leaves the other flags as they were.
						window.addFlags(Integer.MIN_VALUE);
						window.setStatusBarColor(color);
					}
				}
			}
		});
	}

	/**
	 * Follows the same flow as setStatusBarColor, but sets the navigation bar color.
	 */
	public static void setNavigationBarColor(final int color) {
		if (KonyMain.mSDKVersion < 21) {
			return;
		}
		KonyMain.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				KonyMain curAct = KonyMain.getActContext();
				if (curAct != null) {
					Window window = curAct.getWindow();
					if (window != null) {
						window.addFlags(Integer.MIN_VALUE);
						window.setNavigationBarColor(color);
					}
				}
			}
		});
	}

	/**
	 * Does nothing below API 19, per mSDKVersion. On the main thread, API 30+ hides or shows only
	 * the status bar type through the insets controller, and sets the bars behavior to 2 when
	 * hiding and 0 when showing. Earlier versions write a whole visibility value to the decor
	 * view.
	 */
	public static void applyStatusBarHidden(final boolean hidden) {
		if (KonyMain.mSDKVersion < 19) {
			return;
		}
		KonyMain.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// This branch tests Build.VERSION.SDK_INT, the running platform, while the guard
				// above tests KonyMain.mSDKVersion.
				if (Build.VERSION.SDK_INT >= 30) {
					Window window = getWindow();
					WindowInsetsController insetsController = (window != null) ? window.getInsetsController() : null;
					if (insetsController != null) {
						if (hidden) {
							insetsController.hide(WindowInsets.Type.statusBars());
							insetsController.setSystemBarsBehavior(2);
						} else {
							insetsController.show(WindowInsets.Type.statusBars());
							insetsController.setSystemBarsBehavior(0);
						}
					}
				} else {
					// immersive sticky + fullscreen
					int statusBarVisibility = hidden
							? 4100
							: 0;
					// setSystemUiVisibility replaces the decor view's previous visibility value.
					// Any navigation hiding set earlier by applyNavigationBarHidden or
					// applyLegacyVisibility is dropped as well.
					View decor = getDecorView();
					if (decor != null) {
						decor.setSystemUiVisibility(statusBarVisibility);
					}
				}
			}
		});
	}

	// The navigation-bar counterpart of applyStatusBarHidden.
	public static void applyNavigationBarHidden(final boolean hidden) {
		if (KonyMain.mSDKVersion < 19) {
			return;
		}
		KonyMain.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (Build.VERSION.SDK_INT >= 30) {
					Window window = getWindow();
					WindowInsetsController insetsController = (window != null) ? window.getInsetsController() : null;
					if (insetsController != null) {
						if (hidden) {
							insetsController.hide(WindowInsets.Type.navigationBars());
							insetsController.setSystemBarsBehavior(2);
						} else {
							insetsController.show(WindowInsets.Type.navigationBars());
							insetsController.setSystemBarsBehavior(0);
						}
					}
				} else {
					// immersive sticky + hide navigation
					View decor = getDecorView();
					if (decor != null) {
						// As on the status-bar path, the whole visibility value is overwritten, so
						// passing false clears every flag and not just the navigation ones.
						decor.setSystemUiVisibility(hidden ? 4098 : 0);
					}
				}
			}
		});
	}

	/**
	 * Below API 30, the mode is turned into a single visibility value on the main thread; from API
	 * 30 it goes to applyInsetTypes instead. The mode is not stored here; setFullscreenStyle keeps
	 * it for refreshFullscreen.
	 */
	public static void applyLegacyVisibility(final int mode) {
		if (Build.VERSION.SDK_INT < 30) {
			// Read once on the calling thread, then used inside the runnable by the per-mode
			// version checks.
			final int sdkInt = Build.VERSION.SDK_INT;
			KonyMain.runOnMainThread(new Runnable() {
				@Override
				public void run() {
					// Stays 0 for MODE_DEFAULT, for unknown modes and for any mode whose minimum
					// version (16 or 19) is not met, so all of these clear the decor view's flags.
					// For example, mode 13 gives 2310 on API 28 but 0 on API 18.
					int visibility = 0;
					// Maps the mode onto View.SYSTEM_UI_FLAG_* combinations
					switch (mode) {
						// MODE_LOW_PROFILE, MODE_HIDE_NAVIGATION_BAR and MODE_HIDE_SYSTEM_BARS are
						// the only cases applied without a version check.
						case MODE_LOW_PROFILE:
							visibility = 1;
							break;
						case MODE_HIDE_STATUS_BAR:
							if (sdkInt >= 16) {
								visibility = 4;
							}
							break;
						case MODE_HIDE_NAVIGATION_BAR:
							visibility = 2;
							break;
						case MODE_HIDE_SYSTEM_BARS:
							visibility = 6;
							break;
						// Each _STABLE value is its plain counterpart plus 256, for example 4
						// becomes 260 and 2054 becomes 2310.
						case MODE_HIDE_STATUS_BAR_STABLE:
							if (sdkInt >= 16) {
								visibility = 260;
							}
							break;
						case MODE_HIDE_NAVIGATION_BAR_STABLE:
							if (sdkInt >= 16) {
								visibility = 258;
							}
							break;
						case MODE_HIDE_SYSTEM_BARS_STABLE:
							if (sdkInt >= 16) {
								visibility = 262;
							}
							break;
						case MODE_IMMERSIVE_STATUS_BAR:
							if (sdkInt >= 19) {
								visibility = 2052;
							}
							break;
						case MODE_IMMERSIVE_STATUS_BAR_STABLE:
							if (sdkInt >= 19) {
								visibility = 2308;
							}
							break;
						case MODE_IMMERSIVE_NAVIGATION_BAR:
							if (sdkInt >= 19) {
								visibility = 2050;
							}
							break;
						case MODE_IMMERSIVE_NAVIGATION_BAR_STABLE:
							if (sdkInt >= 19) {
								visibility = 2306;
							}
							break;
						case MODE_IMMERSIVE_SYSTEM_BARS:
							if (sdkInt >= 19) {
								visibility = 2054;
							}
							break;
						case MODE_IMMERSIVE_SYSTEM_BARS_STABLE:
							if (sdkInt >= 19) {
								visibility = 2310;
							}
							break;
						// Each sticky value is the matching immersive value with 2048 swapped for
						// 4096, for example 2052 becomes 4100.
						case MODE_IMMERSIVE_STICKY_STATUS_BAR:
							if (sdkInt >= 19) {
								visibility = 4100;
							}
							break;
						case MODE_IMMERSIVE_STICKY_STATUS_BAR_STABLE:
							if (sdkInt >= 19) {
								visibility = 4356;
							}
							break;
						case MODE_IMMERSIVE_STICKY_NAVIGATION_BAR:
							if (sdkInt >= 19) {
								visibility = 4098;
							}
							break;
						case MODE_IMMERSIVE_STICKY_NAVIGATION_BAR_STABLE:
							if (sdkInt >= 19) {
								visibility = 4354;
							}
							break;
						case MODE_IMMERSIVE_STICKY_SYSTEM_BARS:
							if (sdkInt >= 19) {
								visibility = 4102;
							}
							break;
						case MODE_IMMERSIVE_STICKY_SYSTEM_BARS_STABLE:
							if (sdkInt >= 19) {
								visibility = 4358;
							}
							break;
						default:
							break;
					}
					// The activity is looked up when the runnable runs. If there is no activity,
					// window or decor view at that point, the computed value is dropped.
					KonyMain curAct = KonyMain.getActContext();
					if (curAct != null) {
						Window window = curAct.getWindow();
						if (window != null) {
							View decorView = window.getDecorView();
							if (decorView != null) {
								decorView.setSystemUiVisibility(visibility);
							}
						}
					}
				}
			});
		} else {
			applyInsetTypes(mode);
		}
	}

	/**
	 * Returns null when there is no current activity or the activity has no window.
	 */
	private static View findDecorView() {
		Window window = getActivityWindow();
		return (window != null) ? window.getDecorView() : null;
	}

	private static Window getActivityWindow() {
		KonyMain curAct = KonyMain.getActContext();
		return (curAct != null) ? curAct.getWindow() : null;
	}

	/**
	 * Passes the stored hidden value only when setStatusBarHidden has marked it; before any call,
	 * or after clearStatusBarHidden, the bar is shown. For example, after setStatusBarHidden(true)
	 * sets bit 4 in statusBarFlags, this calls applyStatusBarHidden(true).
	 */
	public static void refreshStatusBarHidden() {
		if (KonyMain.mSDKVersion < 19) {
			return;
		}
		applyStatusBarHidden(
				(statusBarFlags & FLAG_STATUS_BAR_HIDDEN) == FLAG_STATUS_BAR_HIDDEN
						? statusBarHidden
						: false
		);
	}

	/**
	 * Uses the color from setLightStatusStyle when its bit is set in lightStatusFlags. Otherwise
	 * it uses the value from setDefaultLightStyle, which is 0 until that method is called.
	 */
	public static void refreshStatusBarColor() {
		if (KonyMain.mSDKVersion < 21) {
			return;
		}
		setStatusBarColor(
				(lightStatusFlags & FLAG_STATUS_BAR_COLOR) == FLAG_STATUS_BAR_COLOR
						? lightStatusStyle
						: defaultFullscreenStyle
		);
	}

	/**
	 * Uses navigationStyle when setNavigationStyle has marked it in fullscreenFlags. Otherwise it
	 * uses defaultNavigationStyle, the value stored by setSystemBarsBehavior.
	 */
	public static void refreshNavigationBar() {
		if (KonyMain.mSDKVersion < 21) {
			return;
		}
		setNavigationBarColor(
				(fullscreenFlags & FLAG_NAVIGATION_BAR_COLOR) == FLAG_NAVIGATION_BAR_COLOR
						? navigationStyle
						: defaultNavigationStyle
		);
	}

	/**
	 * Does nothing below API 14, per mSDKVersion. If a mode is set, it is reapplied through
	 * applyLegacyVisibility. If not, an installed insets listener is removed and the bars keep
	 * their current visibility.
	 */
	public static void refreshFullscreen() {
		if (KonyMain.mSDKVersion < 14) {
			return;
		}
		if ((fullscreenFlagsValue & FLAG_SYSTEM_UI_MODE) == FLAG_SYSTEM_UI_MODE) {
			applyLegacyVisibility(fullscreenStyle);
		} else {
			if (insetsListener != null) {
				removeInsetsListener();
			}
		}
	}

	/**
	 * Runs on the calling thread rather than being posted to the main thread. The field is cleared
	 * even when no decor view is found, so installInsetsListener builds a new listener next time.
	 */
	private static void removeInsetsListener() {
		View decor = findDecorView();
		if (decor != null) {
			decor.setOnApplyWindowInsetsListener(null);
		}
		insetsListener = null;
	}

	/**
	 * Only stores the fallback value that refreshNavigationBar passes to setNavigationBarColor. It
	 * does not write systemBarsBehavior and applies nothing now.
	 */
	public static void setSystemBarsBehavior(int behavior) {
		defaultNavigationStyle = behavior;
	}

	/**
	 * Stores the fallback color that refreshStatusBarColor uses when no light status color is
	 * marked; nothing changes on screen until a refresh.
	 */
	public static void setDefaultLightStyle(int color) {
		defaultFullscreenStyle = color;
	}

	/**
	 * Stores the value and marks it explicit, then calls the current form's applyStatusBarHidden
	 * if a form is current. The set and clear methods below all use this same store-then-notify
	 * order.
	 */
	public static void setStatusBarHidden(boolean hidden) {
		statusBarHidden = hidden;
		statusBarFlags |= FLAG_STATUS_BAR_HIDDEN;
		LuaForm activeForm = LuaForm.getCurrentForm();
		if (activeForm != null) {
			activeForm.applyStatusBarHidden();
		}
	}

	/**
	 * With the bit cleared, refreshStatusBarHidden falls back to false whatever the stored value
	 * is; the stored value is reset as well.
	 */
	public static void clearStatusBarHidden() {
		statusBarFlags &= ~FLAG_STATUS_BAR_HIDDEN;
		statusBarHidden = false;
		LuaForm activeForm = LuaForm.getCurrentForm();
		if (activeForm != null) {
			activeForm.applyStatusBarHidden();
		}
	}

	public static void setLightStatusStyle(int color) {
		lightStatusStyle = color;
		lightStatusFlags |= FLAG_STATUS_BAR_COLOR;
		LuaForm activeForm = LuaForm.getCurrentForm();
		if (activeForm != null) {
			activeForm.applyStatusBarColor();
		}
	}

	/**
	 * After this call, refreshStatusBarColor uses defaultFullscreenStyle.
	 */
	public static void clearLightStatusStyle() {
		lightStatusStyle = 0;
		lightStatusFlags &= ~FLAG_STATUS_BAR_COLOR;
		LuaForm activeForm = LuaForm.getCurrentForm();
		if (activeForm != null) {
			activeForm.applyStatusBarColor();
		}
	}

	/**
	 * The navigation color bit is kept in fullscreenFlags, which is the field refreshNavigationBar
	 * tests.
	 */
	public static void setNavigationStyle(int color) {
		navigationStyle = color;
		fullscreenFlags |= FLAG_NAVIGATION_BAR_COLOR;
		LuaForm activeForm = LuaForm.getCurrentForm();
		if (activeForm != null) {
			activeForm.applyNavigationBarColor();
		}
	}

	public static void clearNavigationStyle() {
		fullscreenFlags &= ~FLAG_NAVIGATION_BAR_COLOR;
		navigationStyle = 0;
		LuaForm activeForm = LuaForm.getCurrentForm();
		if (activeForm != null) {
			activeForm.applyNavigationBarColor();
		}
	}

	/**
	 * The argument is a MODE_* number, which refreshFullscreen later passes to
	 * applyLegacyVisibility.
	 */
	public static void setFullscreenStyle(int visibility) {
		fullscreenFlagsValue |= FLAG_SYSTEM_UI_MODE;
		fullscreenStyle = visibility;
		LuaForm activeForm = LuaForm.getCurrentForm();
		if (activeForm != null) {
			activeForm.applySystemUi();
		}
	}

	/**
	 * After this call, refreshFullscreen only removes the insets listener.
	 */
	public static void clearFullscreenStyle() {
		fullscreenFlagsValue &= ~FLAG_SYSTEM_UI_MODE;
		fullscreenStyle = 0;
		LuaForm activeForm = LuaForm.getCurrentForm();
		if (activeForm != null) {
			activeForm.applySystemUi();
		}
	}

	/**
	 * Public access to the current activity's window; returns null when there is none.
	 */
	public static Window getWindow() {
		return getActivityWindow();
	}

	public static View getDecorView() {
		return findDecorView();
	}

	/**
	 * Returns the WindowInsets.Type mask last stored by applyInsetsController, which the insets
	 * listener reads.
	 */
	public static int getSystemBarsBehavior() {
		return systemBarsBehavior;
	}

	/**
	 * All of this state is static, so it is shared by every activity and form rather than kept per
	 * window.
	 */
	private static int navigationStyle;
	private static int defaultNavigationStyle;
	private static int fullscreenFlags;
	private static int lightStatusStyle;
	private static int lightStatusFlags;
	private static int statusBarFlags;
	private static int defaultFullscreenStyle;
	/**
	 * Holds the WindowInsets.Type mask from the last applyInsetsController call.
	 */
	private static int systemBarsBehavior;
	private static boolean statusBarHidden;
	private static int fullscreenStyle;
	private static int fullscreenFlagsValue;
	/**
	 * Non-null only while a listener is installed on a decor view; it stops installInsetsListener
	 * from installing a second one.
	 */
	private static View.OnApplyWindowInsetsListener insetsListener;

	/**
	 * Stores the type mask and installs or removes the insets listener on the calling thread. It
	 * then posts the hide or show and the behavior to the main thread, so the listener is in place
	 * before the controller call is made.
	 */
	private static void applyInsetsController(final boolean hide, final int types, final int behavior, final boolean listener) {
		systemBarsBehavior = types;
		if (listener) {
			installInsetsListener();
		} else {
			removeInsetsListener();
		}
		KonyMain.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// Callers reach this only through applyInsetTypes, which already requires API 30,
				// so this check repeats that guard inside the runnable.
				if (Build.VERSION.SDK_INT >= 30) {
					Window window = getWindow();
					WindowInsetsController controller = (window != null) ? window.getInsetsController() : null;
					if (controller != null) {
						if (hide) {
							controller.hide(types);
						} else {
							controller.show(types);
						}
						controller.setSystemBarsBehavior(behavior);
					}
				}
			}
		});
	}

	/**
	 * Returns early if a listener is already installed. If there is no decor view, nothing is
	 * stored and a later call tries again.
	 */
	private static void installInsetsListener() {
		if (insetsListener != null) {
			return;
		}
		View decor = findDecorView();
		if (decor != null) {
			insetsListener = new View.OnApplyWindowInsetsListener() {
				@Override
				public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
					// From API 30, the system window insets are replaced by the current window's
					// insets for the stored type mask, ignoring visibility. In every other case,
					// including a missing activity, window manager or metrics, the listener
					// returns null.
					if (Build.VERSION.SDK_INT >= 30) {
						KonyMain curAct = KonyMain.getActContext();
						if (curAct != null) {
							WindowManager wm = curAct.getWindowManager();
							if (wm != null) {
								WindowMetrics metrics = wm.getCurrentWindowMetrics();
								if (metrics != null) {
									// Keep content laid out as if the hidden bars were still shown
									Insets safe = metrics.getWindowInsets().getInsetsIgnoringVisibility(getSystemBarsBehavior());
									// The builder starts from the incoming insets, so only the
									// system window insets change. For example, if a hidden status
									// bar reports a zero inset, the returned insets still include
									// its inset as if it were shown.
									WindowInsets.Builder builder = new WindowInsets.Builder(windowInsets);
									return builder.setSystemWindowInsets(
											Insets.of(safe.left, safe.top, safe.right, safe.bottom)
									).build();
								}
							}
						}
					}
					return null;
				}
			};
			decor.setOnApplyWindowInsetsListener(insetsListener);
		}
	}

	/**
	 * Does nothing below API 30. It starts from hiding both status and navigation bars with
	 * behavior 2 and no listener, and each case overrides only what differs, so the sticky cases
	 * keep behavior 2. For example, mode 15 hides statusBars() with behavior 2 and installs the
	 * listener.
	 */
	public static void applyInsetTypes(int mode) {
		if (Build.VERSION.SDK_INT >= 30) {
			int types = WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars();
			int behavior = 2;
			boolean hide = true;
			boolean listener = false;
			switch (mode) {
				// The only case that shows bars; because listener stays false, it also removes the
				// listener.
				case MODE_DEFAULT:
					types = WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars();
					behavior = 0;
					hide = false;
					break;
				case MODE_LOW_PROFILE:
					// systemBars() covers more types than status plus navigation, so this mode
					// hides more than MODE_HIDE_SYSTEM_BARS does.
					types = WindowInsets.Type.systemBars();
					behavior = 0;
					break;
				case MODE_HIDE_STATUS_BAR:
					types = WindowInsets.Type.statusBars();
					behavior = 0;
					break;
				case MODE_HIDE_NAVIGATION_BAR:
					types = WindowInsets.Type.navigationBars();
					behavior = 0;
					break;
				case MODE_HIDE_SYSTEM_BARS:
					types = WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars();
					behavior = 0;
					break;
				// The _STABLE cases set listener, which keeps layout insets as if the hidden bars
				// were shown.
				case MODE_HIDE_STATUS_BAR_STABLE:
					types = WindowInsets.Type.statusBars();
					behavior = 0;
					listener = true;
					break;
				case MODE_HIDE_NAVIGATION_BAR_STABLE:
					types = WindowInsets.Type.navigationBars();
					behavior = 0;
					listener = true;
					break;
				case MODE_HIDE_SYSTEM_BARS_STABLE:
					types = WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars();
					behavior = 0;
					listener = true;
					break;
				case MODE_IMMERSIVE_STATUS_BAR:
					types = WindowInsets.Type.statusBars();
					// Immersive cases use behavior 1, while the plain hide cases use 0.
					behavior = 1;
					break;
				case MODE_IMMERSIVE_STATUS_BAR_STABLE:
					types = WindowInsets.Type.statusBars();
					behavior = 1;
					listener = true;
					break;
				case MODE_IMMERSIVE_NAVIGATION_BAR:
					types = WindowInsets.Type.navigationBars();
					behavior = 1;
					break;
				case MODE_IMMERSIVE_NAVIGATION_BAR_STABLE:
					types = WindowInsets.Type.navigationBars();
					behavior = 1;
					listener = true;
					break;
				case MODE_IMMERSIVE_SYSTEM_BARS:
					types = WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars();
					behavior = 1;
					break;
				case MODE_IMMERSIVE_SYSTEM_BARS_STABLE:
					types = WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars();
					behavior = 1;
					listener = true;
					break;
				case MODE_IMMERSIVE_STICKY_STATUS_BAR:
					types = WindowInsets.Type.statusBars();
					break;
				case MODE_IMMERSIVE_STICKY_STATUS_BAR_STABLE:
					types = WindowInsets.Type.statusBars();
					listener = true;
					break;
				case MODE_IMMERSIVE_STICKY_NAVIGATION_BAR:
					types = WindowInsets.Type.navigationBars();
					break;
				case MODE_IMMERSIVE_STICKY_NAVIGATION_BAR_STABLE:
					types = WindowInsets.Type.navigationBars();
					listener = true;
					break;
				case MODE_IMMERSIVE_STICKY_SYSTEM_BARS:
					types = WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars();
					break;
				case MODE_IMMERSIVE_STICKY_SYSTEM_BARS_STABLE:
					types = WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars();
					listener = true;
					break;
				// An unknown mode hides both bars with behavior 0 and removes the listener.
				default:
					behavior = 0;
					break;
			}
			// Every path, MODE_DEFAULT included, replaces the stored type mask and either installs
			// or removes the listener.
			applyInsetsController(hide, types, behavior, listener);
		}
	}
}
