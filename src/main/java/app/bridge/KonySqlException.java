/*
 * Wraps either an Android SQLException or a plain message as the runtime's IKonySQLException. When
 * a wrapped exception is present, getMessage and toString return its values and printStackTrace
 * logs its stack trace. Otherwise each falls back to Throwable's own behaviour on this object.
 * Stack traces go to the Kony logger at level 2 rather than to standard error.
 */
package app.bridge;

import android.database.SQLException;
import android.util.Log;

import com.solvavo.android.KonyApplication;
import com.solvavo.api.db.IKonySQLException;

public class KonySqlException extends IKonySQLException {
	private final String detailMessage;
    /**
     * Null when built from a message; every override below tests it to choose between the wrapped
     * exception and this one.
     */
    public SQLException cause;

    /**
     * Passes no message to the superclass, so the message text comes from the wrapped exception
     * through getMessage.
     */
    public KonySqlException(SQLException exception) {
        detailMessage = StringDecoder.decodeInterned("",
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b6d), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10d));
        this.cause = exception;
    }

    public KonySqlException(String message) {
        super(message);
        detailMessage = StringDecoder.decodeInterned("",
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1a8), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100));
        this.cause = null;
    }

    @Override // java.lang.Throwable
    public String getMessage() {
        SQLException exception = this.cause;
        if (exception != null) {
            int check = (constantThirtySix() + constantOne()) * constantThirtySix() % constantTwo();
            constantZero();
            return exception.getMessage();
        }
        return super.getMessage();
    }

    @Override
    public void printStackTrace() {
        KonyLogger logger;
        String message;

        String str;
        // The log tag comes from StringDecoder in both branches; only the trace source differs:
        // the wrapped exception's trace here, this wrapper's own trace below.
        if (this.cause != null) {
            logger = KonyApplication.getKonyLoggerInstance();
            char c = (char) (SplitMix64.nextSeedInt() ^ 0x1f68be5d);
            int check = (constantThirtySix() + constantOne()) * constantThirtySix() % constantTwo();
            constantZero();
            char c2 = (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e9);
            str = StringDecoder.decodeInterned("", c, c2);
            message = Log.getStackTraceString(this.cause);

        } else {
            logger = KonyApplication.getKonyLoggerInstance();
            str = StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bf2),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ad), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1));
            message = Log.getStackTraceString(this);

        }
        logger.log(2, str, message);
    }

    @Override // java.lang.Throwable
    public String toString() {
        SQLException exception = this.cause;
        if (exception != null) {
            String text = exception.toString();
            int check = (constantThirtySix() + constantOne()) * constantThirtySix() % constantTwo();
            constantZero();
            return text;
        }
        return super.toString();
    }

    public static int constantOne() {
        return 1;
    }

    public static int constantTwo() {
        return 2;
    }

    public static int constantZero() {
        return 0;
    }

    public static int constantThirtySix() {
        return 36;
    }
}
