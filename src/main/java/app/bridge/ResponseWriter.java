package app.bridge;

/** A payload PayloadFactory makes for a block (AccountRecord). */
public interface ResponseWriter {
}
