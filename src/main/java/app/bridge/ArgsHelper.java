package app.bridge;

/**
 * BundleManager clears it when the runtime shuts down. No arguments are kept here, so there is
 * nothing to clear.
 */
public class ArgsHelper {
    public static void clearArgs() {
    }
}
