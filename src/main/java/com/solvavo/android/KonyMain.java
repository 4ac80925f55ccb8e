/*
 * Hosts the runtime in one activity. On the first create it records the context, the SDK levels,
 * the properties and a main-thread handler. It then builds the JS VM with the registered API
 * libraries and starts a HandlerThread whose handler passes each message to the VM. Most state is
 * static and shared by every instance of the activity, so code on any thread reaches the current
 * activity, the VM handler and the main handler through static getters. Lifecycle events go to
 * LifecycleDispatcher, and the app's resume, low-memory and setting-change callbacks reach the VM
 * thread as messages with what set to 7.
 */
package com.solvavo.android;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.solvavo.api.ui.KonyTextView2;
import com.solvavo.ffi.ActivityResultListener;
import com.solvavo.ffi.KonyActivityLifeCycleListener;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJavaScriptVM;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import app.bridge.BundleManager;
import app.bridge.FlexContainer;
import app.bridge.HandlerWrapper;
import app.bridge.KonyApiLibrary;
import app.bridge.LifecycleDispatcher;
import app.bridge.LuaForm;
import app.bridge.MenuItem2;
import app.bridge.PictureCallback;
import app.bridge.RunnableLatch;

/**
 * The activity that hosts the runtime: it starts the JS VM and its thread, keeps the current
 * activity for the rest of the code, and hands the activity's lifecycle to the registered
 * listeners.
 */
public class KonyMain extends AppCompatActivity {
	/**
	 * Used as the log tag and as the name of the VM's HandlerThread.
	 */
	private static final String TAG = "KonyMain";

	/**
	 * Both fields start at the device level; the context setter then replaces targetSDKVersion
	 * with the target declared in the manifest.
	 */
	public static int mSDKVersion = Build.VERSION.SDK_INT;
	public static int targetSDKVersion = Build.VERSION.SDK_INT;
	public static int konyAPILevel;
	public static int statusbarHeight;
	public static boolean DEBUG = false;
	public static boolean ERROR = true;
	public static boolean SKIP_DEBUG_DIALOG = false;
	public static boolean enableBox2FlexConversion = false;
	public static boolean enableViewID = false;
	public static boolean enableJSBindings = false;
	public static boolean isVulkanEnabled = false;
	public static boolean isFlexAutoRefreshEnabled = true;
	public static boolean isI18nLayoutConfigEnabled = false;
	public static boolean isDefaultListboxPaddingEnabled = false;
	public static boolean separateChildAppData = false;
	public static boolean enableSystemGesture = true;
	public static boolean hideDefaultLoadingIndicator = false;
	public static boolean bCloseKeyBoardInUIthread = false;
	public static boolean bSkipCloseKeyBoardIfWebViewInFocus = false;
	public static boolean bIsSplashVideoInterruptible = false;
	public static boolean APP_SHORTCUT = false;
	/**
	 * Set true in onStartWrapper and false in onStop.
	 */
	public static boolean isActivityInForeground = false;
	public static boolean isPendingCallingOnForeGroundCallback = false;
	public static boolean isPendingCallingOnBackGroundCallback = false;
	// 1 while the activity is resumed, 0 otherwise.
	public static int activityState = 0;
	// 1 once the splash screen may be left.
	public static int app_state = 0;
	public static final int HINT_REQUEST_CODE = 1800;
	public static final int SMS_CONSENT_REQUEST = 1900;
	/**
	 * Key under which invokePictureGallery registers its one-shot result listener.
	 */
	public static final int PICTURE_GALLERY_REQUEST = 2000;
	/**
	 * Set by setCurrentLuaForm and cleared by clearFormsStack.
	 */
	public static String currentformID;
	public static String currentAppformID;
	public static String previousAppFormID;
	public static FlexContainer appLevelWidgetHeader;
	public static FlexContainer appLevelWidgetFooter;
	public static ImageView splashimg;
	public static KonyMain$u3b7u3b7u3d3u3b7u3d3u3d3u3d3 К041A041A041AК041A041A;

	/**
	 * Set in onCreate and in every onResumeWrapper. onDestroy clears it only when it still points
	 * at the instance being destroyed, so a newer instance that has already resumed stays current.
	 */
	private static KonyMain activity;
	/**
	 * Holds the application context, not the activity, so this static reference does not keep any
	 * activity alive.
	 */
	private static Context appContext;
	private static Properties appProps;
	private static int appType;
	private static int applicationMode = 1;
	private static KonyJavaScriptVM vm;
	private static Thread vmThread;
	/**
	 * Exists from class load so callers can hold the wrapper before startRuntime installs the real
	 * VM-thread handler in it with setHandler.
	 */
	private static final HandlerWrapper vmThreadHandler = new HandlerWrapper(null);
	private static Handler mainHandler;
	private static Handler timerHandler;
	private static long idleTimeout;
	private static Runnable idleTimeoutTask;
	private static Function uncaughtExceptionHandler;
	private static Function onResumeCallback, onLowMemoryCallback;
	// Tables of callbacks the app adds; they are looked up by the app's own keys.
	private static final ArrayList<LuaTable> applicationCallbacks = new ArrayList<LuaTable>();
	/**
	 * Guarded by synchronizing on the list itself; closeVKeyBoard empties it.
	 */
	private static final ArrayList<KonyTextView2> vKeyboardListeners = new ArrayList<KonyTextView2>();
	/**
	 * Kept so that resetState can unregister every observer the app added.
	 */
	private static final ArrayList<ContentObserver> settingsObservers = new ArrayList<ContentObserver>();
	/**
	 * Maps each name to its view id; guarded by synchronizing on the map.
	 */
	private static final HashMap<String, Integer> resourceIds = new HashMap<String, Integer>();
	/**
	 * Expected to hold only MenuItem2 entries, because onPrepareOptionsMenu casts each one.
	 */
	private static Vector optionsMenuItems;

	public boolean bCreateCalled = false;
	/**
	 * Kept because onCreateWrapper may run after onCreate has returned, once root detection ends,
	 * and it still needs the bundle.
	 */
	private Bundle savedState;
	/**
	 * Holds one listener per request code; registering again under the same code replaces the
	 * earlier listener.
	 */
	private final Hashtable<Integer, ActivityResultListener> activityResultListeners = new Hashtable<Integer, ActivityResultListener>();
	private ActionBarDrawerToggle drawerToggle;
	private Toolbar konyActionBar;
	private ProgressBar progressIndicator;
	private LuaForm currentForm;

	// Main-thread handler of the runtime; made by the start-up code.
	public static class KonyMain$u3b7u3b7u3d3u3b7u3d3u3d3u3d3 {
	}

	/**
	 * Null before the first onCreate and after the current instance is destroyed.
	 */
	public static KonyMain getActContext() {
		return activity;
	}

	public static KonyMain getActivityContext() {
		return activity;
	}

	/**
	 * Falls back to KonyApplication's context until the context setter has run.
	 */
	public static Context getAppContext() {
		return appContext != null ? appContext : KonyApplication.getAppContext();
	}

	// The application context and the SDK levels that the code compares against.
	public static void љљљ04590459љ0459љ(Context context) {
		appContext = context.getApplicationContext();
		// The manifest's target level, which may differ from the device level read on the next
		// line.
		targetSDKVersion = appContext.getApplicationInfo().targetSdkVersion;
		mSDKVersion = Build.VERSION.SDK_INT;
	}

	// Reads the status bar height that KonyUtils takes over.
	public static void љ04590459љ0459љ0459љ() {
		// getIdentifier returns 0 when the resource is missing; statusbarHeight then keeps its
		// previous value, which starts at 0.
		int id = getAppContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (id > 0) {
			statusbarHeight = getAppContext().getResources().getDimensionPixelSize(id);
		}
	}

	public static void љ0459љ04590459љ0459љ(Properties properties) {
		appProps = properties;
	}

	public static void љ0459љљљ04590459љ(Handler handler) {
		mainHandler = handler;
	}

	public static void љљљљљ04590459љ(KonyJavaScriptVM javaScriptVM) {
		vm = javaScriptVM;
	}

	/**
	 * getCurrentThreadHandler compares threads with this field; startRuntime also sets it
	 * directly.
	 */
	public static void љљ0459љљ04590459љ(Thread thread) {
		vmThread = thread;
	}

	public static KonyJavaScriptVM getVM() {
		return vm;
	}

	// Handler of the VM thread: JS callbacks are sent to it as messages.
	public static Handler getLuaHandler() {
		return vmThreadHandler.getHandler();
	}

	public static HandlerWrapper getVMThreadHandler() {
		return vmThreadHandler;
	}

	// The handler of the calling thread when it has its own looper (a worker), else the VM's.
	public static HandlerWrapper getCurrentThreadHandler() {
		// The main thread, a thread without a looper and the VM thread all get the shared VM
		// wrapper. A worker HandlerThread gets a new wrapper on its own looper, and a new one is
		// built on each call.
		Looper looper = Looper.myLooper();
		if (looper == null || looper == Looper.getMainLooper() || Thread.currentThread() == vmThread) {
			return vmThreadHandler;
		}
		return new HandlerWrapper(new Handler(looper));
	}

	private static Handler getMainHandler() {
		// Created on first use if startRuntime has not installed a handler yet.
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}

	public static void runOnMainThread(Runnable runnable) {
		// Runs synchronously on the main thread; from any other thread it is only queued, so the
		// caller cannot assume it has run when this returns.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			getMainHandler().post(runnable);
		}
	}

	public static void postToActivityHandler(Runnable runnable) {
		// Always posts, even from the main thread, so the runnable runs after the current work
		// finishes.
		getMainHandler().post(runnable);
	}

	public static void showFormOnMainThread(RunnableLatch latch) {
		// Put at the front of the queue, so the form is shown ahead of any messages already
		// waiting.
		getMainHandler().postAtFrontOfQueue(latch);
	}

	// Timers run on the main looper under their key; a null key matches every key.
	public static void scheduleTimer(Runnable timer, String key, long delay) {
		if (timerHandler == null) {
			timerHandler = new Handler(Looper.getMainLooper());
		}
		// Uses absolute uptime with the key as the handler token. For example, a delay of 500 at
		// uptime 10000 fires at 10500. Uptime does not advance during deep sleep.
		timerHandler.postAtTime(timer, key, SystemClock.uptimeMillis() + delay);
	}

	public static void removeTimer(Runnable timer, String key) {
		if (timerHandler != null) {
			// Does nothing when no timer has ever been scheduled.
			timerHandler.removeCallbacks(timer, key);
		}
	}

	public static void addActivityLifeCycleListener(KonyActivityLifeCycleListener listener) {
		LifecycleDispatcher.addListener(listener);
	}

	public static void removeActivityLifeCycleListener(KonyActivityLifeCycleListener listener) {
		LifecycleDispatcher.removeListener(listener);
	}

	public static void addVKeyBoardCallbackListener(KonyTextView2 view) {
		synchronized (vKeyboardListeners) {
			// A view already registered is not added a second time.
			if (!vKeyboardListeners.contains(view)) {
				vKeyboardListeners.add(view);
			}
		}
	}

	public static void removeVKeyboardCallbackListener(KonyTextView2 view) {
		synchronized (vKeyboardListeners) {
			vKeyboardListeners.remove(view);
		}
	}

	// Restarts the idle timeout, when one is registered.
	public static void updateLastInteractionTime() {
		if (idleTimeoutTask != null) {
			// Removing before reposting keeps at most one pending task. With a timeout of 60000,
			// each interaction moves the firing time to 60 s after that interaction.
			getMainHandler().removeCallbacks(idleTimeoutTask);
			getMainHandler().postDelayed(idleTimeoutTask, idleTimeout);
		}
	}

	public static void registerIdleTimeout(long timeout, Runnable task) {
		// Cancels the old task first so it cannot fire after being replaced.
		unregisterIdleTimeout();
		idleTimeout = timeout;
		idleTimeoutTask = task;
		// Starts the countdown immediately instead of waiting for the first interaction.
		updateLastInteractionTime();
	}

	public static void unregisterIdleTimeout() {
		if (idleTimeoutTask != null) {
			getMainHandler().removeCallbacks(idleTimeoutTask);
			idleTimeoutTask = null;
		}
	}

	public static int getAppType() {
		return appType;
	}

	public static void setAppType(int type) {
		appType = type;
	}

	public static int getApplicationMode() {
		return applicationMode;
	}

	public static void setApplicationMode(int mode) {
		applicationMode = mode;
	}

	public static String getAppPropertyValue(String key) {
		Properties properties = appProps != null ? appProps : KonyApplication.getAppProps();
		// Null when no properties are loaded or the key is absent.
		return properties != null ? properties.getProperty(key) : null;
	}

	// The id of the current form.
	public static String getN() {
		return currentformID;
	}

	// One view id per name, made on first use.
	public static int getKonyResourceID(String name) {
		// Synchronized so that two threads asking for the same name get the same id; the first
		// request for "btn" generates the id and later requests return it.
		synchronized (resourceIds) {
			Integer id = resourceIds.get(name);
			if (id == null) {
				id = View.generateViewId();
				resourceIds.put(name, id);
			}
			return id;
		}
	}

	// The name of the application icon's drawable.
	public static String getAppIconName() {
		Context context = getAppContext();
		// The icon field is 0 when the manifest declares no icon.
		int icon = context.getApplicationInfo().icon;
		return icon != 0 ? context.getResources().getResourceEntryName(icon) : null;
	}

	// The activity that the launcher starts for this package.
	public static String getMainActivityClassName() {
		Context context = getAppContext();
		// Null when the package has no launcher activity.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		ComponentName component = intent != null ? intent.getComponent() : null;
		return component != null ? component.getClassName() : null;
	}

	public static boolean isNetworkActive() {
		ConnectivityManager manager = (ConnectivityManager) getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
		// False when there is no connectivity service, no active network, or the active network is
		// not connected.
		return info != null && info.isConnected();
	}

	public static void setUncaughtExceptionHandler(Function handler) {
		uncaughtExceptionHandler = handler;
	}

	public static Function getUncaughtExceptionHandler() {
		return uncaughtExceptionHandler;
	}

	/**
	 * Hands a JS exception to the handler the app registered; false when there is none, so the
	 * caller rethrows.
	 */
	public static boolean handleUncaughtJSException(Thread thread, Exception exception) {
		// Read once into a local so that a concurrent reset to null cannot occur between the check
		// and the call.
		Function handler = uncaughtExceptionHandler;
		if (handler == null) {
			return false;
		}
		try {
			// The handler receives only the exception's string form.
			handler.execute(new Object[] { exception.toString() });
		} catch (Exception e) {
			// An error inside the handler is logged at level 2 and swallowed, and the method still
			// reports true.
			KonyApplication.getKonyLoggerInstance().log(2, TAG, e.toString());
		}
		return true;
	}

	// The activity calls the resume and low-memory callbacks at those points of its life.
	public static void setApplicationCallbacks(Function onInit, Function onResume, Function onLowMemory, Function onSymbol) {
		onResumeCallback = onResume;
		onLowMemoryCallback = onLowMemory;
	}

	public static void addApplicationCallbacks(LuaTable callbacks) {
		synchronized (applicationCallbacks) {
			// An ArrayList, so the same table can be added twice; remove takes out one occurrence.
			applicationCallbacks.add(callbacks);
		}
	}

	public static void removeApplicationCallbacks(LuaTable callbacks) {
		synchronized (applicationCallbacks) {
			applicationCallbacks.remove(callbacks);
		}
	}

	// The value of the named system setting.
	public static Object getSettingValue(Object[] params) {
		// params[0] must be a String; the result is null when no such setting exists.
		return Settings.System.getString(getAppContext().getContentResolver(), (String) params[0]);
	}

	// Calls params[1] on the VM thread whenever the setting named params[0] changes.
	public static void registerOnSettingsChangeCallback(Object[] params) {
		final Function callback = (Function) params[1];
		// Built on the main handler, so onChange runs on the main thread and then forwards the
		// callback to the VM thread as message 7, the same form postToVM uses.
		ContentObserver observer = new ContentObserver(getMainHandler()) {
					@Override
					public void onChange(boolean selfChange) {
						Message msg = Message.obtain();
						msg.what = 7;
						msg.obj = callback;
						getLuaHandler().sendMessage(msg);
					}
				};
		synchronized (settingsObservers) {
			// Recorded before registration so that resetState can find it.
			settingsObservers.add(observer);
		}
		// Passing false watches only this exact setting's URI, not the URIs below it.
		getAppContext().getContentResolver().registerContentObserver(Settings.System.getUriFor((String) params[0]), false, observer);
	}

	public static void setOptionsMenuItems(Vector items) {
		optionsMenuItems = items;
		if (activity != null) {
			// Makes the system rebuild the menu through onPrepareOptionsMenu.
			activity.invalidateOptionsMenu();
		}
	}

	// Leaves the runtime's forms: the activity closes.
	public static void clearFormsStack() {
		currentformID = null;
		currentAppformID = null;
		previousAppFormID = null;
	}

	public static void exit() {
		if (activity != null) {
			// Finishes only the current activity, and does nothing when there is none.
			activity.finish();
		}
	}

	// Forgets the state of the running app, for a new app (bundle) to start.
	public static void resetState() {
		clearFormsStack();
		appLevelWidgetHeader = null;
		appLevelWidgetFooter = null;
		uncaughtExceptionHandler = null;
		// Clears the resume and low-memory callbacks that the activity would otherwise post.
		setApplicationCallbacks(null, null, null, null);
		synchronized (applicationCallbacks) {
			applicationCallbacks.clear();
		}
		synchronized (settingsObservers) {
			// Each observer is unregistered before the list is cleared, so none keeps calling the
			// old app's callback.
			for (ContentObserver observer : settingsObservers) {
				getAppContext().getContentResolver().unregisterContentObserver(observer);
			}
			settingsObservers.clear();
		}
		unregisterIdleTimeout();
	}

	public static boolean invokeDialer(String number) {
		// A null number becomes a bare "tel:" URI.
		return startFromActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (number != null ? number : ""))));
	}

	public static boolean invokeSMSService(String number, String body) {
		// SENDTO with an smsto: URI limits the choice to messaging apps; the text goes in the
		// "sms_body" extra.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (number != null ? number : "")));
		intent.putExtra("sms_body", body);
		return startFromActivity(intent);
	}

	public static boolean invokeEmailClient(String[] to, String[] cc, String[] bcc, String subject, String body, boolean isHtml,
			Uri[] attachments, String packageName, boolean autoSend) {
		Intent intent;
		// Three URIs, for example, go as a list with SEND_MULTIPLE. Exactly one URI goes as a
		// single stream with SEND. A null or empty array gives SEND with no stream.
		if (attachments != null && attachments.length > 1) {
			intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
			ArrayList<Uri> uris = new ArrayList<Uri>();
			for (Uri uri : attachments) {
				uris.add(uri);
			}
			intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
		} else {
			intent = new Intent(Intent.ACTION_SEND);
			if (attachments != null && attachments.length == 1) {
				intent.putExtra(Intent.EXTRA_STREAM, attachments[0]);
			}
		}
		intent.setType(isHtml ? "text/html" : "message/rfc822");
		intent.putExtra(Intent.EXTRA_EMAIL, to);
		intent.putExtra(Intent.EXTRA_CC, cc);
		intent.putExtra(Intent.EXTRA_BCC, bcc);
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		if (packageName != null) {
			// When a package is named, only that app is targeted; if it is not installed,
			// startFromActivity reports false.
			intent.setPackage(packageName);
		}
		return startFromActivity(intent);
	}

	// Opens the gallery for a picture of the given type; the callback gets the pick's outcome.
	public static boolean invokePictureGallery(final PictureCallback callback, String type) {
		if (activity == null) {
			return false;
		}
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType(type);
		// Registered before the activity is started so the result cannot arrive with no listener.
		activity.registerActivityResultListener(PICTURE_GALLERY_REQUEST, new ActivityResultListener() {
			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
				// Removes itself first, so it handles only one result.
				activity.registerActivityResultListener(PICTURE_GALLERY_REQUEST, null);
				// A cancelled pick usually has no data, which gives a null URI, a null type and
				// false for success.
				Uri uri = data != null ? data.getData() : null;
				String mimeType = uri != null ? activity.getContentResolver().getType(uri) : null;
				callback.onPictureResult(resultCode == RESULT_OK, uri, mimeType, resultCode);
			}
		});
		try {
			activity.startActivityForResult(intent, PICTURE_GALLERY_REQUEST);
			return true;
		} catch (ActivityNotFoundException e) {
			// Removed on failure so a stale listener cannot catch a later result with the same
			// code.
			activity.registerActivityResultListener(PICTURE_GALLERY_REQUEST, null);
			KonyApplication.getKonyLoggerInstance().log(2, TAG, e.toString());
			return false;
		}
	}

	/**
	 * False when there is no activity or no app handles the intent.
	 */
	private static boolean startFromActivity(Intent intent) {
		if (activity == null) {
			return false;
		}
		try {
			activity.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			KonyApplication.getKonyLoggerInstance().log(2, TAG, e.toString());
			return false;
		}
	}

	// Where the runtime starts: the state of the activity that create left, and the view that shows.
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Published before any start-up code runs, because that code reaches the activity through
		// the static getters.
		activity = this;
		bCreateCalled = true;
		savedState = savedInstanceState;
		// While the root check runs, the start-up waits; the check calls the wrappers when it ends.
		if (!KonyApplication.isRootDetectionPending) {
			onCreateWrapper();
		}
	}

	// The runtime starts once per process; each new activity shows the splash until a form shows.
	public void onCreateWrapper() {
		// The VM is static, so an activity recreated in the same process reuses the running VM and
		// only reloads the splash.
		if (vm == null) {
			startRuntime();
		}
		loadSplashScreen();
		// The bundle is null on a first launch.
		LifecycleDispatcher.dispatchCreate(savedState);
	}

	/**
	 * In the start-up's order: the context and SDK levels, the app properties, the logger, the main
	 * handler, the VM with the API libraries of KonyApiLibrary's table, then the VM thread, which
	 * starts the app.
	 */
	private void startRuntime() {
		љљљ04590459љ0459љ(this);
		љ04590459љ0459љ0459љ();
		љ0459љ04590459љ0459љ(KonyApplication.getAppProps());
		KonyApplication.getKonyLoggerInstance().log(0, TAG, "starting runtime, SDK " + mSDKVersion + ", target SDK " + targetSDKVersion);
		љ0459љљљ04590459љ(new Handler(Looper.getMainLooper()));
		KonyJavaScriptVM javaScriptVM = new KonyJavaScriptVM();
		љљљљљ04590459љ(javaScriptVM);
		// Only entries that have a library are registered with the VM.
		for (Object entry : KonyApiLibrary.getLibraryTable().values()) {
			KonyApiLibrary library = (KonyApiLibrary) entry;
			if (library.getLibrary() != null) {
				javaScriptVM.ѿѿѿѿ047F047F047F047F(library, 0, false);
			}
		}
		HandlerThread thread = new HandlerThread(TAG);
		// The thread must be started before getLooper is called, since getLooper gives no looper
		// for a thread that has not started.
		thread.start();
		// Lets getCurrentThreadHandler recognize the VM thread.
		vmThread = thread;
		vmThreadHandler.setHandler(new Handler(thread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Every message, including callback message 7, is handed to the VM.
				getVM().dispatchMessage(msg);
			}
		});
		// Posted after the handler and the libraries are in place, so startApp runs on the VM
		// thread with every API registered.
		vmThreadHandler.post(new Runnable() {
			@Override
			public void run() {
				getVM().startApp();
			}
		});
	}

	// The splash image is the first view, until a form replaces it.
	public void loadSplashScreen() {
		// Builds a new view on each call and replaces the earlier splashimg.
		splashimg = new ImageView(this);
		int icon = getApplicationInfo().icon;
		// With no app icon the splash stays empty.
		if (icon != 0) {
			splashimg.setImageResource(icon);
		}
		splashimg.setScaleType(ImageView.ScaleType.CENTER);
		setContentView(splashimg);
	}

	public void exitNativeSplashScreen() {
		app_state = 1;
		if (splashimg != null) {
			// Clears the animation and image but leaves the view itself in place.
			splashimg.setAnimation(null);
			splashimg.setImageDrawable(null);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (!KonyApplication.isRootDetectionPending) {
			onStartWrapper();
		}
	}

	public void onStartWrapper() {
		isActivityInForeground = true;
		LifecycleDispatcher.dispatchStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Unlike start and resume, this is not held back while root detection is pending.
		LifecycleDispatcher.dispatchRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!KonyApplication.isRootDetectionPending) {
			onResumeWrapper();
		}
	}

	public void onResumeWrapper() {
		// Set again here so the resumed instance is the one the static getters return.
		activity = this;
		activityState = 1;
		LifecycleDispatcher.dispatchResume();
		// Posts the app's resume callback to the VM thread when one is set.
		postToVM(onResumeCallback);
	}

	@Override
	protected void onPause() {
		// Cleared before super; pause is not held back by root detection.
		activityState = 0;
		LifecycleDispatcher.dispatchPause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		isActivityInForeground = false;
		LifecycleDispatcher.dispatchStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		LifecycleDispatcher.dispatchDestroy();
		if (activity == this) {
			activity = null;
		}
		super.onDestroy();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		postToVM(onLowMemoryCallback);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Lets a later getIntent return the newest intent instead of the launch one.
		setIntent(intent);
		LifecycleDispatcher.dispatchNewIntent(intent);
	}

	@Override
	public void onUserInteraction() {
		super.onUserInteraction();
		// Each touch or key press restarts the idle timeout.
		updateLastInteractionTime();
	}

	/**
	 * The listener registered for the request code gets the result first; every lifecycle
	 * listener gets it after.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The int code is boxed to look up the Hashtable.
		ActivityResultListener listener = activityResultListeners.get(requestCode);
		if (listener != null) {
			listener.onActivityResult(requestCode, resultCode, data);
		}
		LifecycleDispatcher.dispatchActivityResult(requestCode, resultCode, data);
	}

	// A null listener removes the one registered for the request code.
	public void registerActivityResultListener(int requestCode, ActivityResultListener listener) {
		if (listener == null) {
			activityResultListeners.remove(requestCode);
		} else {
			activityResultListeners.put(requestCode, listener);
		}
	}

	// A JS callback of the app, called on the VM thread.
	private static void postToVM(Function callback) {
		// Sends nothing when there is no callback or the VM handler is not ready yet.
		if (callback != null && getLuaHandler() != null) {
			Message msg = Message.obtain();
			msg.what = 7;
			msg.obj = callback;
			getLuaHandler().sendMessage(msg);
		}
	}

	public void setCurrentLuaForm(LuaForm form, boolean animated) {
		currentForm = form;
		// The form must not be null.
		currentformID = form.getFormId();
		setCurrentView(form.getForm());
	}

	public LuaForm getCurrentForm() {
		return currentForm;
	}

	public String getCurrentFormId() {
		return currentformID;
	}

	public void setCurrentView(View view) {
		// A view that is already attached is not set again; the menu is still refreshed.
		if (view.getParent() == null) {
			setContentView(view);
		}
		invalidateOptionsMenu();
	}

	public Toolbar getKonyActionBar() {
		if (konyActionBar == null) {
			konyActionBar = new Toolbar(this);
		}
		return konyActionBar;
	}

	public ActionBarDrawerToggle getDrawerToggle() {
		return drawerToggle;
	}

	public void setDrawerToggle(ActionBarDrawerToggle toggle) {
		drawerToggle = toggle;
	}

	// The menu holds the items of the form last shown; a tap goes to the form.
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Cleared on every preparation so items are not added again each time the menu opens.
		menu.clear();
		if (optionsMenuItems != null) {
			for (Object entry : optionsMenuItems) {
				MenuItem2 item = (MenuItem2) entry;
				// Group and id are Menu.NONE; item.order sets the item's position.
				MenuItem menuItem = menu.add(Menu.NONE, Menu.NONE, item.order, item.title);
				menuItem.setEnabled(item.enabled);
				if (item.icon != null) {
					menuItem.setIcon(item.icon);
				}
				if (currentForm != null) {
					// The current form's view handles the click; with no current form the items
					// have no listener.
					menuItem.setOnMenuItemClickListener(currentForm.getForm());
				}
			}
		}
		return super.onPrepareOptionsMenu(menu);
	}

	public void closeMenuItems() {
		closeOptionsMenu();
	}

	// Hides the soft keyboard and tells the text fields waiting for it to close.
	public void closeVKeyBoard() {
		View focus = getCurrentFocus();
		InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Nothing is hidden when no view has focus.
		if (focus != null && manager != null) {
			manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
		ArrayList<KonyTextView2> views;
		synchronized (vKeyboardListeners) {
			// Copied and cleared under the lock, then notified outside it, so a callback can
			// register again without changing the list being looped over. Each registration is
			// notified once.
			views = new ArrayList<KonyTextView2>(vKeyboardListeners);
			vKeyboardListeners.clear();
		}
		for (KonyTextView2 view : views) {
			view.raiseVKeyBoardCloseCallbackEvent(view);
		}
	}

	public void showSearchBox() {
		onSearchRequested();
	}

	// The loading indicator over the current view, unless the app turned it off.
	public void showProgressIndicator() {
		// The flag is read on the calling thread.
		if (hideDefaultLoadingIndicator) {
			return;
		}
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// Created once per activity and added once, centred over the content; later calls
				// only make it visible.
				if (progressIndicator == null) {
					progressIndicator = new ProgressBar(KonyMain.this);
				}
				if (progressIndicator.getParent() == null) {
					addContentView(progressIndicator, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
							FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
				}
				progressIndicator.setVisibility(View.VISIBLE);
			}
		});
	}

	public void hideProgressIndicator() {
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (progressIndicator != null) {
					progressIndicator.setVisibility(View.GONE);
				}
			}
		});
	}

	// No preview of a downloaded app is offered here, so the app starts at once.
	public boolean showPreview() {
		return false;
	}

	public void displayRootNotification(final KonyMain context) {
		// The dialog cannot be cancelled, and OK finishes the given activity.
		new AlertDialog.Builder(context).setMessage("This application cannot run on a rooted device.").setCancelable(false)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						context.finish();
					}
				}).show();
	}

	public int getDisplayWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	public int getDisplayHeight() {
		return getResources().getDisplayMetrics().heightPixels;
	}

	// The drawable resource of an image name such as "icon.png"; 0 when there is none.
	public int getResourceID(String name) {
		if (name == null) {
			return 0;
		}
		// "Icon.PNG" becomes "icon" and "a.b.png" becomes "a.b". ".png" has its dot at index 0, so
		// it is kept whole as ".png". getIdentifier returns 0 for an unknown name.
		int dot = name.lastIndexOf('.');
		String resourceName = (dot > 0 ? name.substring(0, dot) : name).toLowerCase();
		return getResources().getIdentifier(resourceName, "drawable", getPackageName());
	}

	public Drawable getResourceDrawable(String name) {
		int id = getResourceID(name);
		// Null when getResourceID found no drawable.
		return id != 0 ? ContextCompat.getDrawable(this, id) : null;
	}

	public InputStream getResourceStream(String name) {
		int id = getResourceID(name);
		// Opens the drawable's file as a raw stream; null when no drawable is found.
		return id != 0 ? getResources().openRawResource(id) : null;
	}

	// A theme file of the downloaded app being previewed; null for the installed app.
	public InputStream getPreviewResource(String name) {
		return BundleManager.openThemeFile(name);
	}
}
