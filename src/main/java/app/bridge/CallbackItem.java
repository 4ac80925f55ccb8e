package app.bridge;

import android.os.Bundle;
import android.os.Message;

import com.solvavo.android.KonyMain;
import com.solvavo.ffi.KonyActivityLifeCycleListener;
import com.solvavo.vm.Function;

/**
 * Base of the wearable items: holds the completion callback that each item reports its result
 * code to (0 for success), the same way WearableForeground posts its error callbacks.
 */
public class CallbackItem extends KonyActivityLifeCycleListener implements ResultCallbacks.ResultListener {
    protected Function callbackHandle;

    public CallbackItem(Function callbackHandle) {
        this.callbackHandle = callbackHandle;
    }

    public void notifyResult(int resultCode) {
        if (callbackHandle == null) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = callbackHandle;
        Bundle params = new Bundle(3);
        params.putSerializable("key0", resultCode);
        params.putSerializable("hideProgress", true);
        params.putSerializable("keepVKBOpen", true);
        msg.setData(params);
        KonyMain.getLuaHandler().sendMessage(msg);
    }

    public void notifyError(int errorCode) {
        notifyResult(errorCode);
    }

    // The play-services status is reported as it is, with no table to codes of its own.
    public int toErrorCode(int status) {
        return status;
    }

    @Override
    public void onResult(int resultCode) {
        notifyResult(resultCode);
    }
}
