/*
 * Callback that reports a single int value through onChanged.
 */
package app.bridge;

public interface IntListener {
	public void onChanged(final int posn);
}
