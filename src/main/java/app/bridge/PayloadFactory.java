package app.bridge;

/** Makes the payload written for a block; JsonStore makes one from its JSON text. */
public interface PayloadFactory {
    ResponseWriter create(Block account);
}
