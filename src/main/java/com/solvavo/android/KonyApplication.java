package com.solvavo.android;

import android.app.Application;
import android.content.Context;

import java.util.Properties;

import app.bridge.AutomationHelper;
import app.bridge.KonyLogger;

/**
 * The application object: it holds the application context, the runtime's logger, the app
 * properties and the device-kind flags for code that runs without an activity.
 */
public class KonyApplication extends Application {
	private static Context appContext;
	private static KonyLogger konyLogger;
	private static Properties appProps;
	private static AutomationHelper automationVM;
	private static boolean rootedDevice;

	public static boolean isWearDevice = false;
	public static boolean isTabletDevice = false;
	public static boolean isUniversalApp = false;
	public static boolean isRootDetectionPending = false;
	public static boolean automationEnabled = false;
	public static boolean jasmineCodeCoverage = false;
	// Screen diagonal from which a universal app counts as running on a tablet.
	public static double tabDefaultDiagonalInches = 7.0;
	public static int pushNotificationType;
	public static String projectName;

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
	}

	// Set up when the app properties turn automation on; null otherwise.
	public static AutomationHelper getKonyAutomationVM() {
		return automationVM;
	}

	public static void initializeKonyAutomationVM() {
		automationVM = new AutomationHelper();
	}

	public static Context getAppContext() {
		return appContext;
	}

	public static void setAppContext(Context context) {
		appContext = context.getApplicationContext();
	}

	public static Properties getAppProps() {
		return appProps;
	}

	public static void setAppProps(Properties properties) {
		appProps = properties;
	}

	// A logger at the given level; "debug" turns the framework's logging on.
	public static void createLoggerInstance(String logLevel) {
		konyLogger = new KonyLogger(appContext.getPackageName(), logLevel != null ? logLevel : "none");
	}

	public static KonyLogger getKonyLoggerInstance() {
		if (konyLogger == null) {
			createLoggerInstance(KonyMain.DEBUG ? "debug" : "none");
		}
		return konyLogger;
	}

	// Set by the root check's report (IntegrityChecker in a release build); KonyBootstrap reads it.
	public static boolean isRootedDevice() {
		return rootedDevice;
	}

	// The root check found the device rooted: the start-up then shows the root notification.
	public static void update() {
		rootedDevice = true;
	}
}
