/*
 * Holds one process-wide controller for a non-cancelable ProgressDialog, created through the
 * synchronized getInstance. Callers set the text, then call show or dismiss, and both post their
 * work to the main thread with KonyMain.runOnMainThread. The dialog itself is built lazily on the
 * first show that finds an activity and is reused after that.
 */
package app.bridge;

import android.app.ProgressDialog;

import com.solvavo.android.KonyMain;

/**
 * The one blocking message dialog that a module widget shows while it is disabled with a message
 * (BridgeLibrary) and that is dropped when the runtime shuts down (BundleManager).
 */
public class DialogController {
    private static DialogController instance;
    private String message;
    private ProgressDialog dialog;

    public static synchronized DialogController getInstance() {
        if (instance == null) {
            instance = new DialogController();
        }
        return instance;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void show() {
        KonyMain.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                KonyMain activity = KonyMain.getActivityContext();
                // With no activity the show request is dropped without error and no dialog is
                // built.
                if (activity == null) {
                    return;
                }
                if (dialog == null) {
                    dialog = new ProgressDialog(activity);
                    dialog.setCancelable(false);
                }
                // message is read when the runnable runs, not when show was called, so a
                // setMessage made before then changes what appears.
                dialog.setMessage(message);
                dialog.show();
            }
        });
    }

    public void dismiss() {
        KonyMain.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    public static synchronized void clearDialogs() {
        if (instance != null) {
            instance.dismiss();
            // Dropping the instance makes the next getInstance build a fresh controller with no
            // dialog.
            instance = null;
        }
    }
}
