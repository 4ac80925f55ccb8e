package app.bridge;

/**
 * The kind of packet a CounterBox is written for. No kind has a name; each packet carries the
 * ConfigKeys it was made with.
 */
public class ConfigKeys {
    public final int code;

    public ConfigKeys(int code) {
        this.code = code;
    }
}
