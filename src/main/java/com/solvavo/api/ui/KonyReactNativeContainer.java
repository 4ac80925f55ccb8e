/*
 * Hosts a React Native app inside a widget view, loading its JavaScript bundle from the assets
 * folder named by the app ID. Callers set the app ID and, optionally, the class names of extra
 * packages, then call loadReactNativeApp. That call builds a ReactInstanceManager, registers a
 * listener that forwards activity pause, resume and result events to it, shows a dialog until the
 * view attaches to the instance, and starts the app. cleanup undoes these steps, and the preferred
 * size comes from configured browser dimensions.
 */
package com.solvavo.api.ui;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.ffi.KonyActivityLifeCycleListener;
import com.solvavo.reactNative.bridge.KonyReactNativePackage;
import com.solvavo.vm.LuaTable;

import java.util.Vector;

import app.bridge.LifecycleDispatcher;
import app.bridge.DialogController;
import app.bridge.ConfigProvider;
import app.bridge.TypedWidget;
import app.bridge.Measurable;

public class KonyReactNativeContainer extends ReactRootView implements TypedWidget, Measurable{
	private static String logTag = "KonyReactNativeContainer";
	private static String bundleFileName = "index.android.bundle";
	private LifecycleListener lifecycleListener = new LifecycleListener();
	private String reactNativeAppID;
	private Vector<String> nativeModulePackageNames;
	public KonyReactNativeContainer(Context context) {
		super(context);
	}
	
	/**
	 * Each name is loaded by reflection and built with its no-argument constructor. A failure is
	 * logged at level 2 and skipped, so one bad name does not stop the remaining packages from
	 * being added. A null list adds nothing.
	 */
	public void addNativeModulePacakgesToBuilder(ReactInstanceManagerBuilder reactInstanceManagerBuilder) {
		
		if(nativeModulePackageNames !=null) {
			
			for (String nativeModulePackageClass : nativeModulePackageNames) {
				
				try {
					
					KonyApplication
					.getKonyLoggerInstance()
					.log(0,
							logTag,
							"nativeModulePackage class name = "
									+ nativeModulePackageClass);
				    // The class must have an accessible no-argument constructor and implement
				    // ReactPackage. Otherwise one of the exceptions caught below is raised.
				    reactInstanceManagerBuilder.addPackage((ReactPackage) Class.forName(nativeModulePackageClass).newInstance());
				    
				} catch (ClassNotFoundException e) {
					
					KonyApplication
					.getKonyLoggerInstance()
					.log(2,
							logTag,
							"ClassNotFoundException for "+e.getMessage()+" ,check are you passing fully qualified class name ? ");
					
				} catch (InstantiationException e) {
					
					KonyApplication
					.getKonyLoggerInstance()
					.log(2,
							logTag,
							e.getMessage());
					
				} catch (IllegalAccessException | ClassCastException e) {
					
					KonyApplication
					.getKonyLoggerInstance()
					.log(2,
							logTag,
							e.getMessage());
					
				}
				
			}
			
		}
		
	}
	
	/**
	 * The host is destroyed before unmounting, and the manager is destroyed after it. Nulling the
	 * field makes the listener callbacks no-ops, and a repeated call skips every manager step.
	 */
	public void cleanup() {
		if (mReactInstanceManager != null) {
			mReactInstanceManager.onHostDestroy(KonyMain.getActivityContext());
		}
		unmountReactApplication();
		if (mReactInstanceManager != null) {
			mReactInstanceManager.destroy();
			mReactInstanceManager = null;
		}
		LifecycleDispatcher.removeListener(lifecycleListener);
	}

	@Override
	public String getKonyWidgetType() {
		return "KonyReactNativeContainer";
	}

	@Override
	public long getPreferredHeight() {
		return ConfigProvider.getConfiguredSize("BrowserHeight");
	}
	@Override
	public long getPreferredWidth() {
		return ConfigProvider.getConfiguredSize("BrowserWidth");
	}
	
	/**
	 * setReactNativeAppID must be called first, since a null ID is only logged. Without an
	 * activity context the method returns silently.
	 */
	public void loadReactNativeApp() {
		if (reactNativeAppID == null) {
			KonyApplication
			.getKonyLoggerInstance()
			.log(2,
					logTag,
					"reactNativeAppID is null");
			return;
		}

		if (KonyMain.getActivityContext() != null) {
			// For example, the ID "myApp" gives the asset path "myApp/index.android.bundle".
			String fullReactAppPath = reactNativeAppID + "/"
					+ KonyReactNativeContainer.bundleFileName;

			ReactInstanceManagerBuilder reactInstanceManagerBuilder = ReactInstanceManager
					.builder()
					.setApplication(
							KonyMain.getActContext()
									.getApplication())
					.setCurrentActivity(KonyMain.getActivityContext())
					.setBundleAssetName(fullReactAppPath)
					.setJSMainModulePath("index")
					.addPackage(new MainReactPackage())
					.addPackage(new KonyReactNativePackage())
					.setInitialLifecycleState(LifecycleState.RESUMED);

			// Developer support is enabled only in debug builds.
			if (KonyMain.DEBUG) {
				reactInstanceManagerBuilder.setUseDeveloperSupport(true);
			}
			
			if(nativeModulePackageNames!=null) {
				addNativeModulePacakgesToBuilder(reactInstanceManagerBuilder);
			}

			mReactInstanceManager = reactInstanceManagerBuilder.build();
			// The listener is registered after the manager exists, so forwarded callbacks find a
			// non-null manager.
			LifecycleDispatcher.addListener(lifecycleListener);
			
			reactController = DialogController.getInstance();
			reactController.setMessage("");
			
			// With no current form, showing is deferred through the view's message queue. The
			// posted runnable rechecks the field because onAttachedToReactInstance may already
			// have dismissed and cleared the dialog.
			if(KonyMain.getActivityContext().getCurrentForm()!=null) {
			   reactController.show();
			}else {
				post(new Runnable() {
					
					@Override
					public void run() {
						if (reactController != null) {
							reactController.show();
						}
					}
				});
			}

			// The app starts with no initial properties.
			startReactApplication(mReactInstanceManager, reactNativeAppID, null);

		}
	}

	/**
	 * Attachment marks the app as loaded, so the dialog is dismissed. Clearing the field stops a
	 * still-pending posted runnable from showing it again.
	 */
	@Override
	public void onAttachedToReactInstance() {
		super.onAttachedToReactInstance();
		KonyApplication
		.getKonyLoggerInstance()
		.log(0,
				logTag,
				"onAttachedToReactInstance is called");
		
		if(reactController!=null) {
			reactController.dismiss();
			reactController = null;
		}
	}

	/**
	 * Every callback checks for null because the manager is absent both before loading and after
	 * cleanup.
	 */
	public class LifecycleListener extends
			KonyActivityLifeCycleListener {

		@Override
		public void onActivityResult(int requestCode, int resultCode,
				Intent data) {
			if (mReactInstanceManager != null) {
				mReactInstanceManager.onActivityResult(KonyMain.getActivityContext(), requestCode, resultCode, data);
			}
		}

		@Override
		public void onPause() {
			if (mReactInstanceManager != null) {
				mReactInstanceManager.onHostPause(KonyMain.getActivityContext());
			}
		}

		@Override
		public void onResume() {
			if (mReactInstanceManager != null) {
				mReactInstanceManager.onHostResume(KonyMain.getActivityContext());
			}
		}
	}

	public void setWidgetVisibility(int vis) {
        setVisibility(vis);
    }
	
	public void setReactNativeAppID(String appID) {
		reactNativeAppID = appID;
	}
	
	public void setNativeModulePackages(LuaTable table){
		// A null table leaves any earlier list in place. Otherwise the table's list is stored as
		// given and read later by loadReactNativeApp.
		if(table!=null) {
			nativeModulePackageNames = table.list;
		}
	}
	
	/**
	 * Set by loadReactNativeApp and cleared by cleanup.
	 */
	public ReactInstanceManager mReactInstanceManager;
	/**
	 * Non-null only from loading until the view attaches to the React instance.
	 */
	public DialogController reactController;
}
