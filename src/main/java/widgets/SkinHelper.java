package widgets;

/**
 * Holds the Listener type that skinnable scroll widgets implement.
 */
public class SkinHelper {

    // Marks a widget that takes skins; it declares no calls of its own.
    public interface Listener {
    }
}
