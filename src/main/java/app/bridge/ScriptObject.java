package app.bridge;

import com.solvavo.vm.LuaTable;

/**
 * The object HttpRequestLibrary drives: each call takes it as its first argument. HttpRequestLibrary
 * does not create it and no class implements it, so only the calls are declared here.
 */
public interface ScriptObject {
    void start();

    void stop();

    void cancel();

    Object getResult();

    Object getStatus();

    void refresh();

    // data is a String or RawBytes; options may be null.
    void send(Object data, LuaTable options);

    Object query(String name);

    void setValue(String name, Object value);

    void configure(String name, int mode, Boolean enabled);
}
