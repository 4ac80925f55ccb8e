package app.bridge;

import android.content.Intent;

import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.ffi.ActivityResultListener;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;

/**
 * Registered by InAppReviewLibrary for the activity it starts for a result; when that activity
 * returns, the result table goes to the script callback.
 */
public class ResultListener implements ActivityResultListener {
    private final LuaTable resultTable;
    private final Object callback;

    public ResultListener(InAppReviewLibrary library, KonyMain context, LuaTable resultTable, Object callback) {
        this.resultTable = resultTable;
        this.callback = callback;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callback instanceof Function) {
            CommonUtil.Ѭ046CѬ046CѬѬѬѬ(resultTable, (Function) callback);
        }
    }
}
