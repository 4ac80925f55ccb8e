/*
 * Unchecked exception carrying no message and no cause.
 */
package app.bridge;

public class BridgeException extends RuntimeException {
    public BridgeException(){
        super();
    }
}
