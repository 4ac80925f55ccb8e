/*
 * Declares methods for importing scripts, posting messages, adding and removing string-keyed
 * Function listeners, and closing or terminating.
 */
package app.bridge;

import com.solvavo.vm.Function;

public interface WorkerChannel {
    public boolean importScripts(Object[] params);
    public void postMessage(Object data);
    public void addEventListener(String str, Function function);
    public void removeEventListener(String str, Function function);
    public void close();
    public void terminate();
}
