// Stand-in for Google Pay (com.google.android.gms:play-services-wallet), which no registry serves.
// No payment service is on this device: a ready-to-pay check answers false and a payment request fails.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

public class AutoResolveHelper {

    public static final int RESULT_ERROR = 1;

    /** There is no payment sheet to show, so nothing is started and no result comes back. */
    public static void resolveTask(Task<?> task, Activity activity, int requestCode) {
    }

    public static Status getStatusFromIntent(Intent data) {
        return new Status(CommonStatusCodes.API_NOT_CONNECTED);
    }
}
