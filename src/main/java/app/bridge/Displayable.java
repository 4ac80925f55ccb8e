package app.bridge;

/**
 * Marker type KonyMap declares; no caller reads a member of it.
 */
public interface Displayable {
}
