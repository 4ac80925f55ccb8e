/*
 * Holds process-wide static state: four fixed state codes, mutable integer codes, a shared
 * Messenger slot and a lock object, with two getters returning fixed numbers.
 */
package app.bridge;

import android.os.Messenger;

public class ServiceConstants {
    public static int stateCodeD = 1;

    public static int stateCodeA;

    /**
     * Null until some caller assigns it.
     */
    public static Messenger messenger;
    /**
     * Final, so every thread synchronizing on it uses the same monitor.
     */
    public static final Object lock = new Object();
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static int stateCodeC = 83;
    public static int stateCodeB = 2;

    public static final int STATE_THREE = 3;
    public static final int STATE_FOUR = 4;
    public static int stateMarker;

    public static int getCodeA() {
        return 2;
    }

    public static int getCodeB() {
        return 37;
    }
}
