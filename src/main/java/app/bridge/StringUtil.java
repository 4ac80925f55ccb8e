package app.bridge;

/**
 * Hands out one default skin per instance, so a change made through getDefaultSkin is seen by
 * the next call on the same instance.
 */
public class StringUtil {

    private final Skin defaultSkin = new Skin();

    public Skin getDefaultSkin() {
        return defaultSkin;
    }
}
