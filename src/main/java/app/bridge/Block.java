package app.bridge;

/** The block a payload is made for; JsonStore only hands it on to the AccountRecord. */
public interface Block {
}
