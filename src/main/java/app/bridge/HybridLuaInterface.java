/*
 * Connects Lua code and an embedded browser widget in both directions. It calls a Lua function by
 * name with arguments taken from a Lua table, and it runs a JavaScript function in a BrowserWidget
 * by loading a javascript: URL. serializeTable turns Lua table arguments into a comma-separated
 * JavaScript argument list: it quotes and escapes strings, writes LuaNil as null and passes nested
 * tables to TableSerializer. Both JavaScript entry points post the URL load to the main thread
 * through KonyMain.runOnMainThread.
 */
package app.bridge;

import android.util.Log;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class HybridLuaInterface {

    private static final String logTag = "KonyHybridLuaInterface";

    public static Object[] callLuaFunction(
            String luaFunction, LuaTable args) {
        Function luaFuncObj = KonyMain.getVM().ѿѿѿ047Fѿ047F047F047F(luaFunction);
        // If the VM lookup yields no Function, the call is skipped and the method returns null.
        if (luaFuncObj != null) {
            // Only the list part of the table is passed on; with a null table the function runs
            // with a null argument array.
            Object[] luaArgs = null;
            if (args != null) {
                luaArgs = new Object[args.list.size()];

                for (int i = 0; i < args.list.size(); i++)
                    luaArgs[i] = args.list.get(i);
            }

            try {
                return luaFuncObj.execute(luaArgs);

            } catch (Exception e) {
                // The exception is logged at level 2 with its full stack trace and then swallowed,
                // so callers get null both for a missing function and for a failed call.
                KonyApplication.getKonyLoggerInstance().log(
                        0x02, logTag, Log.getStackTraceString(e));
            }
        }

        return null;
    }

    public static String toJson(LuaTable table) {
        return serializeTable(table);
    }

    public static void executeJSFunction3(
            final BrowserWidget browserInst, final String function,
            final LuaTable params) {
        if (function != null && browserInst != null) {
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    // Serialization runs inside the runnable on the main thread; for params
                    // holding 'a', 5 and LuaNil, a function f becomes the URL
                    // javascript:f('a',5,null).
                    String jsArgs = toJson(params);
                    KonyApplication.getKonyLoggerInstance().log(0,
                        logTag, "executeJSFunction(str,luatable) " + "function=" + function + " jsonString=" + jsArgs);
                    browserInst.loadUrl("javascript:" + function + "(" + jsArgs + ")");
                }
            };

            KonyMain.runOnMainThread(r);
        }
    }

    public static void executeJSFunction2(
            final BrowserWidget browserInst, final String function, final String args) {
        // Unlike executeJSFunction3, this logs before the null checks, so it logs even when
        // nothing is run.
        KonyApplication.getKonyLoggerInstance().log(0,
            logTag, "executeJSFunction(str,str) = function=" + function + " args=" + args);

        if (function != null && browserInst != null) {
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    // args goes into the URL as it is, with no quoting or escaping; null args
                    // gives an empty call such as javascript:f().
                    if (args != null)
                        browserInst.loadUrl("javascript:" + function + "(" + args + ")");
                    else
                        browserInst.loadUrl("javascript:" + function + "()");
                }
            };

            KonyMain.runOnMainThread(r);
        }
    }

    private static String serializeTable(LuaTable table) {
        // A null table gives an empty string, so executeJSFunction3 then builds a call with no
        // arguments.
        if (table == null)
            return "";

        StringBuilder arguments = new StringBuilder();
        final int listSize = table.list.size();
        for (int i = 0; i < listSize; ++i) {
            String jsArgs = null;
            Object tableItem = table.list.get(i);
            if (tableItem instanceof LuaTable) {
                // Nested tables are serialized by TableSerializer with 2 as its second argument,
                // and the result is appended unchanged.
                jsArgs = TableSerializer.serialize((LuaTable) tableItem, 2);
                arguments.append(jsArgs);
            } else if (tableItem instanceof String || tableItem instanceof StringBuffer) {
                arguments.append("'");
                appendJsStringContent(arguments, tableItem.toString());
                arguments.append("'");
            } else if (tableItem instanceof LuaNil) {
                jsArgs = "null";
                arguments.append(jsArgs);
            } else
                arguments.append(tableItem);

            // A comma goes only between items, never after the last one.
            if (i < listSize - 1) {
                arguments.append(",");
            }
        }
        return arguments.toString();
    }

    private static void appendJsStringContent(StringBuilder out, String value) {
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': out.append("\\\\"); break;
                case '\'': out.append("\\'"); break;
                case '"': out.append("\\\""); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '\t': out.append("\\t"); break;
                case '%': out.append("\\x25"); break;
                case '<': out.append("\\x3c"); break;
                case '>': out.append("\\x3e"); break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                        out.append(String.format("\\u%04x", (int) c));
                    } else {
                        out.append(c);
                    }
            }
        }
    }
}
