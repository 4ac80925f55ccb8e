/*
 * Manages SMS one-time-password listeners for a Lua script layer on Android, using the Play
 * services SmsRetriever client in either automatic retrieval or user-consent mode.
 * startSmsListener parses the script's arguments into an SmsRequest, starts the client task, and
 * on success files the request in shared static lists. When an SMS arrives or a consent dialog
 * returns, completeRequest takes the matching request out of those lists, and invokeCallback
 * extracts the OTP with the request's regex and posts a result table to the Lua handler. Consent
 * dialogs that cannot be shown yet are queued until triggerPendingDialogs is called, and open
 * dialogs are tracked by request code until onActivityResult.
 */
package app.bridge;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static android.app.Activity.RESULT_OK;

public class SmsManager {
    private static final String LISTENER_TYPE_KEY = "SMSListenerType";
    private static final String SENDER_DETAILS_KEY = "SMSSenderDetails";

    private static final String TAG = "SMSManager";
    private static final String OTP_REGEX_KEY = "OTPRegex";
    private static final String OTP_TYPE_KEY = "OTPType";
    private static final String OTP_SIZE_LIMIT_KEY = "OTPSizeLimit";

    /**
     * The value 22 also serves as the consent listener type in parseRequestParams,
     * startSmsListener, completeRequest and clearSmsListeners.
     */
    private static final int OTP_TYPE_ALPHANUMERIC_CONSENT = 22;
    private static final int OTP_TYPE_DEFAULT = 20;
    private static final int OTP_TYPE_ALPHANUMERIC = 21;

    private static final int ERROR_ACTIVITY_NOT_FOUND = 7;

    /**
     * Needs a space on each side of the digits, so "code 123456 ok" matches " 123456 ", which
     * extractOtp trims to "123456"; digits at the very start or end of the text do not match.
     */
    private static final String DEFAULT_NUMERIC_OTP_REGEX = " [\\d]+ ";
    /**
     * A run of letters and digits that holds at least one digit: in "Code AB12C3 now", "Code"
     * fails for lack of a digit, so the match is "AB12C3".
     */
    private static final String DEFAULT_ALPHANUMERIC_OTP_REGEX = "[a-zA-Z0-9]*\\d[a-zA-Z0-9]*";

    public static final int LISTENER_TYPE_RETRIEVER = 23;
    /**
     * In completeRequest these pick the oldest or newest entry of allRequests rather than a list
     * for one listener type.
     */
    public static final int TYPE_FIRST_PENDING = 24;
    public static final int TYPE_LAST_PENDING = 25;

    public static final int SMS_TIMEOUT_CODE = 3;
    public static final int ERROR_SMS_ERROR = 5;

    public static final int ERROR_DEVELOPER = 4;
    public static final int ERROR_UNKNOWN = 8;

    /**
     * A non-static inner class, so it can only be created through an SmsManager instance, as
     * parseRequestParams does. One object carries a request from parsing through registration to
     * the final callback, and its fields are overwritten along the way.
     */
    public class SmsRequest {
        public String otp;
        public Intent consentIntent = null;
        public Function callback = null;
        /**
         * Starts as "registered" and is replaced by completeRequest or the registration listeners
         * before each callback.
         */
        public int statusCode = STATE_REGISTERED;
        public String otpRegex = null;
        public int otpType = OTP_TYPE_DEFAULT;
        public int listenerType = LISTENER_TYPE_RETRIEVER;
        public String senderDetails = null;
        /**
         * When true, extractOtp returns the match whatever its length, so maxOtpLength only limits
         * the default regexes.
         */
        public boolean useCustomRegex = false;
        public String message = null;
        public int maxOtpLength = DEFAULT_OTP_SIZE_LIMIT;
        public String statusMessage = null;
    }

    private static final int STATE_REGISTERED = 1;

    private static SmsManager instance;

    private static AppHashHelper hashHelper;
    private static String appHashKey;

    /**
     * Registered requests per listener type; onSuccess in startSmsListener adds each request to
     * one of these two lists and to allRequests, in registration order.
     */
    public static final List<SmsRequest> retrieverRequests = new ArrayList<>();
    public static final List<SmsRequest> consentRequests = new ArrayList<>();
    /**
     * Consent requests waiting for a foreground activity; drained by triggerPendingDialogs.
     */
    private static final List<SmsRequest> pendingConsentDialogs = new ArrayList<>();
    public static final List<SmsRequest> allRequests = new ArrayList<>();

    /**
     * Consent dialogs currently open, keyed by the request code passed to startActivityForResult,
     * so onActivityResult can find the request.
     */
    private static Hashtable<Integer,SmsRequest> activeRequests = new Hashtable<>();

    private static final int STATUS_SUCCESS = 0;
    private static final int STATE_FAILED = 2;
    private static final int DEFAULT_OTP_SIZE_LIMIT = 6;
    private static final int ERROR_USER_CANCELLED = 6;

    /**
     * Only codes 0 to 7 have their own constant; ERROR_UNKNOWN (8) and any other value fall to the
     * default branch.
     */
    private String getStatusMessage(int errorCode) {
        KonyApplication.getKonyLoggerInstance().log(0, TAG, "SMSManager.getSMSStatusMessage() called");
        String statusMessageConstant;
        switch (errorCode) {
            case STATUS_SUCCESS:
                statusMessageConstant = "SMS_RETRIEVED_SUCCESSFULLY";
                break;
            case STATE_REGISTERED:
                statusMessageConstant = "SMS_LISTENER_REGISTRATION_SUCCESS";
                break;
            case STATE_FAILED:
                statusMessageConstant = "SMS_LISTENER_REGISTRATION_FAILURE";
                break;
            case SMS_TIMEOUT_CODE:
                statusMessageConstant = "SMS_TIMEOUT";
                break;
            case ERROR_DEVELOPER:
                statusMessageConstant = "SMS_DEVELOPER_ERROR";
                break;
            case ERROR_SMS_ERROR:
                statusMessageConstant = "SMS_ERROR";
                break;
            case ERROR_USER_CANCELLED:
                statusMessageConstant = "SMS_USER_CANCELLED";
                break;
            case ERROR_ACTIVITY_NOT_FOUND:
                statusMessageConstant = "ACTIVITY_NOT_FOUND";
                break;
            default:
                statusMessageConstant = "UNKNOWN_ERROR";
        }
        return statusMessageConstant;
    }

    /**
     * Uses only the first match found in the message. Example: with the numeric default and
     * maxOtpLength 6, " 1234567 " trims to seven characters, so null is returned. With a custom
     * regex the same match would be returned.
     */
    private String extractOtp(SmsRequest smsParams) {
        KonyApplication.getKonyLoggerInstance().log(0, TAG, "SMSManager.extractOTPFromSMS() called");
        String otpRegex;
        Pattern pattern;
        Matcher matcher;
        otpRegex = smsParams.otpRegex;
        // The pattern is compiled on every call, and otpRegex is never null here because
        // parseRequestParams always sets a default.
        pattern = Pattern.compile(otpRegex);
        matcher = pattern.matcher(smsParams.message);
        if (matcher.find()) {
            String result = matcher.group(0);
            result = result.trim();
            if (smsParams.useCustomRegex || result.length() <= smsParams.maxOtpLength) {
                return result;
            } else {
                KonyApplication.getKonyLoggerInstance().log(0, TAG, "OTP retrieved doesn't meet desired length!");
            }
        }
        return null;
    }

    public static SmsManager getInstance() {
        if (instance == null) {
            instance = new SmsManager();
        }
        return instance;
    }

    /**
     * Common callback dispatcher for both SMS retriever and user consent API
     */
    public static void dispatchCallback(SmsManager smsManagerInstance, SmsRequest smsParams) {
        smsManagerInstance.invokeCallback(smsParams);
    }

    /**
     * Turns the script's (callback, options) arguments into a request. The first argument must be
     * a Function, else LuaError 101; missing, nil or null gives LuaError 100. A second argument
     * that is not a LuaTable also throws 101.
     */
    private SmsRequest parseRequestParams(Object[] params) {
        KonyApplication.getKonyLoggerInstance().log(0, TAG, "SMSManager.getSMSConfigFromParams() called");
        Function callback;
        SmsRequest smsParams = new SmsRequest();
        LuaTable options;
        if (params == null || params.length == 0 || params[0] == LuaNil.nil) {
            throw new LuaError(100, "Error", "Invalid number of arguments to API kony.phone.retrieveSMS()");
        }
        Object callbackObj = params[0];
        if (callbackObj != null) {
            if (callbackObj instanceof Function) {
                callback = (Function) params[0];
            } else {
                throw new LuaError(101, "Error", "Invalid type of arguments to API kony.phone.retrieveSMS()");
            }
            smsParams.callback = callback;

            // options present in args
            if (params.length > 1) {
                Object tempObj = params[1];
                if (tempObj instanceof LuaTable) {
                    options = (LuaTable) tempObj;
                } else {
                    throw new LuaError(101, "Error", "Invalid type of arguments to API kony.phone.retrieveSMS()");
                }
            } else {
                options = null;
            }
            if (options != null) {
                if (options.getTable(OTP_SIZE_LIMIT_KEY) != LuaNil.nil) {
                    // Each option is read only when its key is not nil in the table; otherwise the
                    // default from the SmsRequest field stays.
                    smsParams.maxOtpLength = ((Double) CommonUtil.Њ040A040AЊЊ040A040A040A(options.getTable(OTP_SIZE_LIMIT_KEY), 1, DEFAULT_OTP_SIZE_LIMIT)).intValue();
                }
                if (options.getTable(OTP_TYPE_KEY) != LuaNil.nil) {
                    smsParams.otpType = ((Double) CommonUtil.Њ040A040AЊЊ040A040A040A(options.getTable(OTP_TYPE_KEY), 1, OTP_TYPE_DEFAULT)).intValue();
                }
                if (options.getTable(OTP_REGEX_KEY) != LuaNil.nil) {
                    smsParams.otpRegex = CommonUtil.Њ040A040AЊЊ040A040A040A(options.getTable(OTP_REGEX_KEY), 2, DEFAULT_NUMERIC_OTP_REGEX).toString();
                    // Set even if the regex turns out empty; the check below then replaces it with
                    // a default but this flag stays true, so the length limit is still skipped.
                    smsParams.useCustomRegex = true;
                }
                if (options.getTable(LISTENER_TYPE_KEY) != LuaNil.nil) {
                    smsParams.listenerType = ((Double) CommonUtil.Њ040A040AЊЊ040A040A040A(options.getTable(LISTENER_TYPE_KEY), 1, LISTENER_TYPE_RETRIEVER)).intValue();
                }
                // The listener type must be read before this point, since sender details are only
                // taken for consent listeners.
                int listenerType = smsParams.listenerType;
                if (listenerType == OTP_TYPE_ALPHANUMERIC_CONSENT && options.getTable(SENDER_DETAILS_KEY) != LuaNil.nil) {
                    smsParams.senderDetails = (String) CommonUtil.Њ040A040AЊЊ040A040A040A(options.getTable(SENDER_DETAILS_KEY), 2, null);
                }
            }
            // Picks a default pattern from otpType when none was given. Example: OTPType 21 and no
            // OTPRegex gives the alphanumeric pattern with the length limit applied; an unknown
            // type such as 30 is logged and falls back to the numeric pattern.
            if (smsParams.otpRegex == null || smsParams.otpRegex.isEmpty()) {
                if (smsParams.otpType == OTP_TYPE_DEFAULT) {
                    smsParams.otpRegex = DEFAULT_NUMERIC_OTP_REGEX;
                } else if (smsParams.otpType == OTP_TYPE_ALPHANUMERIC) {
                    smsParams.otpRegex = DEFAULT_ALPHANUMERIC_OTP_REGEX;
                } else {
                    KonyApplication.getKonyLoggerInstance().log(2, TAG, "Invalid OTP Type !");
                    smsParams.otpRegex = DEFAULT_NUMERIC_OTP_REGEX;
                }
            }
            return smsParams;
        } else {
            throw new LuaError(100, "Error", "Invalid number of arguments to API kony.phone.retrieveSMS()");
        }
    }

    /**
     * Builds the table {status: {code, message}, SMS: {message, OTP}}, with the SMS part only on
     * success, and hands it to the Lua handler rather than calling the Function on this thread.
     */
    private synchronized void invokeCallback(SmsRequest smsParams) {
        KonyApplication.getKonyLoggerInstance().log(0, TAG, "SMSManager.invokeSMSCallback() called");
        if (smsParams == null) {
            return;
        }

        LuaTable result = new LuaTable();
        // status
        LuaTable status = new LuaTable();
        status.setTable("code", smsParams.statusCode);
        // The status message is stored on the request as well, so it matches the code sent in this
        // callback.
        smsParams.statusMessage = getStatusMessage(smsParams.statusCode);
        status.setTable("message", smsParams.statusMessage);
        // sms
        if (smsParams.statusCode == STATUS_SUCCESS) {
            LuaTable sms = new LuaTable();
            sms.setTable("message", smsParams.message);
            // May set OTP to null when nothing matches or the match is too long; the raw message
            // is still sent.
            smsParams.otp = extractOtp(smsParams);
            sms.setTable("OTP", smsParams.otp);
            result.setTable("SMS", sms);
        }
        KonyApplication.getKonyLoggerInstance().log(0, TAG,
                "SMS_STATUS:: message:" + smsParams.statusMessage + ", code:" + smsParams.statusCode);
        result.setTable("status", status);
        // what = 1 with the Function in obj and the result under "key0" in the bundle is the
        // message format this code posts to the handler.
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = smsParams.callback;
        Bundle b = new Bundle();
        b.putSerializable("key0", result);
        msg.setData(b);
        KonyMain.getLuaHandler().sendMessage(msg);

    }

    /**
     * SMS User Consent API
     */
    public void showUserConsentDialog(SmsRequest smsParams) {
        // Only an activityState of 1 lets the dialog open now; any other state queues the request.
        if (KonyMain.activityState == 1) {
            try {
                KonyMain currentContext = KonyMain.getActivityContext();
                if (currentContext != null) {
                    KonyApplication.getKonyLoggerInstance().log(0, TAG, "showing UserConsent Dialog");
                    // Register a unique request key incremented based on the active requests
                    int requestKey = KonyMain.SMS_CONSENT_REQUEST + activeRequests.size();
                    while (activeRequests.containsKey(requestKey)) {
                        requestKey++;
                    }
                    currentContext.startActivityForResult(smsParams.consentIntent, requestKey);
                    synchronized (activeRequests) {
                        // Stored only after startActivityForResult returns, so a launch that
                        // throws leaves no stale entry.
                        activeRequests.put(requestKey, smsParams);
                    }
                } else {
                    KonyApplication.getKonyLoggerInstance().log(0, TAG, "Error case: Added pending UserConsent Dialog");
                    // Queue the dialog until an activity is available
                    synchronized (pendingConsentDialogs) {
                        pendingConsentDialogs.add(smsParams);
                    }
                }
            } catch (ActivityNotFoundException e) {
                KonyApplication.getKonyLoggerInstance().log(0, TAG, e.getMessage() + "");
                SmsManager
                        .getInstance()
                        .completeRequest(null, ERROR_ACTIVITY_NOT_FOUND, 0, smsParams);
            }
        } else {
            KonyApplication.getKonyLoggerInstance().log(0, TAG, "Background case: Added pending UserConsent Dialog");
            synchronized (pendingConsentDialogs) {
                pendingConsentDialogs.add(smsParams);
            }
        }
    }

    /**
     * Shows the user consent dialogs that were queued while they could not be shown
     */
    public synchronized void triggerPendingDialogs() {
        List<SmsRequest> pendingRequests;
        synchronized (pendingConsentDialogs) {
            if (pendingConsentDialogs.isEmpty()) {
                return;
            }
            // The queue is copied and cleared under its lock before dialogs are shown, because
            // showUserConsentDialog may add a request back to the same queue when there is still
            // no activity.
            pendingRequests = new ArrayList<>(pendingConsentDialogs);
            pendingConsentDialogs.clear();
        }
        KonyApplication.getKonyLoggerInstance().log(0, TAG, "Triggering Pending UserConsent Dialogs");

        for (SmsRequest request: pendingRequests) {
            showUserConsentDialog(request);
        }
    }

    /**
     * Fetches the request from the underlying lists for user consent/retrieval and dispatches the
     * invokeCallback method
     */
    public synchronized void completeRequest(String message, int statusCode, int listenerType, SmsRequest smsParams) {
        KonyApplication.getKonyLoggerInstance().log(0, TAG, "SMSManager.invokeSMSCallbackByType() called");

        List<SmsRequest> requestsList;
        if (listenerType == OTP_TYPE_ALPHANUMERIC_CONSENT) {
            requestsList = consentRequests;
        } else if (listenerType == LISTENER_TYPE_RETRIEVER) {
            requestsList = retrieverRequests;
        } else if (listenerType == TYPE_FIRST_PENDING || listenerType == TYPE_LAST_PENDING) {
            requestsList = allRequests;
        } else {
            requestsList = null;
        }
        if (requestsList != null && !requestsList.isEmpty()) {
            synchronized (requestsList) {
                smsParams = requestsList.remove(listenerType == TYPE_LAST_PENDING ? requestsList.size() - 1 : 0);
            }
            // remove from every list
            synchronized (allRequests) {
                allRequests.remove(smsParams);
            }
            synchronized (retrieverRequests) {
                retrieverRequests.remove(smsParams);
            }
            synchronized (consentRequests) {
                consentRequests.remove(smsParams);
            }
        }
        if (smsParams == null)
            return;
        smsParams.statusCode = statusCode;
        smsParams.message = message;
        invokeCallback(smsParams);
    }

    /**
     * Callback function to fire on receiving response from the SMS User Consent intent
     */
    public synchronized void onActivityResult(int requestCode, int resultCode, Intent data) {
        SmsRequest smsParams = activeRequests.remove(requestCode);
        if (smsParams != null) {
            String message = null;
            int status;
            if (resultCode == RESULT_OK) {
                // Only a RESULT_OK result carries the SMS text; any other result code is reported
                // as a user cancel with no message.
                message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
                status = STATUS_SUCCESS;
            } else {
                status = ERROR_USER_CANCELLED;
            }
            // Type 0 makes completeRequest finish this exact request instead of taking one from
            // the consent list.
            completeRequest(message, status, 0, smsParams);
        }
    }

    /**
     * Takes an optional single listener type. A non-Double argument throws LuaError 101, and with
     * no argument, or any other type, both per-type lists are cleared. allRequests, queued dialogs
     * and open dialogs are not changed.
     */
    public synchronized void clearSmsListeners(Object[] params) {
        KonyApplication.getKonyLoggerInstance().log(0, TAG, "SMSManager.clearSMSListeners() called");

        int type = -1;
        if (params != null && params.length == 1) {
            Object typeArg = params[0];
            if (typeArg instanceof Double) {
                type = ((Double) CommonUtil.Њ040A040AЊЊ040A040A040A(typeArg, 1, 0)).intValue();
            } else {
                throw new LuaError(101, "Error", "Invalid type of arguments to API kony.phone.retrieveSMS()");
            }
        }
        if (type == OTP_TYPE_ALPHANUMERIC_CONSENT) {
            synchronized (consentRequests) {
                consentRequests.clear();
            }
        } else if (type == LISTENER_TYPE_RETRIEVER){
            synchronized (retrieverRequests) {
                retrieverRequests.clear();
            }
        } else {
            synchronized (consentRequests) {
                consentRequests.clear();
            }
            synchronized (retrieverRequests) {
                retrieverRequests.clear();
            }
        }
    }

    /**
     * Parsing runs first and may throw LuaError before any listener starts. Types other than 22
     * and 23 get no task and receive a registration-failure callback at once.
     */
    public synchronized void startSmsListener(Object[] args) {
        KonyApplication.getKonyLoggerInstance().log(0, TAG, "SMSManager.startSMSListener() called");

        //Creating SMS params
        SmsRequest smsParams = parseRequestParams(args);
        Task<Void> task = null;

        if (smsParams.listenerType == LISTENER_TYPE_RETRIEVER) {
            task = SmsRetriever.getClient(KonyMain.getAppContext()).startSmsRetriever();
        } else if (smsParams.listenerType == OTP_TYPE_ALPHANUMERIC_CONSENT) {
            task = SmsRetriever.getClient(KonyMain.getAppContext()).startSmsUserConsent(smsParams.senderDetails);
        }
        if (task == null) {
            smsParams.statusCode = STATE_FAILED;
            SmsManager.dispatchCallback(this, smsParams);
            return;
        }

        // Success callback
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                KonyApplication.getKonyLoggerInstance().log(0, TAG, "SMS Listener registration success...");
                // The script is told of the registration before the request is added to the lists,
                // so an SMS result that completes on this type only finds it after this listener
                // has run.
                smsParams.statusCode = STATE_REGISTERED;
                SmsManager.dispatchCallback(SmsManager.this, smsParams);
                if (smsParams.listenerType == OTP_TYPE_ALPHANUMERIC_CONSENT) {
                    synchronized (consentRequests) {
                        consentRequests.add(smsParams);
                    }
                } else {
                    synchronized (retrieverRequests) {
                        retrieverRequests.add(smsParams);
                    }
                }
                synchronized (allRequests) {
                    allRequests.add(smsParams);
                }
            }
        });
        // failure callback
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                KonyApplication.getKonyLoggerInstance().log(0, TAG, "SMS listener registration failed...");
                smsParams.statusCode = STATE_FAILED;
                SmsManager.dispatchCallback(SmsManager.this, smsParams);
            }
        });
    }


    /**
     * The first key from AppHashHelper is computed once and cached in static fields; later calls
     * return that cached value.
     */
    public synchronized String generateAppHashKey() throws Throwable {
        KonyApplication.getKonyLoggerInstance().log(0, TAG, "SMSManager.generateAppHashKey() called");
        if(hashHelper == null) {
            hashHelper = new AppHashHelper(KonyMain.getAppContext());
            appHashKey = hashHelper.getAppHashKeys().get(0);
        }
        return appHashKey;
    }
}
