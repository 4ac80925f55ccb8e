/*
 * Bridges the androidx biometric prompt to script code that passes its arguments as arrays of
 * script values and gets results back as callbacks or tables. authenticate2 checks the arguments,
 * builds the prompt settings from a script table, stores the script callback in pendingCallback
 * and shows the prompt on the main thread. BiometricAuthCallback then turns each prompt result
 * into a numeric code and text and hands them to sendCallbackMessage, which posts them to the
 * script side. The shared inProgress flag makes a second authenticate2 call, made while a prompt
 * is active, answer 5004 at once. checkFeatureAvailability2 and getStatusForAuthenticationMode2
 * answer at once with per-modality scores or a mapped status code.
 */
package app.bridge

import android.app.KeyguardManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Message
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.solvavo.android.KonyApplication
import com.solvavo.android.KonyMain
import com.solvavo.api.util.CommonUtil
import com.solvavo.ffi.KonyActivityLifeCycleListener
import com.solvavo.vm.Function
import com.solvavo.vm.LuaError
import com.solvavo.vm.LuaNil
import com.solvavo.vm.LuaTable
import java.io.Serializable
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.concurrent.Executor

object FingerprintManagerBridge : KonyActivityLifeCycleListener() {

    const val TAG = "KonyFingerPrintManager"
    /**
     * Set by authenticate2 after the prompt is posted, and cleared by sendCallbackMessage and
     * cancel; while it is true, new authenticate2 calls are answered with 5004 and no prompt is
     * shown.
     */
    private var inProgress: Boolean = false

    private const val AUTH_MODE_BIOMETRIC = 0
    private const val AUTH_MODE_DEVICE_CREDENTIAL = 1

    private const val RESULT_SUCCESS = 5000
    private const val IRIS_MODALITY = "iris"

    /**
     * Returned by getStatusForAuthenticationMode2 for device-credential mode; neither value is a
     * key of errorCodeMapper, so both pass through it unchanged.
     */
    private const val CAN_AUTHENTICATE_CODE = 5000
    private const val NOT_AVAILABLE_CODE = 5005

    private const val FINGERPRINT_MODALITY = "fingerprint"
    /**
     * Scores written per modality by checkFeatureAvailability2: DEFAULT_SCORE (1.0) when the
     * system feature is present, STATUS_UNAVAILABLE (2.0) when it is absent, and
     * STATUS_UNSUPPORTED (3.0) for face or iris at API levels up to P.
     */
    private const val STATUS_UNSUPPORTED = 3.0

    private const val FACE_MODALITY = "face"

    private val keyguardManager =  KonyMain.getAppContext().getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
    /**
     * Bound to the activity context in init and bound again in onCreate; authenticate and cancel
     * always use whichever instance was assigned last.
     */
    private var biometricPrompt: BiometricPrompt
    private var mainExecutor: Executor
    private val biometricManager = BiometricManager.from(KonyMain.getAppContext())

    private const val STATUS_UNAVAILABLE = 2.0
    private const val DEFAULT_SCORE = 1.0

    /**
     * The activity context must be a FragmentActivity, or the cast throws and the object cannot be
     * initialized. Registering as a lifecycle listener is what lets onCreate replace the prompt
     * later.
     */
    init {
        mainExecutor = ContextCompat.getMainExecutor(KonyMain.getActContext() as Context)
        biometricPrompt = BiometricPrompt(KonyMain.getActContext() as FragmentActivity, mainExecutor, BiometricAuthCallback)
        KonyMain.addActivityLifeCycleListener(this)
    }

    private fun runAuthenticate(promptInfo: BiometricPrompt.PromptInfo) {
        biometricPrompt.authenticate(promptInfo)
    }

    /**
     * Gates both the deviceCredentialAllowed option in authenticate2 and the device-credential
     * status in getStatusForAuthenticationMode2.
     */
    private fun isDeviceSecure(): Boolean {
        return keyguardManager.isDeviceSecure
    }

    /**
     * Clears inProgress first, so even with a null callback the next authenticate2 call can show a
     * prompt. The code goes into the bundle as key0 and the text as key1, and the message carries
     * the callback as obj with what = 1. It is synchronized on the same object as authenticate2
     * and cancel.
     */
    @Synchronized
    private fun sendCallbackMessage(resultCode: Int, resultDescription: String, callback: Function?) {
        inProgress = false
        callback?.let {

            val bundle = Bundle(2)
            bundle.putSerializable("key0", resultCode as Serializable)
            bundle.putSerializable("key1", resultDescription as Serializable)
            val message = Message.obtain().apply {
                what = 1
                obj = callback
                data = bundle
            }
            KonyMain.getCurrentThreadHandler () .sendMessage(message)
        }

    }
    
    /**
     * Callback of the latest accepted authenticate2 call; every BiometricAuthCallback result goes
     * to it, and it is never cleared after delivery.
     */
    private var pendingCallback: Function? = null


    // Biometric Prompt Callbacks
    object BiometricAuthCallback : BiometricPrompt.AuthenticationCallback() {

        /**
         * Maps the prompt's error code through errorCodeMapper, so 10 becomes 5002 and 7 becomes
         * 5009, and passes the prompt's own error text through unchanged.
         */
        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            KonyApplication.getKonyLoggerInstance().log(0, TAG," onAuthenticationError() $errorCode -- $errString" )
            sendCallbackMessage(errorCodeMapper(errorCode), errString.toString(), pendingCallback)
        }

        /**
         * Reports 5001 for each rejected attempt; like every result, this also clears inProgress
         * through sendCallbackMessage.
         */
        override fun onAuthenticationFailed() {
            super.onAuthenticationFailed()
            sendCallbackMessage(5001, "Authentication Failed", pendingCallback)
        }

        /**
         * The result object is not inspected; success is always reported as RESULT_SUCCESS (5000)
         * with fixed text.
         */
        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            KonyApplication.getKonyLoggerInstance().log(0, TAG," onAuthenticationSucceeded() ")
            sendCallbackMessage(RESULT_SUCCESS, "Authentication Success", pendingCallback)
        }

    }


    // Maps biometric status and error codes to the result codes reported to the script; other codes pass through
    val errorCodeMapper: (Int) -> Int = { errorCode ->
        when (errorCode) {
            // Shared by the prompt error path and getStatusForAuthenticationMode2, so both report
            // codes in the same 5000 range; a status of 0 becomes 5000, and 11 and 14 both become
            // 5005.
            0 -> 5000
            1 -> 5006
            3 -> 5010
            5 -> 5004
            7 -> 5009
            9 -> 5011
            10 -> 5002
            11, 14 -> 5005
            12 -> 5008
            13 -> 5003
            else -> errorCode
        }
    }

    /**
     * The prompt is shown inside the block passed to KonyMain.runOnMainThread, so the calling
     * thread never calls BiometricPrompt directly.
     */
    @Synchronized
    private fun authenticateOnMainThread(info: BiometricPrompt.PromptInfo) {
       KonyMain.runOnMainThread {
            runAuthenticate(info)
        }
    }

    /**
     * Replaces the executor and prompt from init with ones bound to the activity context current
     * at this call, so later authenticate and cancel calls use that activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        mainExecutor = ContextCompat.getMainExecutor(KonyMain.getActContext() as Context)
        biometricPrompt = BiometricPrompt(KonyMain.getActContext() as FragmentActivity, mainExecutor, BiometricAuthCallback)
    }
    
    /**
     * Cancels through the prompt assigned most recently and clears inProgress directly; this
     * method posts no callback message itself.
     */
    @Synchronized
    fun cancel() {
        biometricPrompt.cancelAuthentication()
        inProgress = false
    }

    /**
     * Expects params[0] to be a table whose list holds modality names; a null or non-table first
     * argument throws LuaError. For example, a list with "fingerprint" on a device that has that
     * feature yields fingerprint = 1.0, while "face" at API P or lower yields 3.0 with no lookup.
     */
    fun checkFeatureAvailability2(params: Array<Any>?):  LuaTable{

        val resultTable = LuaTable()
        if (params?.get(0)!= null && params[0] is LuaTable){
            val modalities = (params[0] as LuaTable).list

            for (modality in modalities) {
                var status = STATUS_UNSUPPORTED
                when {
                    modality == FACE_MODALITY -> {
                        // Face and iris are probed only above Android P; at lower levels status
                        // keeps STATUS_UNSUPPORTED (3.0), and that value is still written to the
                        // result.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P
                        ) {
                            val appContext = KonyMain.getAppContext()
                            // Looks up a class and a method by names built at run time, invokes
                            // the method on the application context and casts the result to
                            // PackageManager.
                            val method: Method = Class.forName(StringDecoder.decode("",
                                    (XorShiftRandom.nextInt() xor 0xc8e61b24.toInt()).toChar(),
                                    (Xoroshiro128Plus.seedInt() xor 0x9384e485.toInt()).toChar(),
                                    (RingSeedGenerator.warmUpRing() xor 0x49faf104).toChar()))
                                .getMethod(StringDecoder.decode("",
                                    (Xoroshiro128Plus.seedInt() xor 0x9384e445.toInt()).toChar(),
                                    (SplitMix64.nextSeedInt() xor 0x1f68be36).toChar(),
                                    (SplitMix64.nextSeedInt() xor 0x1f68be8c).toChar()))
                            // Unwraps InvocationTargetException, so the exception thrown inside
                            // the invoked method reaches the caller instead of the reflection
                            // wrapper.
                            val packageManager = try {
                                method.invoke(appContext)
                            } catch (e: InvocationTargetException) {
                                throw e.cause!!
                            }
                            status = if((packageManager as PackageManager).hasSystemFeature("android.hardware.biometrics.face")) {
                                DEFAULT_SCORE
                            } else {
                                STATUS_UNAVAILABLE
                            }
                        }
                    }
                    // Uses the same reflective lookup and scoring as the face branch but checks
                    // the iris feature.
                    modality == IRIS_MODALITY -> {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P
                        ) {
                            val appContext = KonyMain.getAppContext()
                            val method: Method = Class.forName(StringDecoder.decode("",
                                    (RingSeedGenerator.warmUpRing() xor 0x49faf1b8).toChar(),
                                    (RingSeedGenerator.warmUpRing() xor 0x49faf1df).toChar(),
                                    (XorShiftRandom.nextInt() xor 0xc8e61be5.toInt()).toChar()))
                                .getMethod(StringDecoder.decodeInterned("",
                                    (SplitMix64.nextSeedInt() xor 0x1f68be49).toChar(),
                                    (SplitMix64.nextSeedInt() xor 0x1f68be88).toChar()))
                            val packageManager = try {
                                method.invoke(appContext)
                            } catch (e: InvocationTargetException) {
                                throw e.cause!!
                            }
                            status = if((packageManager as PackageManager).hasSystemFeature("android.hardware.biometrics.iris")) {
                                DEFAULT_SCORE
                            } else {
                                STATUS_UNAVAILABLE
                            }
                        }
                    }
                    // Unlike face and iris, fingerprint has no API-level check, so it always
                    // scores 1.0 or 2.0.
                    modality == FINGERPRINT_MODALITY -> {
                        val appContext = KonyMain.getAppContext()
                        val method: Method = Class.forName(StringDecoder.decodeInterned("",
                                (RingSeedGenerator.warmUpRing() xor 0x49faf177).toChar(),
                                (XorShiftRandom.nextInt() xor 0xc8e61be6.toInt()).toChar()))
                            .getMethod(StringDecoder.decodeInterned("",
                                (SplitMix64.nextSeedInt() xor 0x1f68be7c).toChar(),
                                (Xoroshiro128Plus.seedInt() xor 0x9384e4e9.toInt()).toChar()))
                        val packageManager = try {
                            method.invoke(appContext)
                        } catch (e: InvocationTargetException) {
                            throw e.cause!!
                        }
                        status = if((packageManager as PackageManager).hasSystemFeature("android.hardware.fingerprint")) {
                            DEFAULT_SCORE
                        } else {
                            STATUS_UNAVAILABLE
                        }
                    }

                    // Unknown modalities are left out of the result
                    else -> {
                        continue
                    }

                }
                // The modality is used as the key exactly as given, so a repeated name overwrites
                // its earlier entry with the same score.
                resultTable.setTable(modality, status)
            }

        }else{
            throw LuaError(0, TAG, "Invalid arguments for checkFeatureAvailability()")
        }

        return resultTable
    }

    
    /**
     * Takes params as [mode as a Double, callback Function, options LuaTable]; fewer than three
     * items or other types throw LuaError. Only mode 0 is accepted, so device credentials can be
     * reached only through the deviceCredentialAllowed option.
     */
    @Synchronized
    fun authenticate2(params: Array<Any>?) {

        if (params is Array<Any> && params.size >= 3) {

            if (params[0] is Double && params[1] is Function && params[2] is LuaTable) {
                val authenticationMode: Int = (params[0] as Double).toInt()

                if (authenticationMode != AUTH_MODE_BIOMETRIC) {
                    throw LuaError(
                        0, TAG, "Invalid authenticationMode")
                }

                // A request made while another is active gets 5004 with empty text on its own
                // callback, and pendingCallback keeps pointing at the first caller.
                if(inProgress) {
                    // sendCallbackMessage clears inProgress, so the flag is set back to true right
                    // after it for the prompt that is still showing.
                    sendCallbackMessage(
                        5004,
                        "",
                        params[1] as Function
                    )
                    // The prompt that is showing stays in progress
                    inProgress = true
                    return
                }

                val builder = BiometricPrompt.PromptInfo.Builder()
                (params[2] as LuaTable).apply {

                    // promptMessage is required and becomes the title; a missing or non-string
                    // value throws before pendingCallback changes.
                    val promptMessage: Any = getTable("promptMessage")
                    if (promptMessage !is String) {
                        throw LuaError(
                            0, TAG, "Invalid prompt Message"
                        )
                    }
                    builder.setTitle(promptMessage)

                    // Optional strings: nil or absent values are skipped, and non-string values
                    // are ignored without error.
                    getTable("subTitle")?.takeIf { it != LuaNil.nil }?.let {
                        if (it is String) {
                            builder.setSubtitle(it)
                        }
                    }

                    getTable("description")?.takeIf { it != LuaNil.nil }?.let {
                        if (it is String) {
                            builder.setDescription(it)
                        }
                    }

                    var isDeviceCredentialsFlow = false
                    // Enabled only when the value converts strictly to true and the device is
                    // secure; on a device that is not secure, the option is dropped and the
                    // biometric-only prompt with a negative button is used.
                    getTable("deviceCredentialAllowed")?.takeIf { it != LuaNil.nil }?.let {
                        val isAllowed = CommonUtil.getStrictBooleanValue(it)
                        isAllowed?.let {
                            if (it is Boolean && it && isDeviceSecure()) {
                                builder.setDeviceCredentialAllowed(it)
                                isDeviceCredentialsFlow = true
                            }
                        }
                    }
                    // This is mandatory param for biometric authentication
                    if (!isDeviceCredentialsFlow)
                        // The negative text is set only in the biometric-only flow, because the
                        // builder rejects negative text combined with device credentials and also
                        // rejects a prompt that has neither. A missing or non-string
                        // negativeButtonText falls back to "Negative Button".
                        builder.setNegativeButtonText(
                            (getTable("negativeButtonText").takeIf { it is String } as CharSequence?)
                                ?: "Negative Button")

                    // Passed on only when the value converts strictly to a boolean; otherwise the
                    // builder's default is kept.
                    getTable("confirmationRequired")?.takeIf { it != LuaNil.nil }?.let {
                        val confirmationRequired = CommonUtil.getStrictBooleanValue(it)
                        confirmationRequired?.let { param ->
                            if (param is Boolean) {
                                builder.setConfirmationRequired(param)
                            }
                        }
                    }
                }

                // Stored before the prompt is shown, so every BiometricAuthCallback result reaches
                // this caller.
                pendingCallback = params[1] as Function

                authenticateOnMainThread(builder.build())
                // Set after the prompt is posted; the result callbacks go through
                // sendCallbackMessage, which locks the same monitor as this method, so they cannot
                // clear the flag before this line runs.
                inProgress = true
            } else {
                throw LuaError(
                    0, TAG, "Invalid arguments for authenticate()")
            }
        } else {
            throw LuaError(
                0, TAG, "Invalid arguments for authenticate()")
        }
    }

    
    /**
     * Returns a one-element array holding the mapped status for params[0]. Mode 0 asks
     * BiometricManager.canAuthenticate, whose code goes through errorCodeMapper (0 becomes 5000);
     * mode 1 reports 5000 or 5005 from isDeviceSecure. Any other mode, or an empty or null array,
     * throws LuaError.
     */
    fun getStatusForAuthenticationMode2(params: Array<Any>?): Array<Any?> {
        val hasParams = params is Array<Any> && params.size != 0

        if (hasParams) {
            // The first item must be a Double; toInt truncates it, so 1.7 selects mode 1.
            val authenticationMode: Int = (params!![0] as Double).toInt()

            val result = when(authenticationMode) {
                AUTH_MODE_BIOMETRIC -> {
                    biometricManager.canAuthenticate()
                }

                AUTH_MODE_DEVICE_CREDENTIAL -> {
                    if(isDeviceSecure())
                        CAN_AUTHENTICATE_CODE
                    else
                        NOT_AVAILABLE_CODE
                }
                else -> {
                    throw LuaError(
                        0, TAG, "Invalid param for getStatusForAuthenticationMode()")
                }
            }
            return arrayOf<Any?>(errorCodeMapper(result))
        } else {
            throw LuaError(
                0, TAG, "Invalid arguments for getStatusForAuthenticationMode()")
        }
    }


}
