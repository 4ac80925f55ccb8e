package app.bridge;

import com.solvavo.api.util.CommonUtil;

/**
 * Reads a form's system-bar style value as a flag, converted the way LuaForm converts its
 * statusBarHidden value.
 */
public class BarStyleParser {

    // A value that does not convert to a Boolean counts as false.
    public static boolean parse(Object value) {
        Object flag = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 0);
        return flag != null && (Boolean) flag;
    }
}
