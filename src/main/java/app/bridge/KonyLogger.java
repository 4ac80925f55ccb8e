/*
 * Wraps a native logging facade and Android's Log behind one level, tag and message API. The
 * constructor picks debug or silent mode once, and that choice sets persistor 2 and the facade's
 * global level. Each message then takes one of two paths in log. With parameter logging off, it
 * reaches Android's Log only in debug builds; with it on, it goes to the facade. The enabled flag
 * blocks both paths, but logRelease in non-debug builds writes to Log.d without checking it.
 */
package app.bridge;

import android.util.Log;

import com.wellato.logger.Constants.LogLevel;
import com.wellato.logger.Core.KonyNativeFacade;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;

public class KonyLogger {
    public static final int LEVEL_DEBUG = 0;
    public static final int LEVEL_VERBOSE = 1;
    /**
     * Shares the value 1 with LEVEL_VERBOSE, so both select the same switch case in log and
     * logToAndroid.
     */
    public static final int LEVEL_TRACE = 1;
    public static final int LEVEL_ERROR = 2;
    public static final int LEVEL_ERROR_ALT = 2;
    public static final int LEVEL_WARN = 3;
    public static final int LEVEL_INFO = 4;
    public static final int LEVEL_INFO_ALT = 4;
    public static final int LEVEL_FATAL = 6;
    public static final int LEVEL_FATAL_ALT = LEVEL_FATAL - 1;
    public static final String ENABLE_LOGGER_KEY = "enableLoggerFramework";
    private boolean debugEnabled = false;
    private String loggerName = "framework logger";
    private KonyNativeFacade facade = null;
    private boolean enabled = true;
    /**
     * Chooses between the Android path and the facade path in log, and must be true for
     * logWithParams to log anything.
     */
    private boolean paramLoggingEnabled = false;


    public KonyLogger(String loggerName, String logLevel) {
        init(loggerName, logLevel);
    }

    private void logToAndroid(int LogLevel, String tag, String message) {
        // A null message becomes a single space, so the Log call always gets text.
        message = message != null ? message : " ";
        switch (LogLevel) {
            case LEVEL_VERBOSE:
                Log.v(tag, message);
                break;
            case LEVEL_DEBUG:
                Log.d(tag, message);
                break;
            case LEVEL_INFO:
                Log.i(tag, message);
                break;
            case LEVEL_WARN:
                Log.w(tag, message);
                break;
            // Error and fatal share Log.e; a level with no case here is dropped.
            case LEVEL_ERROR:
            case LEVEL_FATAL:
                Log.e(tag, message);
                break;
        }
    }

    /**
     * A null logLevel throws NullPointerException at the equalsIgnoreCase check, after the facade
     * has already been created.
     */
    private void init(String loggerName, String logLevel) {
        this.loggerName = loggerName;
        facade = new KonyNativeFacade(loggerName, null, KonyApplication.getAppContext());
        facade.setIndirectionLevel(1);
        if (logLevel.equalsIgnoreCase("debug")) {
            debugEnabled = true;
            // setLogLevel and the persistor calls are static, so their effect is not tied to this
            // instance's facade.
            KonyNativeFacade.activatePersistors(2);
            KonyNativeFacade.setLogLevel(LogLevel.ALL);
        } else {
            KonyNativeFacade.deactivatePersistors(2);
            KonyNativeFacade.setLogLevel(LogLevel.NONE);
        }
        // Persistors 1 and 4 are switched off in both modes.
        KonyNativeFacade.deactivatePersistors(1);
        KonyNativeFacade.deactivatePersistors(4);
    }

    public void logIfDebug(int LogLevel, String tag, String message) {
        if (!debugEnabled) return;
        log(LogLevel, tag, message);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setIndirectionLevel2(int level) {
        if (facade != null)
            facade.setIndirectionLevel(level);
    }

    public void deactivatePersistors(int persistorType) {
        if (facade != null)
            KonyNativeFacade.deactivatePersistors(persistorType);
    }

    public void logRelease(int LogLevel, String tag, String message) {
        // When KonyMain.DEBUG is false, the level and the enabled flag are ignored and the message
        // goes straight to Log.d.
        if (!KonyMain.DEBUG) {
            Log.d(tag, message);
        } else {
            log(LogLevel, tag, message);
        }
    }

    public void setLogLevel(LogLevel level) {
        if (facade != null)
            KonyNativeFacade.setLogLevel(level);
    }

    public void setParamLogging(boolean enabled) {
        this.paramLoggingEnabled = enabled;
        // Persistor 2 and level ALL are switched on whatever value is passed.
        KonyNativeFacade.activatePersistors(2);
        KonyNativeFacade.setLogLevel(LogLevel.ALL);
    }

    // Uses Android logging (debug builds only) unless the framework logger is switched on
    public void log(int LogLevel, String tag, String message) {
        if (!enabled) return;
        // With the facade path off, nothing reaches the facade, and non-debug builds log nothing
        // here.
        if (!paramLoggingEnabled) {
            if (KonyMain.DEBUG)
                logToAndroid(LogLevel, tag, message);
            return;
        }
        if (facade == null) return;
        // Trace and debug messages get the tag in brackets, while error, warning, fatal and info
        // join tag and message with a space. For example, tag "Net" and message "ok" give "[Net]
        // ok" or "Net ok".
        String taggedMessage = "[" + tag + "] " + message;
        switch (LogLevel) {
            case LEVEL_VERBOSE:
                facade.logTrace(taggedMessage);
                break;
            case LEVEL_DEBUG:
                facade.logDebug(taggedMessage);
                break;
            case LEVEL_ERROR:
                facade.logError(tag + " " + message);
                break;
            case LEVEL_WARN:
                facade.logWarning(tag + " " + message);
                break;
            case LEVEL_FATAL:
                facade.logFatal(tag + " " + message);
                break;
            case LEVEL_INFO:
                facade.logInfo(tag + " " + message);
                break;
        }
    }

    public void logWithParams(String name, Object[] args) {
        if (!enabled) return;
        if (!paramLoggingEnabled) return;
        if (args != null && args.length > 0) {
            StringBuilder builder = new StringBuilder();
            builder.append(name);
            builder.append(" with params ( ");
            for (Object args2 : args) {
                // Only each argument's simple class name is written, not its value. So name "open"
                // with args "a", 3 and null gives "open with params ( String Integer null )".
                builder.append(args2 == null ? "null" : args2.getClass().getSimpleName()).append(" ");
            }
            builder.append(")");
            // Goes through log with an empty tag, so the facade receives it via logTrace as "[]
            // open with params ( ... )".
            log(LEVEL_VERBOSE, "", builder.toString());
        }

    }

    public void activatePersistors(int persistorType) {
        if (facade != null)
            KonyNativeFacade.activatePersistors(persistorType);
    }

}
