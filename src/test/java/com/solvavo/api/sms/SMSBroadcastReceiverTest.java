/*
 * Sets up one pending retriever request by hand, with a callback that records its arguments, then
 * sends a successful retrieved-SMS broadcast to the receiver. The result reaches the callback only
 * after the script handler's looper is idled. The test then reads the message, the extracted OTP
 * and status code 0 from the result table, and expects the request to have left the retriever
 * queue.
 */
package com.solvavo.api.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.solvavo.android.KonyMain;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.bridge.SmsManager;
import jp.ralraro.MembersApp.JRHMapp;

/**
 * A retrieved SMS completes the oldest pending retriever request: its JS callback gets the
 * message and the OTP that the request's pattern finds in it.
 */
@RunWith(RobolectricTestRunner.class)
public class SMSBroadcastReceiverTest {

    @Test
    public void retrievedSmsReachesThePendingRequest() {
        Robolectric.buildActivity(JRHMapp.class).setup();
        final Object[][] received = new Object[1][];
        // The request is an inner instance of the manager singleton. It is added below both to the
        // retriever queue and to the list of all requests.
        SmsManager.SmsRequest request = SmsManager.getInstance().new SmsRequest();
        request.callback = new Function() {
            @Override
            public synchronized Object[] executeJS(long callback, Object[] args, long jsObject) {
                // Records the arguments; the first one is the result table that the assertions
                // read.
                received[0] = args;
                return null;
            }
        };
        // As registered with the option OTPRegex "\\d{6}".
        request.otpRegex = "\\d{6}";
        // With the custom flag set, the pattern \d{6} picks the six-digit run 482913 out of "Your
        // code is 482913".
        request.useCustomRegex = true;
        SmsManager.retrieverRequests.add(request);
        SmsManager.allRequests.add(request);
        Bundle extras = new Bundle();
        // The broadcast carries a SUCCESS status, which comes back to the callback as code 0 in
        // the result's status table.
        extras.putParcelable(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS));
        extras.putString(SmsRetriever.EXTRA_SMS_MESSAGE, "Your code is 482913");

        new SMSBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtras(extras));
        // The callback runs on the script handler's thread, so that looper is idled before the
        // recorded arguments are read.
        shadowOf(KonyMain.getLuaHandler().getLooper()).idle();

        LuaTable result = (LuaTable) received[0][0];
        LuaTable sms = (LuaTable) result.getTable("SMS");
        assertEquals("Your code is 482913", sms.getTable("message"));
        assertEquals("482913", sms.getTable("OTP"));
        assertEquals(0, ((Number) ((LuaTable) result.getTable("status")).getTable("code")).intValue());
        // Completing the request removes it from the retriever queue.
        assertTrue(SmsManager.retrieverRequests.isEmpty());
    }
}
