/*
 * Registers and deregisters the app for Firebase Cloud Messaging push notifications and reports
 * the outcome through the NotificationBase callbacks. Each public entry point starts a new thread
 * that launches asynchronous Firebase tasks. The listeners on those tasks later call onRegistered,
 * onDeregistered or the matching failure callback. Registration fetches the FCM token and either
 * reports it or, when the registration state is 0, only stores it through processToken.
 */
package app.bridge;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;

public class FcmManager extends NotificationBase {

    private static final String logTag = "KonyFCMManager";

    @Override
    public void deregisterRemoteNotifications() {
        KonyLogger log = KonyApplication.getKonyLoggerInstance();
        log.log(0, logTag, "KonyFCMManager.deregisterRemoteNotifications() called");

        // The Firebase calls return Task objects at once, so this thread ends as soon as the
        // listeners are attached; the results arrive later in those listeners.
        Runnable deleteRunnable = new Runnable() {

            @Override
            public void run() {
                try {
                    Task<Void> installationDeletion = FirebaseInstallations.getInstance().delete()
                            .addOnCompleteListener(task -> {
                                if (!task.isSuccessful()) {
                                    KonyApplication.getKonyLoggerInstance().log(
                                            0, logTag,
                                            "Failed to delete Firebase installation ID" + task.getException());
                                    // Each failed deletion reports its own failure, so a run in
                                    // which both deletions fail calls onDeregistrationFailure
                                    // twice.
                                    onDeregistrationFailure(task.getException().getLocalizedMessage());
                                }
                            });
                    Task<Void> tokenDeletion = FirebaseMessaging.getInstance().deleteToken()
                            .addOnCompleteListener(task -> {
                                if (!task.isSuccessful()) {
                                    KonyApplication.getKonyLoggerInstance().log(
                                            0, logTag,
                                            "Failed to delete FCM token:" + task.getException());
                                    onDeregistrationFailure(task.getException().getLocalizedMessage());
                                }
                            });
                    // whenAll succeeds only if both tasks succeed, so onDeregistered is never
                    // called after a failed deletion.
                    Tasks.whenAll(installationDeletion, tokenDeletion).addOnSuccessListener(done -> onDeregistered());

                } catch (Exception e) {
                    KonyApplication.getKonyLoggerInstance().log(
                            0, logTag, e.toString());
                    onDeregistrationFailure(e.getLocalizedMessage());
                }
            }
        };

        Thread deleteThread = new Thread(deleteRunnable);
        deleteThread.start();
    }

    @Override
    public void registerForRemoteNotifications(String senderId) {
        KonyLogger log = KonyApplication.getKonyLoggerInstance();
        log.log(0, logTag, "KonyFCMManager.registerForRemoteNotifications() called");

        Runnable tokenRunnable = new Runnable() {

            @Override
            public void run() {
                try {
                    FirebaseMessaging.getInstance().getToken()
                            .addOnCompleteListener(task -> {
                                if (!task.isSuccessful()) {
                                    KonyApplication.getKonyLoggerInstance().log(
                                            0, logTag, "getInstanceId failed");
                                    onRegistrationFailure(task.getException().getLocalizedMessage());
                                    // Returning here avoids reading the result, because getResult
                                    // on a failed task throws.
                                    return;
                                }

                                String token = task.getResult();
                                // A null token leads to neither a callback nor storage.
                                if (token != null) {
                                    // With a nonzero registration state the token goes to
                                    // onRegistered; with state 0 it is only persisted through
                                    // storeToken, and no callback is made.
                                    if (getRegistrationState() != 0)
                                        onRegistered(token);
                                    else
                                        storeToken(KonyMain.getAppContext(), token);
                                }
                            });

                } catch (Exception e) {
                    KonyApplication.getKonyLoggerInstance().log(
                            0, logTag, e.toString());
                    onRegistrationFailure(e.getLocalizedMessage());
                }
            }
        };

        Thread tokenThread = new Thread(tokenRunnable);
        tokenThread.start();
    }

    /**
     * Static wrapper that passes the context and token unchanged to processToken.
     */
    public static void storeToken(Context context, String token) {
        processToken(context, token);
    }

}
