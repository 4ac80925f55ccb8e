/*
 * Declares the operations a host uses to drive a message-handling component: dispatching Android
 * Messages, looking up Functions by name, checking and processing KonyJSONString values, editing
 * LuaWidget children, measuring widget text, notifying a Library, and attaching or detaching a
 * HandlerWrapper and a Logger. STATE_IDLE and STATE_BUSY are two shared int constants.
 */
package app.bridge;

import android.os.Message;

import com.solvavo.api.ui.LuaWidget;
import com.solvavo.js.api.KonyJSONString;
import com.solvavo.libintf.Library;
import com.solvavo.vm.Function;

import java.util.ArrayList;

public interface MessageHandler {
    int STATE_IDLE = 1;
    int STATE_BUSY = 2;

    boolean isRunning();

    Function findFunction(String name);

    void handleMessage(Message message);

    boolean isHandled(KonyJSONString konyJSONString);

    void notifyLibrary(Library library, int value, boolean flag);

    void process(KonyJSONString konyJSONString);

    void addChildren(LuaWidget luaWidget, ArrayList<LuaWidget> arrayList);

    /**
     * Paired with unbindHandler, which takes the same HandlerWrapper type.
     */
    void bindHandler(HandlerWrapper handlerWrapper);

    void insertBefore(LuaWidget luaWidget, LuaWidget otherWidget);

    long measure(LuaWidget luaWidget, String text, boolean flag);

    void removeChildren(LuaWidget luaWidget, ArrayList<LuaWidget> arrayList);

    void replaceWidget(LuaWidget oldWidget, LuaWidget newWidget);

    void setLogger(Logger logger);

    void unbindHandler(HandlerWrapper handlerWrapper);
}
