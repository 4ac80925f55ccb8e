/*
 * Bridges script calls to the AndroidX biometric APIs: it shows authentication prompts, answers
 * capability and status queries, and drives enrollment through system settings screens. Results
 * reach the script asynchronously as Messages sent to the current thread handler, with the script
 * callback as the message obj and Android result codes turned into 5000-range status codes through
 * lookup maps. authenticate3 stores statusCallback for AuthenticationListener to use, and
 * enrollBiometrics3 stores enrollCallback for startEnrollment and onActivityResult to use. The
 * authenticating flag stops a second prompt from starting while one is pending. The object
 * registers itself as a lifecycle listener, so settings screens it launches report back through
 * onActivityResult, and onCreate binds a new prompt to each created activity.
 */
package app.bridge

import android.app.KeyguardManager
import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.provider.Settings
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import androidx.biometric.BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED
import androidx.biometric.BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE
import androidx.biometric.BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED
import androidx.biometric.BiometricManager.BIOMETRIC_SUCCESS
import androidx.biometric.BiometricPrompt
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

object FingerprintManager: KonyActivityLifeCycleListener() {
    /**
     * The three request codes tell onActivityResult which settings screen has returned: biometric
     * enroll on API R and later, fingerprint enroll before R, and new device credential.
     */
    private const val REQUEST_BIOEMTRIC_R = 7111
    private const val REQUEST_BIOEMTRIC = 7112
    private const val REQUEST_CREDENTIAL = 7113
    /**
     * The only authenticationMode that authenticate3 accepts.
     */
    private const val MODE_FINGERPRINT = 0

    private var keyguardManager: KeyguardManager
    private val biometricManager:BiometricManager
    /**
     * Script numbers arrive as Doubles, so the keys are 4.0, 5.0 and 6.0; convertAuthenticators
     * ORs the matching flags together.
     */
    private val luaAuthenticatorFlags = mapOf(4.0 to BIOMETRIC_STRONG,5.0 to BIOMETRIC_WEAK, 6.0 to DEVICE_CREDENTIAL)
    /**
     * Turns BiometricPrompt.AuthenticationResult.authenticationType into a status code; for
     * example, a biometric result (2) is reported as 5013.
     */
    private val lowLevelStatusMap = mapOf(-1 to 5012,2 to 5013,1 to 5014)
    /**
     * Maps BiometricPrompt error codes and BiometricManager.canAuthenticate results to status
     * codes. For example, ERROR_USER_CANCELED (10) becomes 5002, BIOMETRIC_SUCCESS (0) becomes
     * 5000 and BIOMETRIC_ERROR_UNSUPPORTED (-2) becomes 5015. Callers pass through any code that
     * has no entry.
     */
    private val errorStatusMap = mapOf(10 to 5002,13 to 5003,5 to 5004,14 to 5005,1 to 5006,11 to 5007,12 to 5008,7 to 5009,3 to 5010,9 to 5011,0 to 5000,-2 to 5015,-1 to 5016)
    private lateinit var statusCallback:Function
    private var biometricPrompt:BiometricPrompt? = null
    /**
     * Set once a prompt has been shown and cleared by postResult or cancelAuthentication, so
     * authenticate3 can reject overlapping calls with 5004.
     */
    private var authenticating = false
    private lateinit var enrollCallback: Function

    /**
     * Runs on first access to the object. The prompt is created here only if an activity already
     * exists; otherwise showPrompt or onCreate creates it later.
     */
    init {
        keyguardManager =KonyMain.getAppContext().getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        biometricManager = BiometricManager.from(KonyMain.getAppContext())
        if(KonyMain.getActContext()!=null)
            biometricPrompt = BiometricPrompt(KonyMain.getActContext() as FragmentActivity, AuthenticationListener)
        LifecycleDispatcher.addListener(this)
    }

    /**
     * Sends every prompt outcome to statusCallback, which authenticate3 assigns before showing the
     * prompt.
     */
    object AuthenticationListener : BiometricPrompt.AuthenticationCallback() {
        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            KonyApplication.getKonyLoggerInstance().log(0, "KonyFingerPrintManager", " onAuthenticationError() $errorCode -- $errString")
            val authInfo = LuaTable()
            authInfo.setTable("authenticationType",null)
            // Known codes are mapped, for example ERROR_LOCKOUT (7) becomes 5009, and any other
            // code is passed through unchanged.
            postResult(errorStatusMap[errorCode]?:errorCode,errString.toString(),statusCallback,authInfo)
        }

        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            KonyApplication.getKonyLoggerInstance().log(0, "KonyFingerPrintManager", " onAuthenticationSucceeded() ")
            val authInfo = LuaTable()
            authInfo.setTable("authenticationType",lowLevelStatusMap.get(result.authenticationType))
            postResult(5000,"Authentication Success",statusCallback,authInfo)

        }

        /**
         * Called for each rejected attempt while the prompt stays open; postResult still reports
         * 5001 and clears authenticating.
         */
        override fun onAuthenticationFailed() {
            super.onAuthenticationFailed()
            val authInfo = LuaTable()
            authInfo.setTable("authenticationType",null)
            postResult(5001,"Authentication Failed",statusCallback,authInfo);
        }
    }

    /**
     * Builds a bitmask from a list of script numbers. For example, {5.0, 6.0} gives BIOMETRIC_WEAK
     * or DEVICE_CREDENTIAL. An unknown value makes get return null, so !! throws and the exception
     * becomes a LuaError. An empty list returns 0.
     */
    private fun convertAuthenticators(table: LuaTable):Int {
        var allowedAuthenticator = 0;
        for (authenticator in table.list) {
            try{
                allowedAuthenticator = allowedAuthenticator or luaAuthenticatorFlags.get(authenticator)!!
            } catch (e:Exception) {
                throw LuaError(0, "KonyFingerPrintManager","Invalid value for authenticators : $authenticator")
            }
        }
        return allowedAuthenticator
    }
    /**
     * Delivers an authentication result as three bundle entries (status code, message and authInfo
     * table) under keys key0 to key2, with what = 1 and the callback as obj. It clears
     * authenticating first, so any reported result lets a new authenticate3 call proceed.
     */
    @Synchronized private fun postResult(errcode:Int, message:String?, callback: Function, authInfo:LuaTable?) {
        authenticating = false
        val data = Bundle(3)
        data.putSerializable("key0", errcode as Serializable)
        data.putSerializable("key1", message as Serializable?)
        data.putSerializable("key2", authInfo as Serializable?)
        val message = Message.obtain()
        message.what = 1
        message.obj = callback
        message.data = data
        KonyMain.getCurrentThreadHandler().sendMessage(message)
    }
    /**
     * Creates the prompt lazily when no activity existed at init. authenticate is posted to the
     * main thread, so the call returns before the prompt appears.
     */
    @Synchronized private  fun showPrompt(promptInfo:BiometricPrompt.PromptInfo) {
        if(biometricPrompt == null)
            biometricPrompt = BiometricPrompt(KonyMain.getActContext() as FragmentActivity, AuthenticationListener)
        KonyMain.runOnMainThread { biometricPrompt?.authenticate(promptInfo) }
    }
    /**
     * Like postResult, but the bundle holds a single table with statusCode under key0; enrollment
     * and availability errors use this shape.
     */
    private fun postStatus(callback:Any?,statusCode:Int){
        val table = LuaTable();
        table.setTable("statusCode",statusCode)
        val data = Bundle(2)
        data.putSerializable("key0", table as Serializable)
        val msg = Message.obtain();
        msg.what = 1
        msg.obj = callback
        msg.data = data
        KonyMain.getCurrentThreadHandler().sendMessage(msg)
    }

    private fun isDeviceSecure():Boolean {
        return keyguardManager.isDeviceSecure
    }

    // Resolves a no-argument getter on the app context reflectively; its result is the package manager
    private fun reflectPackageManager(className: String, methodName: String): PackageManager {
        val appContext = KonyMain.getAppContext()
        val method = Class.forName(className).getMethod(methodName)
        val result = try {
            method.invoke(appContext)
        } catch (e: InvocationTargetException) {
            throw e.cause!!
        }
        return result as PackageManager
    }

    /**
     * The first parameter allows the device-credential path and the second allows the biometric
     * path; enrollBiometrics3 passes its isFallbackAllowed and isBioAllowed. Biometric-allowed
     * calls check credentials first when both are allowed and fall back to weak biometrics when
     * the device is not secure. Credential-only calls launch the new-password screen or report
     * 5018 if a credential already exists.
     */
    private fun startEnrollment(isDeviceCredentialAllowed:Boolean,deviceAuthAllowed:Boolean) {
        if(deviceAuthAllowed) {
            var authCode= -1;  //Dummy to return in case of Exceptions
            try {
                //  Device Authentication -> need to check if Device Credentials are enabled
                if(isDeviceCredentialAllowed && deviceAuthAllowed) {
                    if(!isDeviceSecure()){
                        // Re-enters with credentials disabled, so the same call continues into the
                        // weak-biometric check below.
                        startEnrollment(false,true)
                        return
                    }
                    postStatus(enrollCallback,5018)
                    return
                }
                authCode = biometricManager.canAuthenticate(BIOMETRIC_WEAK)
            } catch (e:Exception) {
                // With no credential fallback, a failed capability check is reported as 5019;
                // otherwise the credential-only branch is tried.
                if(!isDeviceCredentialAllowed) {
                    KonyApplication.getKonyLoggerInstance().log(2, "KonyFingerPrintManager",e.message)
                    postStatus(enrollCallback,5019);
                    return
                }
                startEnrollment(true,false)
            }
            when(authCode) {
                BIOMETRIC_SUCCESS -> postStatus(enrollCallback,5018)
                BIOMETRIC_ERROR_NONE_ENROLLED -> {
                    // No fingerprint is enrolled yet, so the system enrollment screen opens, and
                    // the outcome arrives in onActivityResult under REQUEST_BIOEMTRIC.
                    val settingsIntent = Intent(Settings.ACTION_FINGERPRINT_ENROLL);
                    KonyMain.getActContext().startActivityForResult(settingsIntent,REQUEST_BIOEMTRIC);
                }
                BIOMETRIC_ERROR_UNSUPPORTED, BIOMETRIC_ERROR_NO_HARDWARE-> postStatus(enrollCallback,5019);
                else -> postStatus(enrollCallback,errorStatusMap[authCode]?:authCode);

            }
         } else {
            // Only Device Auth Allowed
            if(!isDeviceSecure()) {
                val settingsIntent = Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
                KonyMain.getActContext().startActivityForResult(settingsIntent,REQUEST_CREDENTIAL)
           }else {
                postStatus(enrollCallback,5018)
            }
        }

    }
    /**
     * Expects the arguments (mode, callback, settings table) and throws a LuaError for a wrong
     * shape or mode. A missing activity is reported as 5022 and a pending prompt as 5004. It then
     * builds PromptInfo from the settings and shows it. Build or show failures are reported as
     * 5015 through the callback instead of being thrown.
     */
    @Synchronized fun authenticate3(args : Array<Any>?) {
        if(args == null || args.size < 3) throw LuaError(0, "KonyFingerPrintManager","Invalid arguments for authenticate()")
        if(args[0] !is Double || args[1] !is Function || args[2] !is LuaTable) throw LuaError(0, "KonyFingerPrintManager","Invalid arguments for authenticate()")
        val mode = (args[0] as Double).toInt()
        var isDeviceCredentialAllowed = false;
        if(mode != MODE_FINGERPRINT) throw LuaError(0, "KonyFingerPrintManager","Invalid authenticationMode")
        if(KonyMain.getActContext()==null) {
            postStatus(args[1],5022)
            return
        }
        if(authenticating) {
            // postResult clears authenticating, so the next line restores it.
            postResult(5004,"",args[1] as Function,null)
            // The prompt that is showing stays in progress
            authenticating = true
            return
        }
        val promptInfoBuilder = BiometricPrompt.PromptInfo.Builder()
        var message: Any?
        val settingsTable = args[2] as LuaTable
        // promptMessage is required and becomes the title; subTitle and description are optional
        // and skipped when nil or not a string.
        message = settingsTable.getTable("promptMessage")
        if(message !is String) throw LuaError(0, "KonyFingerPrintManager","Invalid prompt Message")
        promptInfoBuilder.setTitle((message as String))
        message = settingsTable.getTable("subTitle");
        message = if(message == LuaNil.nil) null else message
        if(message is String) {
            promptInfoBuilder.setSubtitle((message as String))
        }
        message = settingsTable.getTable("description");
        message = if(message == LuaNil.nil) null else message
        if(message is String) {
            promptInfoBuilder.setDescription((message as String))
        }
        val isDeviceCredentialSet = settingsTable.getTable("authenticators");
        // Without an authenticators list, the older deviceCredentialAllowed flag is used. It takes
        // effect only on a secure device, so on an insecure device the prompt stays biometric-only
        // and gets a negative button.
        if (isDeviceCredentialSet == LuaNil.nil) {
            var isFallbackToPinAllowable: Any? = settingsTable.getTable("deviceCredentialAllowed");
            isFallbackToPinAllowable = if (isFallbackToPinAllowable == LuaNil.nil) null else isFallbackToPinAllowable
            val allowDeviceCredentials = CommonUtil.getStrictBooleanValue(isFallbackToPinAllowable)
            if (allowDeviceCredentials!=null) {
                val tempBool = (allowDeviceCredentials as Boolean)
                if (tempBool) {
                    if (!isDeviceSecure()) {
                        isDeviceCredentialAllowed = false
                    } else {
                        isDeviceCredentialAllowed = true
                        promptInfoBuilder.setDeviceCredentialAllowed(true)
                    }
                }
            }
        }
        else if (isDeviceCredentialSet is LuaTable && isDeviceCredentialSet.size() > 0) {
                val allowedAuthenticator = convertAuthenticators(isDeviceCredentialSet)
                 promptInfoBuilder.setAllowedAuthenticators(allowedAuthenticator)
                val isDCRequired = allowedAuthenticator and DEVICE_CREDENTIAL
                if (isDCRequired != 0)    isDeviceCredentialAllowed = true
        }   else {
            // Reached when authenticators is present but is not a table or is empty.
            throw LuaError(0, "KonyFingerPrintManager", "Invalid values for authenticators")
        }
        // PromptInfo.Builder rejects biometric-only prompts that have no negative button, so a
        // fixed label is supplied when none is given.
        if(!isDeviceCredentialAllowed) {
            var fallbackTitle: Any? = settingsTable.getTable("negativeButtonText");
            fallbackTitle = if(fallbackTitle==LuaNil.nil) null else fallbackTitle;
            if(fallbackTitle!=null && fallbackTitle is String ) {
                promptInfoBuilder.setNegativeButtonText((fallbackTitle as String))
            } else promptInfoBuilder.setNegativeButtonText("Negative Button")
        }
        var confirmationRequired: Any? = settingsTable.getTable("confirmationRequired")
        confirmationRequired = if(confirmationRequired == LuaNil.nil) null else confirmationRequired
        // confirmationRequired is applied only when getStrictBooleanValue yields a Boolean; other
        // values are ignored.
        if(confirmationRequired != null) {
            confirmationRequired = CommonUtil.getStrictBooleanValue(confirmationRequired)
            if(confirmationRequired is Boolean) {
                promptInfoBuilder.setConfirmationRequired((confirmationRequired as Boolean))
            }
        }
        // Assigned before the prompt is shown, because AuthenticationListener reads it for every
        // outcome.
        statusCallback = (args[1] as Function)
        var promptInfo: BiometricPrompt.PromptInfo

        try {
            promptInfo = promptInfoBuilder.build()
            showPrompt(promptInfo);
            authenticating = true
        } catch (e:Exception) {
            KonyApplication.getKonyLoggerInstance().log(2,"KonyFingerPrintManager",e.message)
            postResult(5015,e.message,statusCallback,null)
        }
    }
    /**
     * Takes a list of feature names and returns a table keyed by each recognised name: 1.0 when
     * the feature is present and 2.0 when it is absent. Unknown names are left out of the result.
     */
    fun checkFeatureAvailability3(args : Array<Any>?) : LuaTable {
        if(args?.get(0) !is LuaTable) throw LuaError(0, "KonyFingerPrintManager","Invalid arguments for checkFeatureAvailability()")
        val resultTable = LuaTable()
        for(x in ((args[0] as LuaTable).list)) {
            // Face and iris are reported as 3.0 on API P and older without being queried;
            // fingerprint is always queried.
            when (x) {
                "fingerprint" -> resultTable.setTable(x,if(reflectPackageManager(
                        StringDecoder.decodeInterned("", (Xoroshiro128Plus.seedInt() xor 0x9384e40f.toInt()).toChar(), (XorShiftRandom.nextInt() xor 0xc8e61be4.toInt()).toChar()),
                        StringDecoder.decodeInterned("", (RingSeedGenerator.warmUpRing() xor 0x49faf1da).toChar(), (RingSeedGenerator.warmUpRing() xor 0x49faf103).toChar()))
                        .hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) 1.0 else 2.0)
                "face"-> resultTable.setTable(x,if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) 3.0 else { if(reflectPackageManager(
                        StringDecoder.decodeInterned("", (XorShiftRandom.nextInt() xor 0xc8e61b43.toInt()).toChar(), (SplitMix64.nextSeedInt() xor 0x1f68be88).toChar()),
                        StringDecoder.decode("", (Xoroshiro128Plus.seedInt() xor 0x9384e420.toInt()).toChar(), (XorShiftRandom.nextInt() xor 0xc8e61bab.toInt()).toChar(), (RingSeedGenerator.warmUpRing() xor 0x49faf101).toChar()))
                        .hasSystemFeature(PackageManager.FEATURE_FACE)) 1.0 else 2.0 })
                "iris" -> resultTable.setTable(x,if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) 3.0 else { if(reflectPackageManager(
                        StringDecoder.decodeInterned("", (XorShiftRandom.nextInt() xor 0xc8e61b8e.toInt()).toChar(), (RingSeedGenerator.warmUpRing() xor 0x49faf107).toChar()),
                        StringDecoder.decodeInterned("", (SplitMix64.nextSeedInt() xor 0x1f68bede).toChar(), (SplitMix64.nextSeedInt() xor 0x1f68be8f).toChar()))
                        .hasSystemFeature(PackageManager.FEATURE_IRIS)) 1.0 else 2.0 }) }
        }
        return resultTable
    }
    /**
     * Returns a single-element array. Mode 0 checks biometrics, with BIOMETRIC_WEAK when no
     * options table is given or with the given authenticators otherwise. Mode 1 checks only
     * whether the device is secure, giving 5000 or 5005.
     */
    fun getStatusForAuthenticationMode3(args : Array<Any>?): Array<Any> {
        if(args == null || args.size == 0 ||  !(args[0] is Double)) throw LuaError(0, "KonyFingerPrintManager","Invalid params for getStatusForAuthenticationMode()")
        var status = -1;
       val mode = (args[0] as Double).toInt()
       when (mode) {
            0 -> {
               if (args.size < 2 || args[1] !is LuaTable) {
                   KonyApplication.getKonyLoggerInstance().log(0, "KonyFingerPrintManager", "getStatusForAuthenticationMode() invoked with default Weak Authenticator")
                   try {
                       status = biometricManager.canAuthenticate(BIOMETRIC_WEAK)
                   } catch (e:Exception) {
                       // -2 is BIOMETRIC_ERROR_UNSUPPORTED's value, so errorStatusMap reports it
                       // as 5015.
                       status = -2;
                       KonyApplication.getKonyLoggerInstance().log(2, "KonyFingerPrintManager",e.message)
                   }
               }
               else {
                   val allowedAuthenticators = (args[1] as LuaTable).getTable("authenticators")
                   if(allowedAuthenticators !is LuaTable || allowedAuthenticators.size() <= 0) {
                       throw LuaError(0, "KonyFingerPrintManager", "Invalid values for authenticators")
                   }
                   try {
                       val allowed = convertAuthenticators(allowedAuthenticators)
                       status = biometricManager.canAuthenticate(allowed)
                   } catch (e:Exception) {
                       // Already a status code with no map entry, so it is returned as is; this
                       // also covers an unknown authenticator value, because that LuaError is
                       // caught here.
                       status = 5015;
                       KonyApplication.getKonyLoggerInstance().log(2, "KonyFingerPrintManager",e.message)
                   }
               }
           }
            1 -> {
                status = if(isDeviceSecure()) 5000 else 5005
            }
            else -> throw LuaError(0, "KonyFingerPrintManager","Invalid param for getStatusForAuthenticationMode()")
        }
        // Raw canAuthenticate results are mapped; for example, BIOMETRIC_ERROR_NONE_ENROLLED (11)
        // is returned as 5007.
        return arrayOf <Any>(errorStatusMap[status]?:status);
    }
    /**
     * Requires a config table holding authenticators and callback. The callback receives 5018 when
     * something is already enrolled, 5019 when enrollment is unavailable, 5022 without an
     * activity, or the settings-screen outcome later through onActivityResult.
     */
    fun enrollBiometrics3(args : Array<Any>?) {
        if(args == null || args.size == 0 ||  args[0] !is LuaTable) throw LuaError(0, "KonyFingerPrintManager","Invalid params for enrollBiometrics()")
        val configTable = args[0] as LuaTable
        var accessControl = DEVICE_CREDENTIAL;
        var isBioAllowed = false;
        var isFallbackAllowed = false;
        var isStrongAllowed = false;
        if((configTable.getTable("authenticators")==LuaNil.nil) or (configTable.getTable("callback")==LuaNil.nil)) {
            throw LuaError(101, "Error", "Null or invalid object passed")
        }
        else if(configTable.getTable("authenticators") is LuaTable && (configTable.getTable("authenticators") as LuaTable).size()>0) {
            accessControl = convertAuthenticators((configTable.getTable("authenticators")) as LuaTable);
        } else accessControl =  DEVICE_CREDENTIAL
        enrollCallback = configTable.getTable("callback") as Function
        if(KonyMain.getActContext() != null) {
            // BIOMETRIC_WEAK's bits include BIOMETRIC_STRONG's, so a WEAK entry also sets
            // isStrongAllowed, while a STRONG-only list leaves isBioAllowed false.
            isStrongAllowed = (accessControl and BIOMETRIC_STRONG) and BIOMETRIC_STRONG == BIOMETRIC_STRONG
            isFallbackAllowed = (accessControl and DEVICE_CREDENTIAL) and DEVICE_CREDENTIAL == DEVICE_CREDENTIAL
            isBioAllowed = ((accessControl and BIOMETRIC_WEAK) and BIOMETRIC_WEAK) == BIOMETRIC_WEAK
            // On API R and later, one canAuthenticate call covers the whole mask; before R,
            // enrollment goes through startEnrollment.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)) {
                val canAuth: Int
                try {
                    canAuth = biometricManager.canAuthenticate(accessControl)
                } catch (e: Exception) {
                    postStatus(enrollCallback, 5015);
                    KonyApplication.getKonyLoggerInstance().log(2, "KonyFingerPrintManager", e.message);
                    return;
                }
                when (canAuth) {
                    BIOMETRIC_SUCCESS -> {
                        postStatus(enrollCallback, 5018);
                        return;
                    }
                    BIOMETRIC_ERROR_NONE_ENROLLED -> {
                        // The allowed-authenticators extra limits the enrollment screen to the
                        // same mask that was checked.
                        val settingsIntent = Intent(Settings.ACTION_BIOMETRIC_ENROLL);
                        settingsIntent.putExtra(Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED, accessControl)
                        KonyMain.getActContext().startActivityForResult(settingsIntent, REQUEST_BIOEMTRIC_R);
                        return;
                    }
                    BIOMETRIC_ERROR_UNSUPPORTED, BIOMETRIC_ERROR_NO_HARDWARE -> {
                        // reported as unavailable below
                    }
                    else -> {
                        postStatus(enrollCallback, errorStatusMap[canAuth] ?: canAuth);
                        return;
                    }
                }
            }
            else if(!isFallbackAllowed && !isBioAllowed && isStrongAllowed) {
                // strong-only biometrics cannot be enrolled here; reported as unavailable below
            }
            else {
                // Credential or weak-biometric enrollment is handled by startEnrollment, which
                // reports to enrollCallback itself.
                startEnrollment(isFallbackAllowed,isBioAllowed);
                return;
            }
            // Reached for unsupported or missing hardware on R and later, and for strong-only
            // requests before R.
            postStatus(enrollCallback, 5019)
            }else {
            postStatus(enrollCallback,5022)
            return
        }

    }

    @Synchronized
    fun cancelAuthentication() {
        // authenticating is cleared only when both an activity and a prompt exist; otherwise it
        // keeps its value.
        if (KonyMain.getActContext() != null)
            if(biometricPrompt != null){
                biometricPrompt!!.cancelAuthentication()
                authenticating = false
            }
    }

    /**
     * Turns the return from an enrollment or credential screen into 5020 or 5021 on
     * enrollCallback. On R and later the resultCode decides, and resultCode values other than 0 to
     * 3 post nothing. Before R, device state is checked again: device security after a credential
     * request, or canAuthenticate(BIOMETRIC_WEAK) after a fingerprint request.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data);
        when (requestCode) {
            REQUEST_BIOEMTRIC_R, REQUEST_BIOEMTRIC, REQUEST_CREDENTIAL -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (resultCode == 1 || resultCode == 3)
                        postStatus(enrollCallback, 5020)
                    else  if ((resultCode == 0) || (resultCode == 2))
                        postStatus(enrollCallback, 5021)
                } else if (requestCode == REQUEST_CREDENTIAL) {
                    val canAuth: Boolean;
                    canAuth = isDeviceSecure();
                    if (canAuth)     postStatus(enrollCallback, 5020);
                    else postStatus(enrollCallback, 5021)
                } else {
                    var canAuth: Int;
                    try {
                        canAuth = biometricManager.canAuthenticate(BIOMETRIC_WEAK);
                    }
                    catch (e: Exception) {
                        postStatus(enrollCallback, 5019);
                        KonyApplication.getKonyLoggerInstance().log(2, "KonyFingerPrintManager", e.message);
                        return;
                    }
                    if (canAuth == BIOMETRIC_SUCCESS)
                        postStatus(enrollCallback, 5020);
                    else
                        postStatus(enrollCallback, 5021)
                }
            }
        }
    }
    /**
     * Each created activity gets a new prompt, so later authenticate calls use the current
     * activity rather than one that may have been destroyed.
     */
    override fun onCreate(savedInstanceBundle: Bundle?) {
        biometricPrompt = BiometricPrompt(KonyMain.getActContext() as FragmentActivity,  AuthenticationListener)
    }
}
