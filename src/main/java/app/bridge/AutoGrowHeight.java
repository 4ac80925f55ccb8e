/*
 * Contract for any object that reports whether automatic height growth is enabled.
 */
package app.bridge;

public interface AutoGrowHeight {
    public boolean isAutoGrowHeightEnabled();
}
