/*
 * Lets script code open the Google Play services hint picker for an email address or phone number
 * and get the chosen account back through a script callback. requestHint validates the script
 * table, checks for the credentials library and Play services, and builds a HintRequest. It then
 * takes a fresh request code, registers a one-shot result listener for that code and launches the
 * picker. Any failure before launch goes straight to the callback as a status code. The shared
 * companion counter keeps request codes distinct while pickers are open.
 */
package app.bridge

import android.app.Activity
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.solvavo.android.KonyApplication
import com.solvavo.android.KonyMain
import com.solvavo.api.util.CommonUtil
import com.solvavo.ffi.ActivityResultListener
import com.solvavo.vm.Function
import com.solvavo.vm.LuaError
import com.solvavo.vm.LuaTable

class HintManager {
    /**
     * Holds the callback of the latest requestHint call. Each listener keeps its own copy, so a
     * later call that overwrites this does not redirect an earlier result.
     */
    private var callback: Any? = null

    /**
     * Expects params[0] to be a script table with hintTypes, callback and an optional
     * showCancelButton. Bad fields throw LuaError, while environment failures are reported through
     * the callback.
     */
    fun requestHint(params: Array<Any?>) {
        var gmsError = 0
        val hintTypes: LuaTable
        val hintTypesVal = (params[0] as LuaTable).getTable("hintTypes")
        this.callback = (params[0] as LuaTable).getTable("callback")

        // An empty hintTypes table, or a callback that is not a Function, is rejected with code
        // 101 before any Play services work starts.
        if (hintTypesVal is LuaTable && hintTypesVal.size() != 0 && callback is Function) {
            hintTypes = hintTypesVal
        } else {
            throw LuaError(101, "Error", "Invalid mandatory arguments for kony.gms.requestHint()")
        }

        if (isCredentialsLibraryAvailable()) {
            gmsError = getPlayServicesStatus()
            if (gmsError == ConnectionResult.SUCCESS) {
                val builder = HintRequest.Builder()
                // Each entry must convert to 7014 (email) or 7015 (phone). For example, [7014,
                // 7015] enables both, while 7016 or a non-numeric entry throws 102 partway through
                // the loop.
                for (hintType in hintTypes.list) {
                    val hintTypeValue = CommonUtil.ЊЊ040AЊЊ040A040A040A(hintType, 1) as Double?
                        ?: throw LuaError(102, "Error", "Invalid value : $hintType  passed in mandatory field : hintTypes for kony.gms.requestHint()")
                    when (hintTypeValue.toInt()) {
                        HINT_TYPE_EMAIL -> builder.setEmailAddressIdentifierSupported(true)
                        HINT_TYPE_PHONE -> builder.setPhoneNumberIdentifierSupported(true)
                        else -> throw LuaError(102, "Error", "Invalid value : $hintType  passed in mandatory field : hintTypes for kony.gms.requestHint()")
                    }
                }
                val nativeParams = params[0] as LuaTable
                // If showCancelButton is missing or not a Boolean, the conversion gives null and
                // the cancel button is shown by default.
                val showCancelButton = CommonUtil.Њ040AЊЊ040A040A040A040A(nativeParams.getTable("showCancelButton")) as Boolean? ?: true
                builder.setHintPickerConfig(CredentialPickerConfig.Builder().setShowCancelButton(showCancelButton).build())
                // The counter and the code are taken under the companion lock. With the counter at
                // 0, the first call uses HINT_REQUEST_CODE + 1, and a second call before any
                // result arrives uses + 2.
                val hintRequestCode = synchronized(HintManager) {
                    requestCounter++
                    KonyMain.HINT_REQUEST_CODE + requestCounter
                }
                // The listener is registered before the launch, and also when no activity is
                // available below.
                registerResultListener(hintRequestCode)
                if (KonyMain.getActivityContext() != null) {
                    val pi = Credentials.getClient(KonyMain.getActivityContext() as Activity).getHintPickerIntent(builder.build())
                    KonyMain.getActivityContext()!!.startIntentSenderForResult(pi.intentSender, hintRequestCode, null, 0, 0, 0)
                }
                else {
                    // Without an activity the picker cannot be launched, so the callback gets
                    // STATUS_FAILED at once.
                    val result = LuaTable()
                    result.setTable("statusCode", STATUS_FAILED)
                    CommonUtil.Ѭ046CѬ046CѬѬѬѬ(result, callback as Function)
                }
            } else {
                val result = LuaTable()
                if (gmsError == 1007) {
                    // Play services classes are not on the classpath
                    result.setTable("statusCode", gmsError)
                } else {
                    // Play services present but not usable; report its own error code too
                    result.setTable("statusCode", 1008)
                    result.setTable("GMSErrorCode", gmsError)
                }
                CommonUtil.Ѭ046CѬ046CѬѬѬѬ(result, callback as Function)
            }
        } else {
            val result = LuaTable()
            result.setTable("statusCode", STATUS_LIBRARY_MISSING)
            CommonUtil.Ѭ046CѬ046CѬѬѬѬ(result, callback as Function)
        }
    }

    private fun getPlayServicesStatus(): Int {
        return try {
            // Returns the Play services ConnectionResult code. A missing class maps to 1007, and
            // any other exception maps to -1 after logging; requestHint reports that -1 as
            // statusCode 1008 with GMSErrorCode -1.
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(KonyMain.getAppContext())
        } catch (e: NoClassDefFoundError) {
            1007
        } catch (e: Exception) {
            KonyApplication.getKonyLoggerInstance().log(0, TAG, e.message)
            -1
        }
    }

    private fun isCredentialsLibraryAvailable(): Boolean {
        return try {
            Class.forName("com.google.android.gms.auth.api.credentials.HintRequest")
            true
        } catch (e: ClassNotFoundException) {
            KonyApplication.getKonyLoggerInstance().log(0, TAG, "play-services-auth library is missing")
            false
        }
    }

    private fun registerResultListener(hintRequestCode: Int) {
        val requestCallback = callback
        val hintResultListener = ActivityResultListener { requestCode, resultCode, data ->
            if (KonyMain.getActivityContext() != null) {
                // Setting a null listener for this code unregisters it, so each listener handles a
                // single result.
                KonyMain.getActivityContext()!!.registerActivityResultListener(requestCode, null)
            }
            // The counter drops again when the result for the most recent code arrives, so that
            // code is reused once its picker has returned.
            synchronized(HintManager) { if (requestCode == KonyMain.HINT_REQUEST_CODE + requestCounter) requestCounter-- }
            var hintData: Any?
            val result = LuaTable()
            // A non-OK result, or an OK result without data, leaves selectedHint null. An OK
            // intent without the credential extra gives a table whose fields are all null.
            if (resultCode == Activity.RESULT_OK && data != null) {
                val user = data.getParcelableExtra<Credential>(Credential.EXTRA_KEY)
                hintData = LuaTable().apply {
                    setTable("id", user?.id)
                    setTable("userFullName", user?.name)
                    setTable("userFirstName", user?.givenName)
                    setTable("userLastName", user?.familyName)
                    setTable("profilePictureURI", user?.profilePictureUri)
                }
            } else {
                hintData = null
            }
            // RESULT_OK becomes 7011, RESULT_CANCELED becomes 7012 and 1002 becomes 7013. Any
            // other result code, such as 5, is passed through unchanged.
            result.setTable("statusCode", STATUS_CODE_MAP[resultCode] ?: resultCode)
            result.setTable("selectedHint", hintData)
            KonyApplication.getKonyLoggerInstance().log(1, TAG, "Hint retrieval resultCode : ${STATUS_CODE_MAP[resultCode]}")
            CommonUtil.Ѭ046CѬ046CѬѬѬѬ(result, requestCallback as Function)
        }

        if (KonyMain.getActContext() != null) {
            KonyMain.getActContext()!!.registerActivityResultListener(hintRequestCode, hintResultListener)
        }
    }

    companion object {
        private const val STATUS_FAILED = 7012
        private const val STATUS_INTERNAL_ERROR = 7013
        private const val HINT_TYPE_EMAIL = 7014
        private const val STATUS_LIBRARY_MISSING = 7010
        private const val STATUS_SUCCESS = 7011
        private const val HINT_TYPE_PHONE = 7015
        private const val ERROR_UNKNOWN_HINT = 1010
        /**
         * Shared by all instances, and read and changed only under the companion lock.
         */
        private var requestCounter: Int = 0
        private const val TAG = "HintManager"
        private val STATUS_CODE_MAP = mapOf(
            Activity.RESULT_CANCELED to STATUS_FAILED,
            Activity.RESULT_OK to STATUS_SUCCESS,
            1002 to STATUS_INTERNAL_ERROR
        )
    }
}
