package app.bridge;

/**
 * BundleManager resets it after installing the bundles. No state is kept here, so the
 * reset has nothing to clear.
 */
public class ResourceState {
    public static void reset() {
    }
}
