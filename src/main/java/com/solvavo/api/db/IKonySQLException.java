/*
 * Abstract unchecked exception base whose message and string form come straight from
 * RuntimeException; subclasses can pass a message or none, and callers never need to declare it.
 * The static helpers return fixed small integers.
 */
package com.solvavo.api.db;

public abstract class IKonySQLException extends RuntimeException {

    public IKonySQLException() {
    }

    public IKonySQLException(final String message) {
        super(message);
    }

    @Override
    public String getMessage() {
        try {
            return super.getMessage();
        } catch (final Exception pe) {
            throw pe;
        } finally {
            final int idx = getFiftyFive() * (getFiftyFive() + getOne()) % getTwo();
        }
    }

    @Override
    public String toString() {
        int idx = ((getFiftyFive() + getOne()) * getFiftyFive()) % getTwo();
        idx = getZero();

        return super.toString();
    }
    public static int getOne() {
        return 1;
    }
    public static int getFiftyFive() {
        return 0x37;
    }
    public static int getZero() {
        return 0;
    }
    public static int getTwo() {
        return 0x2;
    }
}
