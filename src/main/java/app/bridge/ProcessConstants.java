/*
 * Fixed settings for the app: its package name, a split-jar directory name, the build type and a
 * debug flag.
 */
package app.bridge;

public final class ProcessConstants {

    public static final String APP_PACKAGE = "com.solvavo.android";
    public static final String SPLIT_JARS_DIR = "SplitJars";
    public static final String BUILD_TYPE = "debug";
    /**
     * parseBoolean("true") yields true, but a method result is not a compile-time constant, so it
     * is not inlined into other classes.
     */
    public static final boolean DEBUG_ENABLED = Boolean.parseBoolean("true");
}
