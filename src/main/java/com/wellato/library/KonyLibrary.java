/*
 * Exposes a static facade through which a host Android app initializes an embedded runtime, runs
 * it headless or in its own Activity, receives results and closes it. initialize checks its
 * arguments against the loaded application properties, records the library name and listener,
 * moves libraryInitializationState from loadStep to startupMode and asks KonyBootstrap to start
 * the runtime. The runtime later calls libraryInitializationStatus, which sets the state to
 * loadPhase or libraryStatus and notifies the listener. invokeInHeadlessMode and start refuse to
 * run until a matching name is recorded and the state is past startupMode and not libraryStatus.
 * Results flow through sendLibraryResultToNativeApp to the listener stored by the last of those
 * calls, and all listener callbacks run on the main thread.
 */
package com.wellato.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;

import java.util.Hashtable;
import java.util.Properties;

import app.bridge.KonyBootstrap;
import app.bridge.RingSeedGenerator;
import app.bridge.SplitMix64;
import app.bridge.Xoroshiro128Plus;
import app.bridge.XorShiftRandom;
import app.bridge.StringDecoder;

/**
 * This class will serve as the entry point for the Kony libraries to any native
 * app.
 *
 */
public class KonyLibrary {

	/*
	 * Tag for logging purpose
	 */

	// <global-constants>
	public static String		TAG					= StringDecoder.decode(

			"", (char) (SplitMix64.nextSeedInt() ^ 0x1f68beaf), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be6d),
			(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7));

	/*
	 * Intent key to be used in case of Android
	 */
	public static String		KEY_LIBRARY_ARGS	= StringDecoder.decodeInterned(

			"", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1c0), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3));
	// </global-constants>
	
	private static Handler	mainHandler	= null;
	/**
	 * Listener from the most recent accepted initialize call; both libraryInitializationStatus and
	 * the replay path in initialize notify it on the main thread.
	 */
	private static OnLibraryInitializationListener	initializationListener	= null;
	/**
	 * Set by invokeInHeadlessMode and start once their checks pass, and read by
	 * sendLibraryResultToNativeApp; it is null if the caller passed null.
	 */
	private static OnLibraryResultListener			resultListener			= null;
	/**
	 * Name accepted by the first initialize task that found the state at loadStep; null until
	 * then, and a later call with a different name leaves it unchanged.
	 */
	private static String							libraryName				= null;
	/**
	 * Kept so that an initialize call arriving after a failure can replay onLibraryInitFailed with
	 * the same error.
	 */
	private static Throwable 						initializationError		= null;
	/**
	 * Starts at loadStep and is only ever set to startupMode, loadPhase or libraryStatus;
	 * loadPhase leads to onLibraryInitSuccess and libraryStatus to onLibraryInitFailed.
	 */
	public static int 								libraryInitializationState 	= KonyBootstrap.loadStep;
	

	/**
	 * Method which will initialize the library in the Android application
	 * 
	 * @param libraryName
	 * @param context
	 * @param listener
	 * 
	 */
	public static void initialize(final String libraryName, final Context context, final OnLibraryInitializationListener listener)
			throws Exception {

		// Checked before this method creates the logger, so this exception is thrown without being
		// logged.
		if (null == context) {

			throw new Exception(StringDecoder.decodeInterned(

					"", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf180), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)));
		}

		KonyApplication.setAppContext(context);

		//Loading kony application properties
		java.util.Properties konyAppProperties	= CommonUtil.loadProperties(StringDecoder
				.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf199), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b)));

		// The loaded properties are shared through KonyApplication and also used below to check
		// the library name.
		KonyApplication.setAppProps(konyAppProperties);
		
		// Every logging call after this point, including those in the other methods, goes through
		// the logger created here.
		KonyApplication.createLoggerInstance(konyAppProperties.getProperty(StringDecoder
				.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf121), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101))));

		
		

		KonyApplication.getKonyLoggerInstance().log(1, TAG,
				StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ed), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)));

		// The checks stop at the first failure: null name, name not equal to the configured
		// property value, then null listener; each failure is logged before the single throw
		// below. If that property is absent, getProperty returns null and the equals call throws
		// NullPointerException instead.
		String exceptionString = null;
		if (libraryName == null){
			exceptionString = StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be73), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1f4), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0));
			
			KonyApplication.getKonyLoggerInstance().log(2, TAG, exceptionString);
		}
		else if (!konyAppProperties.getProperty(StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4dc), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1f3), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106))).equals(libraryName)){
			exceptionString = libraryName + StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e413), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b44), (char) (0xc8e61be4 ^ XorShiftRandom.nextInt()));
			
			KonyApplication.getKonyLoggerInstance().log(2, TAG, exceptionString);
		}
		else if (listener == null){
			exceptionString = StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1e0), (char) (0x49faf101 ^ RingSeedGenerator.warmUpRing()), (char) (0xc8e61be4 ^ XorShiftRandom.nextInt()));
			
			KonyApplication.getKonyLoggerInstance().log(2, TAG, exceptionString);
		}
		if (exceptionString != null) {
			KonyApplication.getKonyLoggerInstance().log(1, TAG,
					StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be40), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b71), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6)));
			
			throw new Exception(exceptionString);
		}
		
		// Unqualified libraryName inside this task is the captured parameter, while
		// KonyLibrary.libraryName is the static field.
		Runnable processInitRequest_Task =  new Runnable() {
			@Override
			public void run()
			{
				// A repeat call for the recorded name only swaps in the new listener and, if the
				// outcome is already known, replays it at once; while still at startupMode, the
				// new listener waits for libraryInitializationStatus.
				if (libraryName.equals(KonyLibrary.libraryName)) {
					initializationListener = listener;
					if (libraryInitializationState == KonyBootstrap.loadPhase) {
						initializationListener.onLibraryInitSuccess(KonyLibrary.libraryName);
					} else if (libraryInitializationState == KonyBootstrap.libraryStatus) {
						initializationListener.onLibraryInitFailed(KonyLibrary.libraryName, initializationError);
					}					
				} else if (libraryInitializationState == KonyBootstrap.loadStep) {
					// Only a task that sees loadStep starts the runtime; a different name arriving
					// later gets no callback. Example: initialize("A") then initialize("B") leaves
					// B's listener without a reply.
					initializationListener = listener;
					KonyLibrary.libraryName = libraryName;
					// The state moves to startupMode before initRuntime so that later calls for
					// the same name take the branch above rather than starting the runtime again.
					KonyLibrary.libraryInitializationState = KonyBootstrap.startupMode;
					KonyBootstrap.getInstance().initRuntime();
				}
			}
		};
		
		// On the main thread the task runs before initialize returns; from any other thread it is
		// posted, so initialize returns before the name and listener are recorded.
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			if (mainHandler == null) {
				// Created lazily; on the main thread myLooper is the main looper, so both branches
				// bind the handler to it.
				mainHandler = new Handler(Looper.myLooper());
			}
			processInitRequest_Task.run();
		} else {
			if (mainHandler == null) {
				mainHandler = new Handler(Looper.getMainLooper());
			}
			mainHandler.post(processInitRequest_Task);
		}
	}

	/**
	 * Method which will be used by native app to initiate/ start a kony
	 * library. This method assumes that the library is already initialized,
	 * else exception will be thrown.
	 * 
	 * @param libraryName
	 * @param inputValueTable
	 * @param listener
	 * 
	 * @return None
	 */
	public static void invokeInHeadlessMode(final String libraryName, final Hashtable<String, Object> inputValueTable,
			final OnLibraryResultListener listener) throws Exception {

		KonyApplication.getKonyLoggerInstance().log(0, TAG,
				StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68befd), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b8a), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)));

		// The first failing check sets the message, which is logged and thrown below. The call
		// passes only when the name matches the recorded one and the state is neither startupMode
		// nor libraryStatus; because a name is recorded together with startupMode, that means
		// success has been reported.
		String exceptionString = null;
		if (libraryName == null){
			exceptionString = StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf124), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104));
			
			KonyApplication.getKonyLoggerInstance().log(2, TAG, exceptionString);
		}
		else {
			String desiredLibraryName = KonyLibrary.libraryName;
			if (desiredLibraryName == null){
				exceptionString = StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1ba), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e491), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7));
				
				KonyApplication.getKonyLoggerInstance().log(2, TAG, exceptionString);
			}
			else if (libraryName.equals(desiredLibraryName)) {
				if (libraryInitializationState == KonyBootstrap.startupMode){
					exceptionString = StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be0c), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)) + libraryName;
					KonyApplication.getKonyLoggerInstance().log(2, TAG, exceptionString);
				}
				else if (libraryInitializationState == KonyBootstrap.libraryStatus){
					exceptionString = StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf166), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b)) + libraryName;
					KonyApplication.getKonyLoggerInstance().log(2, TAG, exceptionString);
				}
			}
			else {
				exceptionString = StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b03), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2));
				
				KonyApplication.getKonyLoggerInstance().log(2, TAG, exceptionString);
			}
		}
		if (exceptionString != null) {
			throw new Exception(exceptionString);
		}

		// Replaced only after every check passes, so a rejected call keeps the previous listener.
		resultListener = listener;
		// The input table goes to KonyBootstrap unchanged; results come back later through
		// sendLibraryResultToNativeApp.
		KonyBootstrap.dispatchCallback(inputValueTable);
	}
	
	/**
	 * This method will be called by runtime regarding the initialization status
	 * of the kony library
	 * 
	 * @param status
	 * @param error
	 * 
	 * @return None
	 */
	public static void libraryInitializationStatus(final int status, final Throwable error){
		KonyApplication.getKonyLoggerInstance().log(0, TAG, 
				StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be5f), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103)));
		
		// The error is only logged here; it is stored in initializationError on the main thread
		// below.
		if (error != null) {
			KonyApplication.getKonyLoggerInstance().log(0, TAG, 
					StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be91), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)) 
									+ error.toString());
		}
		KonyMain.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// With no listener registered the task does nothing, so neither the state nor the
				// error is updated. Any status other than loadPhase counts as failure: status
				// libraryStatus, or any other value, records libraryStatus and passes error, which
				// may be null.
				if (initializationListener != null) {
					if (status == KonyBootstrap.loadPhase) {
						libraryInitializationState = KonyBootstrap.loadPhase;
						// libraryName here is the static field recorded by initialize.
						initializationListener.onLibraryInitSuccess(libraryName);
					} else {
						libraryInitializationState = KonyBootstrap.libraryStatus;
						initializationError = error;
						initializationListener.onLibraryInitFailed(libraryName, error);
					}
				}
			}
		});
	}

	/**
	 * Method send library result to native app
	 * 
	 * @param result
	 * 
	 * @return None
	 */
	public static void sendLibraryResultToNativeApp(final Hashtable<String, Object> result) {

		KonyApplication.getKonyLoggerInstance().log(0, TAG, 
				StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bcd), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be82)) 
				+ libraryName);

		// Without a listener the result is logged and dropped; nothing is kept for a listener
		// registered later.
		if (resultListener == null) {
			KonyApplication.getKonyLoggerInstance().log(2, TAG, 
					StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e44b), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)) 
										+ libraryName);
			return;
		}

		KonyMain.runOnMainThread(new Runnable() {
			@Override
			public void run() {

				// Checked again because the task runs later on the main thread, and start or
				// invokeInHeadlessMode may replace resultListener in between, possibly with null.
				if (resultListener != null) {
					resultListener.onLibraryResult(libraryName, result);
				}
			}
		});
	}
	
	/**
	 * Called by the hosting app to close the library
	 * 
	 * @return None
	 */
	public static void exitLibrary(){
		KonyApplication.getKonyLoggerInstance().log(0, TAG, 
				StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1ba), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be8), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)) 
								+ KonyMain.getActivityContext());
		
		// Returns without posting anything when there is no current activity.
		if (KonyMain.getActivityContext() == null) {
			return;
		}
		
		KonyMain.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// Re-read on the main thread because the activity seen above may differ or be gone
				// by the time the task runs.
				if (KonyMain.getActivityContext() != null) {
					KonyMain.getActivityContext().finish();
				}
			}
		});
	}

	/**
	 * Initialize a start of a kony library by launching the library's
	 * Activity.
	 * 
	 * @param libraryName
	 * @param callerActivity
	 * @param inputValueTable
	 * @param outputValueTable
	 * @param listener
	 * 
	 * @return None
	 */
	public static void start(final String libraryName, final Activity callerActivity,
			final Hashtable<String, Object> inputValueTable, Hashtable<String, Object> outputValueTable,
			final OnLibraryResultListener listener) throws Exception {

		// Checks in order: null name, no recorded name, different name, then null callerActivity
		// or a state of startupMode or libraryStatus; the first failure is logged and thrown
		// below. callerActivity is only checked once the names match.
		String exceptionString = null;
		if (libraryName == null){
			exceptionString = StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be3f), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b));
			
			KonyApplication.getKonyLoggerInstance().log(2, TAG, exceptionString);
		}
		else{
			String desiredLibraryName = KonyLibrary.libraryName;
			if (desiredLibraryName == null){
				exceptionString = StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bef9), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e448), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107));
				
				KonyApplication.getKonyLoggerInstance().log(2, TAG, exceptionString);
			}
			else{
				if (!libraryName.equals(desiredLibraryName)){
					exceptionString = StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb5), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2));
					
					KonyApplication.getKonyLoggerInstance().log(2, TAG, exceptionString);
				}
				else{
					if (callerActivity != null){
						if (libraryInitializationState == KonyBootstrap.startupMode){
							exceptionString = StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b7), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b82), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)) + libraryName;
							KonyApplication.getKonyLoggerInstance().log(2, TAG, exceptionString);
						} else if (libraryInitializationState == KonyBootstrap.libraryStatus){
							exceptionString = StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be1a), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)) + libraryName;
							KonyApplication.getKonyLoggerInstance().log(2, TAG, exceptionString);
						}
					}
					else {
						exceptionString = StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be21), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be8));
						
						KonyApplication.getKonyLoggerInstance().log(2, TAG, exceptionString);
					}
				}
			}
		}
		if (exceptionString != null){
			throw new Exception(exceptionString);
		}

		// Set before launching so results sent from the library's Activity reach this listener; it
		// stays set even if the launch below is skipped.
		resultListener = listener;
		Properties properties	= CommonUtil.loadProperties(StringDecoder
				.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a7), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be1f), (char) (0xc8e61be3 ^ XorShiftRandom.nextInt())));
		// If the properties cannot be loaded or the class-name entry is missing, the method
		// returns without launching and without throwing.
		if(properties != null){
			
			String activityClassName = properties.getProperty(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b2d), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be4f), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)));
			
			if(activityClassName == null){
				KonyApplication.getKonyLoggerInstance().log(2, TAG, 
						StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf12a), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf115), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6)));
				
				return;
			}
			try {
				
				// The Activity class is resolved by name at run time; a missing class is logged
				// and turned into an Exception that names the library.
				Class libraryActivity = Class.forName(activityClassName);
				Intent libraryIntent = new Intent(callerActivity, libraryActivity);
				
				// The table goes into a Bundle as a Serializable, and that Bundle is the Intent
				// extra, both under KEY_LIBRARY_ARGS, so the launched Activity reads the Bundle
				// first and the table from it.
				Bundle bundle = new Bundle();
				bundle.putSerializable(KEY_LIBRARY_ARGS, inputValueTable);
				libraryIntent.putExtra(KEY_LIBRARY_ARGS, bundle);
				callerActivity.startActivity(libraryIntent);
			} catch (ClassNotFoundException classNotFoundex) {
				
				KonyApplication.getKonyLoggerInstance().log(0, TAG, 
						activityClassName + StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be97), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1)));
				
				throw new Exception(libraryName + StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bf8), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)));
			}
		}
		
	}

	/**
	 * Called on the main thread by sendLibraryResultToNativeApp with the library name recorded by
	 * initialize.
	 */
	public interface OnLibraryResultListener {
		void onLibraryResult(String libraryName, Hashtable<String, Object> resultTable);
	}

	/**
	 * Listener which will provide the status of library initialization in the
	 * runtime
	 * 
	 */
	public interface OnLibraryInitializationListener {
		
		/**
		 * Called on the main thread either when the runtime reports success or, for a repeat
		 * initialize, at once with the stored outcome.
		 */
		public void onLibraryInitSuccess(String libraryName);

		/**
		 * error may be null if the runtime reported failure without one.
		 */
		public void onLibraryInitFailed(String libraryName, Throwable error);
	}
}
