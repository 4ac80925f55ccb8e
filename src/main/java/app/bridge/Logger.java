/*
 * Logging contract for severity-tagged throwables and Lua VM errors; implementations must be
 * serializable.
 */
package app.bridge;

import com.solvavo.vm.LuaError;

import java.io.Serializable;

public interface Logger extends Serializable {
    void log(int severity, String tag, Throwable cause);

    void logLuaError(LuaError luaError);

    void logDetailed(int severity, String tag, Throwable cause, boolean validatelog);
}
