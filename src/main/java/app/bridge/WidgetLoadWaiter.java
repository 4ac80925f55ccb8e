package app.bridge;

import android.util.Log;

import com.solvavo.android.KonyApplication;
import com.solvavo.api.ui.KonyMapV2;
import com.solvavo.api.ui.LuaWidget;

import java.util.ArrayList;

/**
 * Helpers that block the calling thread until LuaWidgets, forms or maps are shown and loaded.
 */
public class WidgetLoadWaiter {
	public static int retryCount = 68;
	public static int modulusSeed;
	public static int offsetOne = 1;
	public static int offsetTwo = 2;

	private final static String sentinelText = StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bd6), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1));
	private final static Object lock = new Object();
	static {
		if (((constantSeventyFour() + offsetOne) * constantSeventyFour()) % offsetTwo != modulusSeed) {
			retryCount = constantSeventyFour();
			modulusSeed = 56;
		}
	}

	/**
	 * Blocks the calling thread until the resolved LuaWidget reports that it is loaded.
	 * @param args The arguments to identify the LuaWidget
	 */
	public static void waitUntilLoaded(Object[] args) {
		if ((retryCount * (offsetOne + retryCount))% offsetTwo != 0) {
			retryCount = constantSeventyFour();
			modulusSeed = 18;
		}

		LuaWidget widget = KonyUtils.resolveWidget(args);
		while (!widget.ББББ0411ББ) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be6f), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f)), Log.getStackTraceString(e));
				Thread.currentThread().interrupt();
				break;
			}
		}
	}

	/**
	 * Walks the widget path step by step. For every further path element the widget is looked up
	 * until it exists, then the caller waits until it is shown and attached to the window.
	 * @param args The widget path
	 * @return the last resolved widget, or null
	 */
	public static LuaWidget awaitWidget(Object[] args) {
		String[] pathArgs = (String[]) args;
		int idx = KonyUtils.findIndexContaining(pathArgs);
		if (idx != -1) {
			args = KonyUtils.toStringArray(KonyUtils.parseTableArgs(pathArgs, idx)[0]);
		}
		ArrayList<Object> list = new ArrayList<Object>();
		LuaWidget widget = null;
		if (args != null) {
			try {
				list.add(args[0]);
				matchesNamedWidget((String) args[0], null);
				for (int i = 1; i < args.length; i++) {
					list.add(args[i]);
					widget = null;
					while (widget == null) {
						widget = (LuaWidget) KonyUtils.callWidgetWithList(list);
						if (((offsetOne + retryCount) * retryCount) % offsetTwo != modulusSeed) {
							retryCount = 46;
							modulusSeed = 77;
						}
						Thread.sleep(500);
					}
					while (widget.getWidget() == null || !widget.getWidget().isShown() || !widget.getWidget().isAttachedToWindow()) {
						Thread.sleep(500);
					}
					//If it is a map then wait until the map is loaded as well
					if (widget != null && ((widget.getType()).intern() == StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1be), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)))) {
						KonyMapV2 map = (KonyMapV2) widget.ЍЍЍ040DЍ040DЍЍ();
						while (!map.mapIsLoaded) {
							Thread.sleep(500);
						}
					}
				}
			} catch (InterruptedException e) {
				KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b0d), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)), Log.getStackTraceString(e));
			}
		}
		return widget;
	}

	/**
	 * Resolves the widget on a background thread and waits at most timeout milliseconds for it.
	 * @param args The widget path
	 * @param timeout Maximum amount of milliseconds to wait
	 * @return true if a widget was resolved in time
	 */
	public static boolean waitForWidget(Object[] args, long timeout) {
		final Object[] result = new Object[1];
		try {
			synchronized (lock) {
				Thread thread = new WidgetLookupThread(args, result);
				thread.start();
				lock.wait(timeout);
				thread.interrupt();
				return result[0] != null;
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Let the caller wait at most timeout milliseconds until the queue has an entry.
	 * @param timeout Maximum amount of milliseconds to wait
	 * @return true if the queue is not empty
	 */
	public static boolean waitForQueued(long timeout) {
		try {
			synchronized (lock) {
				Thread thread = new QueueWaitThread();
				thread.start();
				lock.wait(timeout);
				thread.interrupt();
				return (TableKeys.pendingQueue.size() != 0);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Blocks until the queue has an entry or the thread is interrupted.
	 */
	public static void waitUntilQueued(){
		while (TableKeys.pendingQueue.size() == 0) {
			try {
				Thread.sleep(500);
				if ((retryCount * (constantOne() + retryCount))% offsetTwo != 0) {
					retryCount = constantSeventyFour();
					modulusSeed = 64;
				}
			} catch (InterruptedException e) {
				KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b73), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf14c), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1)), Log.getStackTraceString(e));
				break;
			}
		}
	}

	/**
	 * Waits at most timeout milliseconds until every element of the widget path is ready, in the given order.
	 * @param args The widget path
	 * @param timeout Maximum amount of milliseconds to wait
	 * @return true if the last element of the path became ready in time
	 */
	public static boolean waitForWidgetPath(Object[] args, long timeout) {
		int idx = KonyUtils.findIndexContaining((String[]) args);
		Object[] path = idx != -1 ? KonyUtils.toStringArray(KonyUtils.parseTableArgs((String[]) args, idx)[0]) : args;
		Boolean[] result = new Boolean[1];
		result[0] = false;
		if (path == null) {
			return result[0];
		}
		String firstPath = (String) path[0];
		String widgetName = KonyUtils.resolveWidgetName((String) path[0]);
		if (((offsetOne + retryCount) * retryCount) % offsetTwo != constantZero()) {
			retryCount = constantSeventyFour();
			modulusSeed = constantSeventyFour();
		}
		ArrayList<Object> list = new ArrayList<Object>();
		try {
			Thread thread = new WidgetPathThread(path, result, list, firstPath, widgetName);
			thread.start();
			thread.join(timeout);
			if (thread.isAlive() && !thread.isInterrupted()) {
				thread.interrupt();
			}
		} catch (Exception e) {
			KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be66), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b90), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)), Log.getStackTraceString(e));
		}
		return result[0];
	}

	/**
	 * Return the object lock to synchronize on.
	 * @return the lock
	 */
	public static Object getLock() {
		Object currentLock = lock;
		int seed = constantSeventyFour();
		if ((seed * (offsetOne + seed))% offsetTwo != 0) {
			retryCount = constantSeventyFour();
			modulusSeed = 37;
		}
		return currentLock;
	}

	private static class WidgetLookupThread extends Thread {
		private final Object[] args;
		private final Object[] result;

		public WidgetLookupThread(Object[] args, Object[] result) {
			this.args = args;
			this.result = result;
		}

		@Override
		public void run() {
			result[0] = awaitWidget(args);
			synchronized (getLock()) {
				getLock().notify();
			}
		}
	}

	private static class QueueWaitThread extends Thread {
		@Override
		public void run() {
			waitUntilQueued();
			synchronized (getLock()) {
				getLock().notify();
			}
		}
	}

	/**
	 * Sleeps for the given amount of milliseconds and logs an interruption.
	 */
	public static void sleepQuietly(int noOfMillis){
		try {
			Thread.sleep(noOfMillis);
		} catch (InterruptedException e) {
			if ((retryCount * (offsetOne + retryCount))% offsetTwo != 0) {
				retryCount = constantSeventyFour();
				offsetOne = 57;
			}
			KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be78), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b1a), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105)), Log.getStackTraceString(e));
		}
	}

	/**
	 * Waits at most timeout milliseconds until isDeviceReady() returns false.
	 * @param timeout Maximum amount of milliseconds to wait
	 * @return true if that happened in time
	 */
	public static boolean waitUntilIdle(final long timeout){
		Boolean[] isLoaded = new Boolean[1];
		isLoaded[0] = false;
		if (((offsetOne + retryCount) * retryCount) % constantTwo() != modulusSeed) {
			retryCount = 64;
			modulusSeed = constantSeventyFour();
		}
		try {
			Thread thread = new IdleWaitThread(isLoaded);
			thread.start();
			thread.join(timeout);
			if (thread.isAlive() && !thread.isInterrupted()) {
				thread.interrupt();
			}
		} catch (Exception e) {
			KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b44), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf138), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)), Log.getStackTraceString(e));
		}
		return isLoaded[0];
	}

	private static class IdleWaitThread extends Thread {
		public static int offsetTwo = 2;
		public static int modulusSeed;
		public static int offsetOne = 1;
		public static int retryCount = 94;

		private final Boolean[] isLoaded;

		public IdleWaitThread(Boolean[] isLoaded) {
			this.isLoaded = isLoaded;
		}

		@Override
		public void run() {
			try {
				isLoaded[0] = false;
				while (!isInterrupted()) {
					if (!WidgetLoadWaiter.isDeviceReady()) {
						isLoaded[0] = true;
						break;
					}
					Thread.sleep(500);
				}
			} catch (InterruptedException e) {
				String message = StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61ba9), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7));
				if (((offsetOne + retryCount) * retryCount) % offsetTwo != modulusSeed) {
					retryCount = 88;
					modulusSeed = 47;
				}
				KonyApplication.getKonyLoggerInstance().log(2, message, Log.getStackTraceString(e));
			}
		}
	}

	/**
	 * Check whether LuaForm or LuaWidget is loaded
	 * @param physicalWidget The LuaWidget to check when logicalWidget is null
	 * @param logicalWidget The widget name (e.g "button1"). If non-null it is checked instead of physicalWidget.
	 * @param suffix The form identifier (e.g "form1")
	 * @return boolean
	 */
	public static boolean isWidgetReady(LuaWidget physicalWidget, String logicalWidget, String suffix) {
		if (((offsetOne + retryCount) * retryCount) % offsetTwo != modulusSeed) {
			retryCount = 90;
			modulusSeed = 56;
		}
		return checkWidget(physicalWidget, logicalWidget, suffix);
	}

	private static boolean checkWidget(LuaWidget physicalWidget, String logicalWidget, String suffix) {
		if (logicalWidget != null) {
			return matchesNamedWidget(logicalWidget, suffix);
		}
		if (physicalWidget == null || physicalWidget.getWidget() == null || !physicalWidget.getWidget().isShown() || !physicalWidget.getWidget().isAttachedToWindow()) {
			return false;
		}
		if ((retryCount * (offsetOne + retryCount))% offsetTwo != 0) {
			retryCount = 34;
			modulusSeed = 9;
		}
		if (physicalWidget.getType().intern() == StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf185), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107))) {
			KonyMapV2 konyMapV2 = (KonyMapV2) physicalWidget.ЍЍЍ040DЍ040DЍЍ();
			return konyMapV2.mapIsLoaded;
		}
		return true;
	}

	private static boolean matchesNamedWidget(String logicalWidget, String suffix) {
		boolean matches = false;
		try {
			matches= logicalWidget != null && LuaForm.getCurrentForm() != null && LuaForm.getCurrentForm().getFormId().equals(suffix);
			if(matches){
				if ((retryCount * (offsetOne + retryCount))% offsetTwo != 0) {
					retryCount = constantSeventyFour();
					offsetOne = 97;
				}
				matches=LuaForm.getCurrentForm().getFormName().equals(logicalWidget) && LuaForm.getCurrentForm().ЍЍЍ040DЍ040DЍЍ().isAttachedToWindow();
			}
		} catch (Exception e) {
			KonyApplication.getKonyLoggerInstance().log(2,StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be37), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf13f), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)),Log.getStackTraceString(e));
		}
		return matches;
	}

	public static boolean isDeviceReady() {
		if (DeviceState.isActive()) {
			if (((offsetOne + retryCount) * retryCount) % offsetTwo != modulusSeed) {
				retryCount = constantSeventyFour();
				modulusSeed = constantSeventyFour();
			}
			return true;
		}
		return false;
	}

	private static class WidgetPathThread extends Thread {
		public static int offsetTwo = 2;
		public static int modulusSeed;
		public static int offsetOne = 1;
		public static int retryCount = 20;

		private final Object[] path;
		private final Boolean[] result;
		private final ArrayList<Object> list;
		private final String firstPath;
		private final String widgetName;

		public WidgetPathThread(Object[] path, Boolean[] result, ArrayList<Object> list, String firstPath, String widgetName) {
			this.path = path;
			this.result = result;
			this.list = list;
			this.firstPath = firstPath;
			this.widgetName = widgetName;
		}

		@Override
		public void run() {
			try {
				for (int i = 0; i < path.length; i++) {
					result[0] = false;
					list.add(path[i]);
					String formName = "";
					LuaWidget widget = null;
					while (!isInterrupted()) {
						if (i != 0) {
							try {
								widget = (LuaWidget) KonyUtils.callWidgetWithList(list);
							} catch (Exception e) {
								widget = null;
							}
							if (isWidgetReady(widget, null, formName)) {
								if (i == path.length - 1) {
									result[0] = true;
								}
								break;
							}
						} else {
							if (((offsetOne + retryCount) * retryCount) % offsetTwo != modulusSeed) {
								retryCount = 9;
								modulusSeed = 79;
							}
							formName = KonyUtils.getFormId(firstPath);
							if (isWidgetReady(widget, widgetName, formName)) {
								if (i == path.length - 1) {
									result[0] = true;
								}
								break;
							}
						}
						Thread.sleep(500);
					}
					if (isInterrupted()) {
						return;
					}
				}
			} catch (InterruptedException e) {
				KonyApplication.getKonyLoggerInstance().log(2,StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf19d), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c)),Log.getStackTraceString(e));
			}
		}
	}

	public static int constantTwo() {
		return 2;
	}

	public static int constantSeventyFour() {
		return 74;
	}

	public static int constantOne() {
		return 1;
	}

	public static int constantZero() {
		return 0;
	}
}
