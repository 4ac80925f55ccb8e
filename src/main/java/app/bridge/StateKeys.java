package app.bridge;

/**
 * Keys under which a text field reports its selection to its state listener. Each value is the
 * field's own name.
 */
public class StateKeys {

    public static final String START_INDEX = "START_INDEX";
    public static final String END_INDEX = "END_INDEX";
}
