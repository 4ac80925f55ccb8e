/*
 * Lets automation scripts open the app's options menu, or press one of its items by text, through
 * WidgetMainThread, logging entry and exit. After either action, and after any unknown name, it
 * waits the default limit and updates the last interaction time; only a bad click argument throws,
 * with LuaError code 202.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;

public class AppMenuLibrary extends JSLibrary {

    private static final String LIBRARY_TAG = "JSAutomationAlertLib";
    /**
     * String literals are interned by the language, so == against the interned method name matches
     * them.
     */
    private static final String OPEN_NAME = "open", CLICK_NAME = "click";

    @Override
    public String getNameSpace() {
        return "voltmx.automation";
    }

    @Override
    public Object[] execute(String methodName, Object[] params) {
        // Interned so the method name can be compared by reference
        methodName = methodName.intern();

        if (methodName == OPEN_NAME){
            KonyApplication.getKonyLoggerInstance().log(1, LIBRARY_TAG, "ENTER menu.open");
            WidgetMainThread.openOptionsMenu2();
        }else if (methodName == CLICK_NAME){
            KonyApplication.getKonyLoggerInstance().log(1, LIBRARY_TAG, "ENTER menu.click");
            Object elemnt;
            // A click with no arguments throws ArrayIndexOutOfBoundsException at params[0] before
            // this test completes; a nil or non-string first argument gets the LuaError instead.
            if (params[0] != LuaNil.nil && (elemnt = params[0]) instanceof String){
                String clickedItemText = (String)elemnt;
                WidgetMainThread.triggerAppMenuItem(clickedItemText);
                KonyApplication.getKonyLoggerInstance().log(1, LIBRARY_TAG, "EXIT menu.click via String param");
            }else {
                KonyApplication.getKonyLoggerInstance().log(1, "AutomationThread", "EXIT menu.click via syntaxError");
                throw new LuaError(202, "Jasmine Exception", "Invalid number of arguments passed");
            }
        }

        // This is reached by every call that did not throw, including unknown names.
        WidgetLoadWaiter.sleepQuietly(KonyUtils.getDefaultLimit());
        KonyMain.updateLastInteractionTime();

        return null;
    }
}
