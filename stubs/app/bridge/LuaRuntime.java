/*
 * Stand-in for the native JS engine's script runtime (evaluating script text, looking up compiled
 * scripts, shutting the engine down). There is no interpreter: nothing is evaluated, no compiled
 * script exists, and no callback is called.
 */
package app.bridge;

import com.solvavo.vm.Function;

public class LuaRuntime {

    public static Object evaluate(String script) {
        return null;
    }

    public static void evaluateWithCallbacks(String script, Function onSuccess, Function onError) {
    }

    public static boolean scriptExists(String name) {
        return false;
    }

    public static void shutdown() {
    }
}
