package app.bridge;

import android.os.Bundle;
import android.os.Message;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.Function;

public class FunctionTimer implements Runnable {

	public CallbackWrapper callback;
	public boolean repeat = false;
	public long delay;
	public String key;
	private volatile boolean cancelled = false;
	public HandlerWrapper handler = null;

	/**
	 * Returns true when the Timer is canceled.
	 */
	public static boolean isCancelled(FunctionTimer tmr) {
		return tmr.cancelled;
	}

	/**
	 * Posts the callback to the handler unless the timer was cancelled.
	 */
	@Override
	public void run() {
		synchronized (this) {
			if (cancelled) {

				return;
			}
			Message msg = Message.obtain();
			msg.what = 7;
			msg.obj = this.callback;
			Bundle data = new Bundle(2);
			data.putSerializable("hideProgress", true);
			data.putSerializable("keepVKBOpen", true);
			msg.setData(data);
			handler.sendMessage(msg);
		}
	}

	/**
	 * Stores the current thread's handler and schedules this timer under its
	 * key with the configured delay.
	 */
	public void schedule() {
		this.handler = KonyMain.getCurrentThreadHandler();
		KonyMain.scheduleTimer(this, this.key, this.delay);
	}

	/**
	 * Method to cancel the timer.
	 */
	public synchronized void cancel() {
		KonyMain.removeTimer(this, this.key);
		cancelled = true;
	}

	/**
	 * Wraps the given function as the callback, or clears the callback when
	 * the function is null.
	 */
	public synchronized void setCallback(Function function) {
		if (null != function)
			this.callback = new CallbackWrapper(function);
		else
			this.callback = null;
	}

	private class CallbackWrapper extends Function {

		private Function target;

		public CallbackWrapper(Function function) {
			this.target = function;
		}

		@Override
		public synchronized Object[] execute(Object[] args) throws Exception {
			target.execute(args);
			if (repeat && !FunctionTimer.isCancelled(FunctionTimer.this)) {
				// Reschedules for repeated execution
				schedule();
			} else {
				TimerLibrary.timers.remove(key);
			}
			return null;
		}
	}
}
