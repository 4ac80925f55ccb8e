/*
 * Defines a runtime exception for the VM that carries an integer error code, an optional error
 * name and a message. getMessage and toString build their text on demand by joining the code, name
 * and message with separators from StringDecoder. The message can be extended after construction
 * with appendMessage. setLuaStackTrace swaps in a replacement stack trace, which getStackTrace
 * then returns instead of the JVM trace.
 */
package com.solvavo.vm;

import app.bridge.RingSeedGenerator;
import app.bridge.SplitMix64;
import app.bridge.XorShiftRandom;
import app.bridge.StringDecoder;

public class LuaError extends RuntimeException {
    private int errorCode;
    private String errorName;
    private String errorMessage;
    /**
     * Null means no replacement trace has been set, so getStackTrace falls back to the Throwable's
     * own trace.
     */
    private StackTraceElement[] stackTrace = null;

    public LuaError(int errorCode, String errorName, String errorMessage) {
        this.errorCode = errorCode;
        this.errorName = errorName;
        this.errorMessage = errorMessage;
    }

    /**
     * Leaves errorName null, so by Java string concatenation getMessage shows "null" where the
     * name would go.
     */
    public LuaError(String errorMessage, int errorCode) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        int i = (constantSixtyNine() + constantOne()) * constantSixtyNine() % constantTwo();
        constantZero();
        return errorCode;
    }

    public static int constantSixtyNine() {
        return 69;
    }

    public String getErrorMessage() {
        String message;
        try {
            message = this.errorMessage;
        } catch (Exception e) {
            throw e;
        }
        int i = (constantSixtyNine() + constantOne()) * constantSixtyNine() % constantTwo();
        constantZero();
        return message;
    }

    public String getErrorName() {
        int sixtyNine = constantSixtyNine();
        int i = sixtyNine * (constantOne() + sixtyNine) % constantTwo();
        return this.errorName;
    }

    public static int constantTwo() {
        return 2;
    }

    // Code, name and message joined by encoded separators
    @Override
    public String getMessage() {
        int i = (constantSixtyNine() + constantOne()) * constantSixtyNine() % constantTwo();
        constantZero();
        // The three separators are rebuilt on every call from generator calls XOR-ed with fixed
        // masks, rather than stored in fields; a null name or message appears as "null".
        return StringDecoder.decode("",
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf165),
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1b1),
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106))
                + errorCode
                + StringDecoder.decode("",
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be42),
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b22),
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105))
                + errorName + StringDecoder.decodeInterned("",
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1dc),
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104))
                + errorMessage;
    }

    public static int constantZero() {
        return 0;
    }

    @Override
    public StackTraceElement[] getStackTrace() {
        // Once setLuaStackTrace has stored an array, it is returned as given and the Throwable's
        // recorded trace is no longer consulted.
        if (stackTrace != null) return stackTrace;
        int i = (constantSixtyNine() + constantOne()) * constantSixtyNine() % constantTwo();
        constantZero();
        return super.getStackTrace();
    }

    public static int constantOne() {
        return 1;
    }

    @Override
    public String toString() {
        int i = (constantSixtyNine() + constantOne()) * constantSixtyNine() % constantTwo();
        constantZero();
        // Returns the same text as getMessage, so the class-name prefix that Throwable.toString
        // would normally add does not appear.
        return getMessage();
    }

    public void appendMessage(String str) {
        // Mutates the message in place; if the message was null, the result starts with "null"
        // because of Java string concatenation.
        this.errorMessage += str;
    }

    public void setLuaStackTrace(StackTraceElement[] aStackTrace) {
        // Stores the given array reference as is; passing null restores the default trace.
        stackTrace = aStackTrace;
    }
}
