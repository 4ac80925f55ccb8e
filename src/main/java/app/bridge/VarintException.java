/*
 * Unchecked exception type that declares no members of its own.
 */
package app.bridge;

public class VarintException extends RuntimeException {
}
