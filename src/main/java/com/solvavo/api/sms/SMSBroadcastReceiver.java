/*
 * Receives SMS Retriever broadcasts from Google Play services and routes them into the shared
 * request lists held by SmsManager. On success with a consent intent, it takes the oldest pending
 * consent request, removes it from the list of all requests, attaches the intent and asks
 * SmsManager to show the consent dialog. On success without a consent intent, it hands the message
 * text on, but only if retriever requests are waiting. Timeout, error, developer error and any
 * other status each complete a request with no message and a fixed pair of codes.
 */
package com.solvavo.api.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.solvavo.android.KonyApplication;

import app.bridge.SmsManager;

public class SMSBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "SMSBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored, and a broadcast missing its extras or status returns without
        // completing any request.
        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            if (extras == null) {
                return;
            }
            Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
            if (status == null) {
                return;
            }
            Intent consentIntent = extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT);
            final int statusCode = status.getStatusCode();
            KonyApplication.getKonyLoggerInstance().log(0, TAG, "SMS Receiver onReceive() called with StatusCode = " + statusCode + " User Consent Intent present : " + (consentIntent != null));
            
            SmsManager.SmsRequest request = null;
            
            switch (statusCode) {
                case CommonStatusCodes.SUCCESS:
                    // The emptiness check here is only a fast path and runs without the lock, so
                    // it is repeated inside the synchronized block where another thread cannot
                    // drain the list in between.
                    if (consentIntent != null && !SmsManager.consentRequests.isEmpty()) {
                        // A consent intent arrived: hand it to the oldest pending consent request
                        synchronized (SmsManager.consentRequests) {
                            if (!SmsManager.consentRequests.isEmpty()) {
                                request = SmsManager.consentRequests.remove(0);
                            }
                        }

                        // The request stays null if the list emptied before the lock was taken,
                        // and then no dialog is shown.
                        if (request == null) {
                            break; // break from switch
                        }
                        
                        synchronized (SmsManager.allRequests) {
                            SmsManager.allRequests.remove(request);
                        }

                        request.consentIntent = consentIntent;
                        SmsManager.getInstance().showUserConsentDialog(request);
                    } else if (consentIntent == null && !SmsManager.retrieverRequests.isEmpty()) {
                        // No consent needed: deliver the message text directly
                        String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                        // statusCode is always SUCCESS here, and the message is null if the
                        // broadcast carried no message extra.
                        SmsManager.getInstance().completeRequest(message, statusCode, 23, null);
                    }
                    break;
                case CommonStatusCodes.TIMEOUT:
                    SmsManager.getInstance().completeRequest(null, 3, 24, null);
                    break;
                case CommonStatusCodes.ERROR:
                    SmsManager.getInstance().completeRequest(null, 5, 23, null);
                    break;
                case CommonStatusCodes.DEVELOPER_ERROR:
                    SmsManager.getInstance().completeRequest(null, 4, 23, null);
                    break;
                default:
                    SmsManager.getInstance().completeRequest(null, 8, 25, null);
                    break;
            }            
        }
    }
}
