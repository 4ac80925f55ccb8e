package app.bridge;

import com.solvavo.vm.Function;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Its library makes a new handler for every call, so the bindings and listeners are shared.
 * bind keeps a name's value and tells every listener (name, value), then the bind's success
 * callback, or its error callback when a listener fails; listen and unlisten add and remove a
 * listener; release removes the two functions given.
 */
public class ActionHandler {

    static final Hashtable<String, String> bindings = new Hashtable<String, String>();
    static final Vector<Function> listeners = new Vector<Function>();

    public void bind(String name, String value, Function onSuccess, Function onError) {
        bindings.put(name, value);
        try {
            for (Function listener : new Vector<Function>(listeners)) {
                listener.execute(new Object[]{name, value});
            }
            onSuccess.execute(new Object[]{name});
        } catch (Exception e) {
            try {
                onError.execute(new Object[]{name, e.getMessage()});
            } catch (Exception error) {
                throw new RuntimeException(error);
            }
        }
    }

    public void listen(Function listener) {
        listeners.add(listener);
    }

    public void unlisten(Function listener) {
        listeners.remove(listener);
    }

    public void release(Function first, Function second) {
        listeners.remove(first);
        listeners.remove(second);
    }
}
