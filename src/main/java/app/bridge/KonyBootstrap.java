/*
 * Boots the app's scripting runtime on Android and then acts as its error logger. initRuntime
 * drives the sequence: a reflective setup call, a device-feature probe, loadProperties (which
 * reads the app properties and starts a side thread), logger creation, a Play Services
 * security-provider install, device logging and preference setup. It then either calls
 * checkLibraryStatus at once or starts a background root check that calls it from the main looper.
 * checkLibraryStatus installs the main-looper handler and, unless the device is flagged rooted,
 * initVm creates the JavaScript VM and a VmThread whose looper handles start and flush messages.
 * Most state sits in static fields shared by these steps, so the calls must keep this order, and
 * errors raised on the VM thread come back through logDetailed.
 */
package app.bridge;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.wellato.library.KonyLibrary;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.KonyForm;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJavaScriptVM;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Properties;

/**
 * A single instance is handed out by getInstance; implementing Logger lets the VM report errors
 * back through log, logDetailed and logLuaError, which show a dialog when an activity is present
 * and write a log line otherwise.
 */
public class KonyBootstrap implements Logger {
    /**
     * Computed once at class initialization and used as the tag for every log line written here;
     * the nested runners read it through getLogTag.
     */
    private static String logTag = StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bba), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf13a), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0));
    private static KonyBootstrap instance;
    /**
     * The VM created by initVm; it stays null until initVm runs, and VmThread reads it through
     * getVirtualMachine to start the app and dispatch messages.
     */
    private static VirtualMachine stateHolder;
    /**
     * loadProperties sets this to 1, 3 or 2 from a mode property and passes it to
     * KonyMain.setApplicationMode; when the property is absent or matches none of the three values
     * it keeps its current value, 1 on a first load.
     */
    private static int appMode = 1;
    /**
     * Created and started by initVm; its null check there keeps a second call from starting
     * another VM thread.
     */
    private static VmThread vmThread;
    /**
     * Built lazily by initMainHandler on the calling thread's looper; it handles the splash-done
     * and exit messages.
     */
    private static Handler mainHandler;
    /**
     * Message codes read by VmThread (start, flush) and by the main handler (splash done, exit);
     * VmThread also uses the raw codes 6 and 7, where 6 removes queued flush messages and 7 is
     * dispatched like a flush.
     */
    public static final int MSG_START = 0;
    public static final int MSG_FLUSH = 1;
    public static final int MSG_STOP = 2;
    public static final int MSG_SPLASH_DONE = 99990;
    public static final int MSG_EXIT = 99991;
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_SERVER = 1;
    public static final int MODE_WEB = 2;
    public static final int MODE_NATIVE = 3;
    /**
     * Holds the result of getDebugMode, 1 in debug builds and 2 otherwise, and is what getAppMode
     * returns; it is a separate field from appMode.
     */
    private static int initStage = 1;
    private static Properties appProps;
    /**
     * Created in initRuntime before the VM thread can start; VmThread's first MSG_START reads its
     * version and flag state, so it must be set before initVm runs.
     */
    public static PreferenceStore appSettings;
    public static final int MODE_LOCAL = 0;
    public static final int MODE_HYBRID = 2;
    public static final int MODE_CUSTOM = 3;
    public static final int MODE_TABLET = 2;
    public static final int MODE_PHONE = 1;
    public static final int MODE_WEAR = 1;
    /**
     * Passed to KonyLibrary.libraryInitializationStatus when the device is flagged rooted and
     * skipRootCheck is true; it stays -1 unless other code changes it.
     */
    public static int libraryStatus = -1;
    public static int loadStep = 0;
    public static boolean libraryLoaded = false;
    /**
     * Wall-clock milliseconds recorded by initRuntime right after its first reflective setup call
     * returns.
     */
    public static Long startTime = 0L;
    /**
     * VmThread reads and sets this so that only the first MSG_START performs bundle installation
     * and app start.
     */
    private static boolean rootChecked = false;
    /**
     * Reported by isRooted; initRuntime and the asynchronous provider listener set it to true once
     * the Play Services security-provider install succeeds.
     */
    private static boolean rooted = false;
    public static int loadPhase = 1;
    public static int startupMode = 2;
    /**
     * loadProperties sets this to true from a property and never resets it; when true, initRuntime
     * skips logger creation and checkLibraryStatus reports a rooted device to KonyLibrary instead
     * of doing nothing further.
     */
    public static boolean skipRootCheck = false;

    public static String getLogTag() {
        return logTag;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * Returns the value it stores so a caller can set and test in one expression; the provider
     * listener calls it from its success callback.
     */
    public static boolean setRooted(boolean value) {
        rooted = value;
        return value;
    }

    public static boolean isRooted() {
        return rooted;
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static KonyBootstrap getInstance() {
        if (instance == null) {
            instance = new KonyBootstrap();
        }
        return instance;
    }

    /**
     * Runs a reflectively found no-argument instance method on this object in a new thread that
     * nobody joins, so it proceeds alongside the rest of loadProperties; an exception there ends
     * that thread and never reaches the caller.
     */
    private void startRuntimeThread() {
        final class BootRunner implements Runnable {
            @Override
            public void run() {
                try {
                    Class<?> bootRuneClass = Class.forName(StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4f1), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b15), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)));
                    Method bootRuneMethod = bootRuneClass.getMethod(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68befd), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be82)), new Class<?>[] {});
                    try {
                        bootRuneMethod.invoke(KonyBootstrap.this, new Object[] {});
                    } catch (InvocationTargetException e) {
                        // InvocationTargetException only wraps what the target threw, so its cause
                        // is rethrown to surface the real error; every reflective call in this
                        // class follows the same pattern.
                        throw e.getCause();
                    }
                } catch (Throwable throwable) {
                    // run() cannot declare checked exceptions, so sneakyThrow lets the original
                    // Throwable escape unchanged.
                    throw sneakyThrow(throwable);
                }
            }
        }

        BootRunner bootRunner = new BootRunner();
        Thread bootThread = new Thread(bootRunner);
        bootThread.start();
    }

    public static boolean setRootChecked(boolean value) {
        rootChecked = value;
        return value;
    }

    public static boolean isRootChecked() {
        return rootChecked;
    }

    /**
     * Runs root detection on a new thread and then continues start-up on the main looper, because
     * checkLibraryStatus builds its handler on the current thread's looper, which a plain new
     * thread does not have.
     */
    private void startRootCheck() {
        final class RootCheckRunner implements Runnable {
            @Override
            public void run() {
                try {
                    // Two native libraries are loaded only when one app property matches a fixed
                    // value, and before either detection step runs.
                    if (KonyBootstrap.getAppProps().getProperty("").equals("")) {
                        System.loadLibrary("");
                        System.loadLibrary("");
                    }

                    // Each reflective check runs only while isRootedDevice is still false, so once
                    // the first check flags the device the second one is skipped.
                    if (!KonyApplication.isRootedDevice()) {
                        Class<?> jailBreakClass = Class.forName(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e463), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10c)));
                        Method jailBreakMethod = jailBreakClass.getMethod(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b09), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf160), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)), new Class<?>[] {});
                        try {
                            jailBreakMethod.invoke(KonyBootstrap.this, new Object[] {});
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    }

                    if (!KonyApplication.isRootedDevice()) {
                        Class<?> jailbreakClass = Class.forName(StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf14f), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f)));
                        Method jailbreakMethod = jailbreakClass.getMethod(StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e43b), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1c2), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)), new Class<?>[] {});
                        try {
                            jailbreakMethod.invoke(KonyBootstrap.this, new Object[] {});
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    }

                    // Posted to the main looper so the continuation runs there: on a clean device
                    // it clears the pending flag, builds the handler and VM through
                    // checkLibraryStatus, and, if the activity already went through onCreate,
                    // replays its create, start and resume wrappers in that order.
                    final class MainThreadRunner implements Runnable {
                        @Override
                        public void run() {
                            if (!KonyApplication.isRootedDevice()) {
                                KonyApplication.isRootDetectionPending = false;
                                KonyBootstrap.this.checkLibraryStatus();
                                if (KonyMain.getActContext() != null) {
                                    KonyMain actContext = KonyMain.getActContext();
                                    if (actContext.bCreateCalled) {
                                        actContext.onCreateWrapper();
                                        actContext.onStartWrapper();
                                        actContext.onResumeWrapper();
                                    }
                                }
                            }

                            // The rooted state is read again after the first block instead of
                            // using else, so it reflects any change made by checkLibraryStatus; a
                            // rooted device with an activity present gets the root notification.
                            if (KonyApplication.isRootedDevice() && KonyMain.getActContext() != null) {
                                KonyMain.getActContext().displayRootNotification(KonyMain.getActContext());
                            }
                        }
                    }

                    MainThreadRunner mainRunner = new MainThreadRunner();
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(mainRunner);
                } catch (Throwable throwable) {
                    throw sneakyThrow(throwable);
                }
            }
        }

        // The thread is neither kept nor joined; completion is signalled only by the runner it
        // posts to the main looper.
        Thread rootThread = new Thread(new RootCheckRunner());
        rootThread.start();
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is erased at run time, so any Throwable, checked or not, is thrown as is;
        // the RuntimeException return type only lets callers write throw sneakyThrow(t) so the
        // compiler treats that path as ending.
        throw (T) throwable;
    }

    public static VirtualMachine getVirtualMachine() {
        return stateHolder;
    }

    /**
     * Converts native result values to a LuaTable and runs the current InAppReviewLibrary callback
     * with it on the Lua handler's thread; with no callback registered it logs and returns before
     * any conversion.
     */
    public static void dispatchCallback(Hashtable<String, Object> returnValues) {
        KonyApplication.getKonyLoggerInstance().log(0, logTag, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e469), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)));
        if (InAppReviewLibrary.callbackFunction == null) {
            KonyApplication.getKonyLoggerInstance().log(2, logTag, StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e488), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be91), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)));
            return;
        }
        final LuaTable luaTable = CommonUtil.Њ040AЊЊ040AЊ040A040A(returnValues);
        // The callback is captured now, so replacing InAppReviewLibrary.callbackFunction before
        // the posted runner executes does not change which function receives this table.
        final Function callback = InAppReviewLibrary.callbackFunction;
        final class CallbackRunner implements Runnable {
            @Override
            public void run() {
                try {
                    KonyApplication.getKonyLoggerInstance().log(0, KonyBootstrap.getLogTag(), "");
                    // Any Exception from the callback is logged with its message and not rethrown
                    // out of the runner.
                    callback.execute(new Object[] {luaTable});
                } catch (Exception e) {
                    KonyApplication.getKonyLoggerInstance().log(2, KonyBootstrap.getLogTag(), e.getMessage());
                }
            }
        }

        CallbackRunner callbackRunner = new CallbackRunner();
        // execute runs later on that handler's looper, not on the thread that called
        // dispatchCallback.
        KonyMain.getLuaHandler().post(callbackRunner);
    }

    public static VmThread getVmThread() {
        return vmThread;
    }

    public static Properties getAppProps() {
        return appProps;
    }

    public static int getSixtySeven() {
        return 67;
    }

    public static int getOne() {
        return 1;
    }

    public static int getTwo() {
        return 2;
    }

    public static int getZero() {
        return 0;
    }

    /**
     * Always calls the non-alert form of logDetailed, so in release builds the tag text is
     * replaced before it is shown.
     */
    @Override
    public void log(int level, String tag, Throwable throwable) {
        this.logDetailed(level, tag, throwable, false);
    }

    /**
     * With no activity, writes the level (and, in debug builds, the tag) to the logger and shows
     * nothing. With an activity, shows a dialog built from the level and the tag, and a true
     * result from it hands the throwable to the VM thread's earlier uncaught-exception handler.
     */
    @Override
    public void logDetailed(int level, String tag, final Throwable throwable, boolean alert) {
        KonyMain activityContext = KonyMain.getActContext();
        if (activityContext == null) {
            if (KonyMain.DEBUG) {
                StringBuilder builder = new StringBuilder();
                KonyApplication.getKonyLoggerInstance().log(0, logTag, builder.append(StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e47e), (char) (SplitMix64.nextSeedInt() ^ 0x1f68bebe), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4))).append(level).append(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61ba3), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be82))).append(tag).toString());
            } else {
                KonyApplication.getKonyLoggerInstance().log(0, logTag, (new StringBuilder()).append(StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be13), (char) (SplitMix64.nextSeedInt() ^ 0x1f68beb8), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b))).append(level).append(StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e469), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bca), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5))).toString());
            }
        } else {
            DialogHelper dialogHelper = new DialogHelper(activityContext);
            StringBuilder builder = new StringBuilder();
            dialogHelper.setMessage(builder.append(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e489), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1))).append(level).toString());
            // Release builds hide the message unless it is meant to be shown.
            if (!alert && !KonyMain.DEBUG) {
                tag = StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4f7), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2));
            }
            dialogHelper.setMessageText(tag);

            // The throwable is forwarded only when the dialog reports true; a false result does
            // nothing more here.
            dialogHelper.setButtonMode(1);
            final class DialogListener implements DialogHelper.ResultCallback {
                @Override
                public void onResult(boolean status) {
                    if (status) {
                        // defaultHandler was captured in the VmThread constructor before
                        // VmUncaughtHandler was installed, so this reaches that earlier handler
                        // instead of looping back into VmUncaughtHandler.
                        KonyBootstrap.getVmThread().defaultHandler.uncaughtException(KonyBootstrap.getVmThread(), throwable);
                    }
                }
            }

            dialogHelper.setCallback(new DialogListener());
            dialogHelper.showWithButtons();
        }
    }

    /**
     * Start-up entry point; the steps below depend on each other in the order written, and any
     * failure is rethrown unwrapped through sneakyThrow.
     */
    public void initRuntime() {
        try {
            Class<?> builtInsClass = Class.forName(StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e45e), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4c6), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)));
            Method builtInsSetupMethod = builtInsClass.getMethod(StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4d9), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b54), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)), new Class<?>[] {});
            try {
                builtInsSetupMethod.invoke(null, new Object[] {});
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            // Recorded only after the reflective setup call returned without throwing.
            startTime = Long.valueOf(System.currentTimeMillis());
            libraryLoaded = true;
            Context appContext = KonyApplication.getAppContext();
            Class<?> packageManagerClass = Class.forName(StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ec), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ce), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)));
            Method getPackageManagerMethod = packageManagerClass.getMethod(StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be13), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b99), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)), new Class<?>[] {});
            Object packageManagerObject;
            try {
                // The method is looked up on a class named at run time and invoked on the
                // application context; its result is cast to PackageManager, so any other return
                // type would throw ClassCastException here.
                packageManagerObject = getPackageManagerMethod.invoke(appContext, new Object[] {});
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            PackageManager packageManager = (PackageManager) packageManagerObject;
            // The result of one system-feature query is stored in KonyApplication.isWearDevice.
            KonyApplication.isWearDevice = packageManager.hasSystemFeature(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b65), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)));
            KonyMain.љљљ04590459љ0459љ(appContext);
            KonyMain.љ04590459љ0459љ0459љ();
            // loadProperties fills appProps, so it must run before the getProperty calls below; it
            // may also set skipRootCheck, which the next check reads.
            this.loadProperties();
            KonyApplication.setAppProps(appProps);
            String rootCheckProperty = appProps.getProperty(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e448), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c)));
            // The root-check property value also feeds logger creation, which is skipped once
            // loadProperties has set skipRootCheck.
            if (!skipRootCheck) {
                KonyApplication.createLoggerInstance(rootCheckProperty);
            }

            String gpsServicesProperty = appProps.getProperty(StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bee8), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10c), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)));
            if (gpsServicesProperty != null) {
                // A matching value selects the blocking installIfNeeded on this thread; any other
                // non-null value uses the asynchronous install with a listener, and a null value
                // skips the provider step entirely.
                if (gpsServicesProperty.equalsIgnoreCase(StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e48f), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be76), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)))) {
                    try {
                        ProviderInstaller.installIfNeeded(appContext);
                        // isRooted reports true from here on, set only after the install call
                        // returned without throwing.
                        rooted = true;
                        KonyApplication.getKonyLoggerInstance().log(4, logTag, StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be70), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)));
                    } catch (GooglePlayServicesNotAvailableException e) {
                        KonyApplication.getKonyLoggerInstance().log(4, logTag, StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b02), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be9c), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102)) + e.getMessage());
                    } catch (GooglePlayServicesRepairableException e) {
                        KonyApplication.getKonyLoggerInstance().log(4, logTag, (new StringBuilder()).append(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b49), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1e1), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3))).append(e.getConnectionStatusCode()).toString());
                    } catch (NoClassDefFoundError e) {
                        KonyApplication.getKonyLoggerInstance().log(4, logTag, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e484), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)) + e.getMessage());
                    } catch (Exception e) {
                        KonyApplication.getKonyLoggerInstance().log(4, logTag, (new StringBuilder()).append(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bbd), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b4b), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100))).append(e.getMessage()).toString());
                    }
                } else {
                    // On failure only the error code is logged; on success setRooted(true) gives
                    // the same result as the synchronous branch, but later and from the listener
                    // callback.
                    final class ProviderListener implements ProviderInstaller.ProviderInstallListener {
                        @Override
                        public void onProviderInstallFailed(int errorCode, Intent recoveryIntent) {
                            KonyApplication.getKonyLoggerInstance().log(4, KonyBootstrap.getLogTag(), "" + errorCode);
                        }

                        @Override
                        public void onProviderInstalled() {
                            KonyBootstrap.setRooted(true);
                            KonyApplication.getKonyLoggerInstance().log(4, KonyBootstrap.getLogTag(), "");
                        }
                    }

                    try {
                        ProviderInstaller.installIfNeededAsync(appContext, new ProviderListener());
                    } catch (NoClassDefFoundError e) {
                        KonyApplication.getKonyLoggerInstance().log(4, logTag, StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b19), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b1b), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)) + e.getMessage());
                    } catch (Exception e) {
                        KonyApplication.getKonyLoggerInstance().log(4, logTag, (new StringBuilder()).append(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b46), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10c))).append(e.getMessage()).toString());
                    }
                }
            }

            KonyApplication.getKonyLoggerInstance().log(0, logTag, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a7), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)));
            KonyApplication.getKonyLoggerInstance().log(0, logTag, (new StringBuilder()).append(StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf185), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b2a), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4))).append(Build.VERSION.SDK_INT).toString());
            KonyApplication.getKonyLoggerInstance().log(0, logTag, StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bef1), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)) + KonyApplication.getAppContext().getApplicationInfo().targetSdkVersion);
            KonyApplication.getKonyLoggerInstance().log(0, logTag, (new StringBuilder()).append(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e460), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0))).append(Build.CPU_ABI).toString());
            // SUPPORTED_ABIS is checked for null before iterating, and each entry is logged on its
            // own line.
            if (Build.SUPPORTED_ABIS != null) {
                for (String supportedABI : Build.SUPPORTED_ABIS) {
                    KonyApplication.getKonyLoggerInstance().log(0, logTag, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)) + supportedABI);
                }
            }

            // getDebugMode also makes a reflective call, then returns 1 in debug builds and 2
            // otherwise; this is the value getAppMode returns later.
            initStage = this.getDebugMode();
            if (!KonyMain.DEBUG) {
                // Output is redirected only in release builds.
                LogRedirector.redirectOutput(appContext);
            }

            appSettings = new PreferenceStore(KonyApplication.getAppContext());
            // A match marks detection pending and starts the asynchronous root check; any other
            // value clears the pending flag and starts the handler and VM at once on this thread.
            boolean rootDetectionEnabled = rootCheckProperty.equals(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb6), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e457), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)));
            if (rootDetectionEnabled) {
                KonyApplication.isRootDetectionPending = true;
                this.startRootCheck();
            } else {
                KonyApplication.isRootDetectionPending = false;
                this.checkLibraryStatus();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Always builds the main handler first, then starts the VM only on a device not flagged
     * rooted. A rooted device with skipRootCheck reports libraryStatus and an exception to
     * KonyLibrary; a rooted device without it gets nothing further here.
     */
    public void checkLibraryStatus() {
        this.initMainHandler();
        if (!KonyApplication.isRootedDevice()) {
            this.initVm();
        } else if (skipRootCheck) {
            Exception rootedException = new Exception(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be08), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e9)));
            KonyLibrary.libraryInitializationStatus(libraryStatus, rootedException);
        }
    }

    /**
     * Calls a reflectively named static no-argument method and lets its exception propagate
     * unwrapped, so the caller must handle Throwable.
     */
    public void invokeStartup() throws Throwable {
        Class<?> startupClass = Class.forName(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb5), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e45c), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6)));
        Method startupMethod = startupClass.getMethod(StringDecoder.decodeInterned("",
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b4a), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)));
        try {
            startupMethod.invoke(null, new Object[] {});
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /**
     * Returns initStage, filled by getDebugMode during initRuntime, not the appMode field set from
     * properties.
     */
    public int getAppMode() {
        return initStage;
    }

    /**
     * The reflective static call runs on every invocation, but the VM and its thread are created
     * only while vmThread is null, so repeated calls keep the first VM.
     */
    public void initVm() {
        try {
            Class<?> vmClass = Class.forName(StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e446), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e453), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)));
            Method vmMethod = vmClass.getMethod(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be63), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)), new Class<?>[] {});
            try {
                vmMethod.invoke(null, new Object[] {});
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            if (vmThread == null) {
                KonyJavaScriptVM javaScriptVm = new KonyJavaScriptVM();
                stateHolder = javaScriptVm;
                KonyMain.љљљљљ04590459љ(javaScriptVm);
                // attachLogger(this) routes VM errors back through this object's log methods.
                stateHolder.attachLogger(this);
                final class VmUncaughtHandler implements Thread.UncaughtExceptionHandler {
                    @Override
                    public void uncaughtException(Thread thread, final Throwable throwable) {
                        // Converts any throwable to a LuaError for its code and message, logs both
                        // when KonyMain.ERROR is set, and adds the stack trace only for throwables
                        // that were not already LuaErrors.
                        final LuaError luaError = LuaSupport.toLuaError(throwable);
                        if (KonyMain.ERROR) {
                            KonyApplication.getKonyLoggerInstance().log(2, KonyBootstrap.getLogTag(), "" + luaError.getErrorCode());
                            KonyApplication.getKonyLoggerInstance().log(2, KonyBootstrap.getLogTag(), luaError.getErrorMessage());
                            if (!(throwable instanceof LuaError)) {
                                KonyApplication.getKonyLoggerInstance().log(2, KonyBootstrap.getLogTag(), Log.getStackTraceString(throwable));
                            }
                        }

                        final class VmErrorRunner implements Runnable {
                            @Override
                            public void run() {
                                // Runs on the main thread so the dialog in logDetailed is built
                                // there; the error code is passed as the level and the error
                                // message as the tag.
                                KonyBootstrap.this.log(luaError.getErrorCode(), luaError.getErrorMessage(), throwable);
                            }
                        }

                        VmErrorRunner runner = new VmErrorRunner();
                        KonyMain.runOnMainThread(runner);
                    }
                }

                vmThread = new VmThread();
                // Installed after the constructor captured the previous handler into
                // defaultHandler, which logDetailed uses so it does not call this handler again.
                vmThread.setUncaughtExceptionHandler(new VmUncaughtHandler());
                KonyMain.љљ0459љљ04590459љ(vmThread);
                // Started only after the VM and its logger are set, because run() queues
                // MSG_START, whose handling calls getVirtualMachine().startApp().
                vmThread.start();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Same pattern as invokeStartup: a reflectively named static call whose real exception
     * propagates to the caller.
     */
    public void invokeNativeInit() throws Throwable {
        Class<?> nativeApiClass = Class.forName(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b5), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)));
        Method nativeApiMethod = nativeApiClass.getMethod(StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1f8), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be5b), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)), new Class<?>[] {});
        try {
            nativeApiMethod.invoke(null, new Object[] {});
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /**
     * The reflective call's return value is ignored; the result depends only on KonyMain.DEBUG, 1
     * when it is set and 2 otherwise.
     */
    public int getDebugMode() {
        try {
            Class<?> debugClass = Class.forName(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be23), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)));
            Method debugMethod = debugClass.getMethod(StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be3a), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1cf), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101)), new Class<?>[] {});
            try {
                debugMethod.invoke(null, new Object[] {});
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }

        if (KonyMain.DEBUG) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Reads the app properties into appProps and copies selected flags into static fields of
     * KonyMain and KonyApplication. An IOException while reading is logged and not rethrown; any
     * other throwable is rethrown after the stream is closed in finally.
     */
    public void loadProperties() {
        try {
            Class<?> settingsClass = Class.forName(StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be70), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e49f), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)));
            Method getSettingsMethod = settingsClass.getMethod(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b8e), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)), new Class<?>[] {});
            InputStream inputStream = null;
            try {
                getSettingsMethod.invoke(null, new Object[] {});
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            // The side thread starts before the properties are read and is never waited for.
            this.startRuntimeThread();

            try {
                // App type 3 tries BundleManager first; a null stream from it, or any other app
                // type, falls back to a bundled asset.
                if (KonyMain.getAppType() == 3) {
                    inputStream = BundleManager.openBundleInfo();
                }

                if (inputStream == null) {
                    inputStream = KonyApplication.getAppContext().getAssets().open(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b5f), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)));
                }

                appProps = new Properties();
                appProps.load(inputStream);
                String universalProperty = appProps.getProperty(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b86), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6)));
                // For a universal app, a configured tablet diagonal (or
                // KonyApplication.tabDefaultDiagonalInches when none is set) is compared with the
                // device diagonal. If the device is at least that size, the first stream is closed
                // and a second asset replaces appProps entirely, so later lookups see only its
                // values; a 7.0 threshold with an 8.0 device loads the second asset, while a 6.1
                // device keeps the first.
                if (universalProperty != null && universalProperty.trim().equals(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b90), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b42), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106)))) {
                    Object tabDiagonalValue = CommonUtil.ЊЊ040AЊЊ040A040A040A(appProps.getProperty(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b15), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf126), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102))), 1);
                    KonyApplication.isUniversalApp = true;
                    double deviceDiagonalInches = CommonUtil.ЊЊЊ040AЊ040A040A040A();
                    double tabDiagonalInches = tabDiagonalValue != null ? ((Double) tabDiagonalValue).doubleValue() : KonyApplication.tabDefaultDiagonalInches;
                    if (deviceDiagonalInches >= tabDiagonalInches) {
                        KonyApplication.isTabletDevice = true;
                        CommonUtil.ѬѬ046CѬ046CѬѬѬ(inputStream);
                        inputStream = KonyApplication.getAppContext().getAssets().open(StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1d1), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)));
                        appProps = new Properties();
                        appProps.load(inputStream);
                    }
                }

                KonyMain.љ0459љ04590459љ0459љ(appProps);
                String javaActionsEnabledProperty = appProps.getProperty(StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ce), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf187), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)));
                // SKIP_DEBUG_DIALOG is set only when one property has the expected value and a
                // second, trimmed property also matches; both conditions must hold.
                if (javaActionsEnabledProperty != null && javaActionsEnabledProperty.equals(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4cd), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)))) {
                    String customValue = appProps.getProperty(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e40a), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)));
                    if (customValue != null) {
                        customValue = customValue.trim();
                        if (customValue.equals(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61beb), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be02), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106)))) {
                            KonyMain.SKIP_DEBUG_DIALOG = true;
                        }
                    }
                }

                // Values are trimmed before comparison, the first matching branch wins, and no
                // match leaves appMode as it was.
                String modeProperty = appProps.getProperty(StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1a4), (char) (SplitMix64.nextSeedInt() ^ 0x1f68becc), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)));
                if (modeProperty != null && modeProperty.trim().equals(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb0), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c)))) {
                    appMode = 1;
                } else if (modeProperty != null && modeProperty.trim().equals(StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be08), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102)))) {
                    appMode = 3;
                } else if (modeProperty != null && modeProperty.trim().equals(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b47), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)))) {
                    appMode = 2;
                }

                KonyMain.setApplicationMode(appMode);
                String accelerationProperty = appProps.getProperty(StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68becf), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf19c), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101)));
                if (accelerationProperty != null && accelerationProperty.equalsIgnoreCase(StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bed2), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bd9), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103)))) {
                    // The feature is enabled only when both the device SDK and the target SDK are
                    // at least 11; a matching property on an older device passes false.
                    ActionBarUtils.setEnabled(KonyMain.mSDKVersion >= 11 && KonyMain.targetSDKVersion >= 11);
                }

                // The presence of this property, whatever its value, loads both the
                // certificate-pinning settings and the pinned socket factory properties.
                if (appProps.getProperty(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e443), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2))) != null) {
                    CertPinner.loadPinningProperties();
                    PinnedSslSocketFactory.loadAppProperties();
                }

                String propertyValue = appProps.getProperty(StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e47c), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1a4), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)));
                if (propertyValue != null && propertyValue.trim().equals(StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4c3), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be81), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)))) {
                    KonyMain.enableJSBindings = true;
                }

                propertyValue = appProps.getProperty(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bc4), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)));
                if (propertyValue != null && propertyValue.trim().equals(StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf118), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1c0), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)))) {
                    KonyMain.enableViewID = true;
                }

                propertyValue = appProps.getProperty(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61ba3), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6)));
                // The literal is the receiver of equalsIgnoreCase, so a missing property compares
                // as not equal instead of throwing.
                if (StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1d8), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1c0), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)).equalsIgnoreCase(propertyValue)) {
                    KonyMain.isVulkanEnabled = true;
                }

                propertyValue = appProps.getProperty(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b79), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e490), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1)));
                // Integer.parseInt throws NumberFormatException for a non-numeric value; that is
                // not an IOException, so it leaves through the outer catch and is rethrown after
                // finally closes the stream.
                if (propertyValue != null && !propertyValue.equals("")) {
                    KonyApplication.pushNotificationType = Integer.parseInt(propertyValue);
                }

                // These three settings are read only in debug builds; enabling automation also
                // sets SKIP_DEBUG_DIALOG, so the VM thread then sends MSG_START without the
                // one-second delay.
                if (KonyMain.DEBUG) {
                    propertyValue = appProps.getProperty(StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1d6), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)));
                    if (propertyValue != null && propertyValue.trim().equals(StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1e3), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be9)))) {
                        KonyApplication.automationEnabled = true;
                        KonyMain.SKIP_DEBUG_DIALOG = true;
                        KonyApplication.initializeKonyAutomationVM();
                    }

                    propertyValue = appProps.getProperty(StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1cb), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be60), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)));
                    if (propertyValue != null && propertyValue.trim().equals(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bcc), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)))) {
                        KonyApplication.jasmineCodeCoverage = true;
                    }

                    propertyValue = appProps.getProperty(StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf15a), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)));
                    if (propertyValue != null && propertyValue.trim().equals(StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf114), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)))) {
                        KonyMain.enableBox2FlexConversion = true;
                    }
                }

                // Once skipRootCheck is true the property is not read again, so a later reload
                // cannot clear it.
                if (!skipRootCheck) {
                    propertyValue = appProps.getProperty(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be42), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e9)));
                    if (propertyValue != null && propertyValue.trim().equals(StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be43), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e419), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f)))) {
                        skipRootCheck = true;
                    }
                }

                inputStream.close();
            } catch (IOException e) {
                KonyApplication.getKonyLoggerInstance().log(0, logTag, e.getMessage() + e);
            } finally {
                // finally also covers the paths where an exception skipped the close call above.
                CommonUtil.ѬѬ046CѬ046CѬѬѬ(inputStream);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Wraps a reflectively named static setup call and rethrows its real exception unwrapped.
     */
    public void invokeSetup() {
        try {
            Class<?> setupClass = Class.forName(StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be97), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4df), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6)));
            Method setupMethod = setupClass.getMethod(StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1bc), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)), new Class<?>[] {});
            try {
                setupMethod.invoke(null, new Object[] {});
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * After a reflective static call, builds the main handler only once; when KonyMain.ERROR is
     * set it also wraps the calling thread's uncaught-exception handler so LuaError details are
     * logged before the earlier handler runs.
     */
    public void initMainHandler() {
        try {
            Class<?> konyApiClass = Class.forName(StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be68), (char) (XorShiftRandom.nextInt() ^ 0xc8e61ba4), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)));
            Method konyApiMethod = konyApiClass.getMethod(StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e45b), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1d7), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102)), new Class<?>[] {});
            try {
                konyApiMethod.invoke(null, new Object[] {});
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            if (mainHandler == null) {
                KonyMain.К041A041A041AК041A041A = new KonyMain.KonyMain$u3b7u3b7u3d3u3b7u3d3u3d3u3d3();
                if (KonyMain.ERROR) {
                    Thread errorThread = Thread.currentThread();
                    // The previous handler is captured before it is replaced so
                    // ChainedUncaughtHandler can forward to it after logging.
                    final Thread.UncaughtExceptionHandler defaultHandler = errorThread.getUncaughtExceptionHandler();
                    final class ChainedUncaughtHandler implements Thread.UncaughtExceptionHandler {
                        @Override
                        public void uncaughtException(Thread thread, Throwable throwable) {
                            LuaError luaError = LuaSupport.toLuaError(throwable);
                            KonyApplication.getKonyLoggerInstance().log(2, KonyBootstrap.getLogTag(), "" + luaError.getErrorCode() + "" + luaError.getErrorMessage());
                            if (!(throwable instanceof LuaError)) {
                                KonyApplication.getKonyLoggerInstance().log(2, KonyBootstrap.getLogTag(), Log.getStackTraceString(throwable));
                            }

                            defaultHandler.uncaughtException(thread, throwable);
                        }
                    }

                    errorThread.setUncaughtExceptionHandler(new ChainedUncaughtHandler());
                }

                final class MainLooperHandler extends Handler {
                    public MainLooperHandler(Looper looper) {
                        super(looper);
                    }

                    @Override
                    public void handleMessage(Message msg) {
                        // MSG_SPLASH_DONE, sent by VmThread when the splash video is
                        // interruptible, sets KonyMain.app_state to 1.
                        if (msg.what == MSG_SPLASH_DONE) {
                            KonyMain.app_state = 1;
                        } else if (msg.what == MSG_EXIT) {
                            KonyBootstrap.this.log(611, "", null);
                            KonyMain.splashimg.setAnimation(null);
                            KonyMain.splashimg.setImageDrawable(null);
                            final class ExitRunner implements Runnable {
                                @Override
                                public void run() {
                                    KonyMain activityContext = KonyMain.getActivityContext();
                                    if (activityContext != null) {
                                        activityContext.finish();
                                    }

                                    System.exit(0);
                                }
                            }

                            ExitRunner exitRunner = new ExitRunner();
                            KonyBootstrap.getMainHandler().postDelayed(exitRunner, 3000L);
                        } else {
                            // Any other code falls back to the default Handler behaviour.
                            super.handleMessage(msg);
                        }
                    }
                }

                // Looper.myLooper() is the calling thread's looper, so this must run on a thread
                // that has one; through startRootCheck that is the main looper.
                MainLooperHandler mainLooperHandler = new MainLooperHandler(Looper.myLooper());
                mainHandler = mainLooperHandler;
                KonyMain.љ0459љљљ04590459љ(mainHandler);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * A null error is ignored; otherwise the error's code and message are shown the same way as in
     * log.
     */
    @Override
    public void logLuaError(LuaError error) {
        if (error != null) {
            this.log(error.getErrorCode(), error.getErrorMessage(), error);
        }
    }

    /**
     * Owns the looper on which all VM messages are handled: run() prepares the looper, installs
     * VmMessageHandler, registers it with KonyMain, queues MSG_START and then loops until the
     * looper quits.
     */
    public static class VmThread extends Thread {
        public KonyForm form = null;
        /**
         * Assigned inside run() on this thread and read from other threads, hence volatile; it is
         * null until run() has started.
         */
        public volatile Handler handler;
        public Thread.UncaughtExceptionHandler defaultHandler = null;

        public VmThread() {
            // Captured before initVm installs VmUncaughtHandler; with no handler set, Thread
            // returns its ThreadGroup, so this holds whatever handled uncaught exceptions before
            // the replacement.
            defaultHandler = this.getUncaughtExceptionHandler();
        }

        @Override
        public void run() {
            Looper.prepare();
            final class VmMessageHandler extends Handler {
                public VmMessageHandler(Looper looper) {
                    super(looper);
                }

                @Override
                public void handleMessage(Message msg) {
                    // For every message the progress indicator is shown first, unless the data
                    // bundle carries a true boolean under one key, and it is hidden again at the
                    // end whenever an activity exists.
                    KonyMain activityContext = KonyMain.getActContext();
                    if (activityContext != null) {
                        Bundle messageData = msg.getData();
                        if (messageData != null && (!messageData.containsKey("") || !((Boolean) messageData.get("")).booleanValue())) {
                            activityContext.showProgressIndicator();
                        }
                    }

                    // Only the first MSG_START is handled: the flag set here makes later start
                    // messages skip straight to the final hide step.
                    if (msg.what == KonyBootstrap.MSG_START && !KonyBootstrap.isRootChecked()) {
                        KonyBootstrap.setRootChecked(true);
                        // When the stored version changed or a flag is set, matching asset files
                        // are installed through BundleInstaller and both flags are cleared
                        // afterwards, so the next start skips this. An IOException stops the loop
                        // and is logged, and the flags are still cleared.
                        if (KonyBootstrap.appSettings.hasVersionChanged() || KonyBootstrap.appSettings.isFlagEnabled()) {
                            KonyLogger l = KonyApplication.getKonyLoggerInstance();
                            l.log(0, KonyBootstrap.getLogTag(), "");

                            try {
                                Context mContext = KonyApplication.getAppContext();
                                String[] policyFiles = mContext.getAssets().list("");
                                BundleInstaller writer = BundleInstaller.forContext(mContext);

                                for (String fname : policyFiles) {
                                    if (fname.endsWith("")) {
                                        l.log(0, KonyBootstrap.getLogTag(), "" + fname);
                                        InputStream fInputStream = mContext.getAssets().open(fname);
                                        writer.installStream(fInputStream, fname.substring(0, fname.indexOf("")));
                                        CommonUtil.ѬѬ046CѬ046CѬѬѬ(fInputStream);
                                    }
                                }
                            } catch (IOException e) {
                                l.log(0, KonyBootstrap.getLogTag(), "" + e.getMessage());
                            }

                            KonyBootstrap.appSettings.saveDefaultFlag(false);
                            KonyBootstrap.appSettings.saveFlag(false);
                        }

                        // The app is started unless an activity exists and its showPreview returns
                        // true.
                        if (KonyMain.getActContext() == null || !KonyMain.getActContext().showPreview()) {
                            KonyBootstrap.getVirtualMachine().startApp();
                        }

                        if (KonyMain.bIsSplashVideoInterruptible) {
                            KonyBootstrap.getMainHandler().sendEmptyMessage(KonyBootstrap.MSG_SPLASH_DONE);
                        }
                    } else if (msg.what == 6) {
                        VmThread.this.handler.removeMessages(KonyBootstrap.MSG_FLUSH, msg.obj);
                    } else if (msg.what == KonyBootstrap.MSG_FLUSH || msg.what == 7) {
                        boolean bHighPriority = false;
                        if (activityContext != null) {
                            Bundle messageData = msg.getData();
                            if (messageData != null) {
                                if (msg.obj instanceof Function) {
                                    Function function = (Function) msg.obj;
                                    if (function != null) {
                                        KonyApplication.getKonyLoggerInstance().log(0, KonyBootstrap.getLogTag(), "" + function.jscallbackName);
                                    }
                                }

                                if (!messageData.containsKey("")) {
                                    activityContext.closeVKeyBoard();
                                }

                                if (messageData.containsKey("") && msg.what == KonyBootstrap.MSG_FLUSH) {
                                    bHighPriority = true;
                                }
                            }

                            if (msg.what != 7 || messageData == null || !messageData.containsKey("")) {
                                activityContext.closeMenuItems();
                            }
                        }

                        KonyBootstrap.getVirtualMachine().dispatchMessage(msg);
                        // After a high-priority MSG_FLUSH, a code 6 message goes to the front of
                        // the queue. If flushes A1, A2 and A3 share obj F and A1 is high priority,
                        // the code 6 message runs next and removes A2 and A3, so F is dispatched
                        // once.
                        if (bHighPriority) {
                            Message pendingAction = Message.obtain();
                            pendingAction.what = 6;
                            pendingAction.obj = msg.obj;
                            VmThread.this.handler.sendMessageAtFrontOfQueue(pendingAction);
                        }
                    }

                    if (activityContext != null) {
                        activityContext.hideProgressIndicator();
                    }
                }
            }

            handler = new VmMessageHandler(Looper.myLooper());
            KonyMain.getVMThreadHandler().setHandler(handler);
            // In debug builds without SKIP_DEBUG_DIALOG and with no activity yet, MSG_START is
            // delayed by 1000 ms; in every other case it is queued at once.
            if (KonyMain.DEBUG && !KonyMain.SKIP_DEBUG_DIALOG && KonyMain.getActivityContext() == null) {
                handler.sendEmptyMessageDelayed(KonyBootstrap.MSG_START, 1000L);
            } else {
                handler.sendEmptyMessage(KonyBootstrap.MSG_START);
            }

            // Looper.loop blocks for the life of the thread; messages queued earlier wait until it
            // starts.
            Looper.loop();
        }
    }
}
