/*
 * Keeps one static, lazily created listener set that all methods share, and passes each activity
 * event unchanged to the same-named callback of every listener. Until addListener has created the
 * set, every dispatch and removal does nothing.
 */
package app.bridge;

import android.content.Intent;
import android.os.Bundle;

import com.solvavo.ffi.KonyActivityLifeCycleListener;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Forwards activity lifecycle events to every registered listener. The set holds each listener
 * once and calls them in the order they were added.
 */
public class LifecycleDispatcher {
	
	/**
	 * Null until the first addListener call; every other method checks for null before use, so
	 * dispatching or removing before any registration is a no-op.
	 */
	private static Set <KonyActivityLifeCycleListener> listeners;

	public static void dispatchNewIntent(Intent intent) {
		if(listeners != null && listeners.size() != 0) {
			// A listener may add or remove listeners while being called; each dispatch goes to the
			// listeners registered when it began.
			for (KonyActivityLifeCycleListener listener : listeners) {
				// An exception thrown by one listener leaves this loop, so the listeners after it
				// are not called for that event.
				listener.onNewIntent(intent);
			}
		}
	}
	
	/**
	 * Adding a listener already in the set leaves the set unchanged, so it is still called once
	 * per event.
	 */
	public static void addListener(KonyActivityLifeCycleListener listener){
		if(listeners == null){
			listeners = new CopyOnWriteArraySet <KonyActivityLifeCycleListener>();
		}
		listeners.add(listener);
	}

	public static void dispatchStart() {
		if(listeners != null && listeners.size() != 0){
			for(KonyActivityLifeCycleListener listener : listeners){
				listener.onStart();
			}
		}
	}

	public static void dispatchCreate(Bundle state) {
		if(listeners != null && listeners.size() != 0){
			for(KonyActivityLifeCycleListener listener : listeners){
				listener.onCreate(state);
			}
		}
	}

	/**
	 * Removing a listener that was never added does nothing, and the set stays allocated even
	 * after its last listener is removed.
	 */
	public static void removeListener(
			KonyActivityLifeCycleListener listener) {
		if(listeners != null && listeners.size() != 0){
			listeners.remove(listener);
		}
	}

	public static void dispatchRestart() {
		if(listeners != null && listeners.size() != 0){
			for(KonyActivityLifeCycleListener listener : listeners){
				listener.onRestart();
			}
		}
	}

	public static void dispatchDestroy() {
		if(listeners != null && listeners.size() != 0){
			for(KonyActivityLifeCycleListener listener : listeners){
				listener.onDestroy();
			}
		}
	}

	public static void dispatchResume() {
		if(listeners != null && listeners.size() != 0){
			for(KonyActivityLifeCycleListener listener : listeners){
				listener.onResume();
			}
		}
	}

	/**
	 * All three values reach every listener unchanged, so each listener also sees results for
	 * request codes it did not start.
	 */
	public static void dispatchActivityResult(int requestCode, int resultCode,
			Intent data) {
		if(listeners != null && listeners.size() != 0){
			for(KonyActivityLifeCycleListener listener : listeners){
				listener.onActivityResult(requestCode, resultCode, data);
			}
		}
		
	}

	public static void dispatchStop() {
		if(listeners != null && listeners.size() != 0){
			for(KonyActivityLifeCycleListener listener : listeners){
				listener.onStop();
			}
		}
		
	}

	public static void dispatchPause() {
		if(listeners != null && listeners.size() != 0){
			for(KonyActivityLifeCycleListener listener : listeners){
				listener.onPause();
			}
		}
	}
	
}
