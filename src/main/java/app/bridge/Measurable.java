/*
 * Reports preferred width and height, each as a long.
 */
package app.bridge;

public interface Measurable {
    long getPreferredWidth();
    long getPreferredHeight();
}
