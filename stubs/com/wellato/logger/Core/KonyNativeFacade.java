/*
 * Stand-in for the logger framework's facade (com.wellato.logger, shipped with the runtime, not
 * served by any registry). Lines go to the Android log while a level other than NONE is set and
 * some persistor is active; the framework's file and network persistors are not reproduced.
 */
package com.wellato.logger.Core;

import android.content.Context;
import android.util.Log;

import com.wellato.logger.Constants.LogLevel;

public class KonyNativeFacade {
    private static LogLevel level = LogLevel.NONE;
    private static int persistors;
    private final String loggerName;

    public KonyNativeFacade(String loggerName, Object config, Context context) {
        this.loggerName = loggerName;
    }

    public static void setLogLevel(LogLevel logLevel) {
        level = logLevel;
    }

    public static void activatePersistors(int persistorType) {
        persistors |= persistorType;
    }

    public static void deactivatePersistors(int persistorType) {
        persistors &= ~persistorType;
    }

    public void setIndirectionLevel(int indirectionLevel) {
    }

    private boolean enabled() {
        return level != LogLevel.NONE && persistors != 0;
    }

    public void logTrace(String message) {
        if (enabled()) Log.v(loggerName, message);
    }

    public void logDebug(String message) {
        if (enabled()) Log.d(loggerName, message);
    }

    public void logInfo(String message) {
        if (enabled()) Log.i(loggerName, message);
    }

    public void logWarning(String message) {
        if (enabled()) Log.w(loggerName, message);
    }

    public void logError(String message) {
        if (enabled()) Log.e(loggerName, message);
    }

    public void logFatal(String message) {
        if (enabled()) Log.wtf(loggerName, message);
    }
}
