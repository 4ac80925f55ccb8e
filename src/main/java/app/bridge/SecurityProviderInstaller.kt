package app.bridge

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller
import com.solvavo.android.KonyApplication
import com.solvavo.android.KonyMain
import com.solvavo.api.util.CommonUtil
import com.solvavo.ffi.ActivityResultListener
import com.solvavo.vm.Function
import com.solvavo.vm.LuaError
import com.solvavo.vm.LuaTable

/**
 * Bridges ProviderInstaller to Lua callbacks. Each instance keeps the latest status callback,
 * dialog listener and dialog flag, while the request code counter and installed flag in the
 * companion are shared by all instances.
 */
class SecurityProviderInstaller : ActivityResultListener {

    private var statusCallback: Function? = null
    private var showUpdateDialog = false
    private var updateDialogListener: Function? = null

    /**
     * Called when security provider Installation is successful.
     *
     * Sends success result to the callback function, provided by the
     * user.
     *
     */
    private fun onInstallSucceeded() {
        // Set before the callback runs, so isInstalled already reads true inside it.
        installed = true
        KonyApplication.getKonyLoggerInstance().log(
                1, TAG, " onProviderInstalled success callback ")
        sendResult(statusCallback, ConnectionResult.SUCCESS, SUCCESS_STATUS)
    }

    /**
     * Deliver error code and status code to the dialogRequestCallback
     * provided by the user.
     *
     *
     * Called after [showErrorDialog] triggers context
     * and activity result handler.
     */
    private fun deliverResult(gmsErrorCode: Int, statusCode: Int) {
        val context = KonyMain.getActContext() as Context?
        if (context != null) {
            (context as KonyMain?)!!.registerActivityResultListener(requestCodeCounter + 1699, null)
        }

        // Undoes the increment made in showErrorDialog, so the next dialog gets the same code
        // again, 1700 when the counter starts at 0.
        synchronized<Unit>(SecurityProviderInstaller) { requestCodeCounter -= 1 }

        val dialogCallback = updateDialogListener
        if (dialogCallback != null) {
            // For an activity result the table carries only the status code; the result code
            // passed in as gmsErrorCode is not added.
            if (statusCode == ACTIVITY_RESULT_STATUS) {
                val responseTable = LuaTable()
                responseTable.setTable(STATUS_CODE_KEY, statusCode)

                CommonUtil.Ѭ046CѬ046CѬѬѬѬ(responseTable, updateDialogListener!!)
            } else {
                sendResult(dialogCallback, gmsErrorCode, statusCode)
            }
        }
    }

    /**
     * On provider Installation failed.
     *
     * @param errorCode error code of installation failure.
     */
    private fun handleInstallFailed(errorCode: Int, intent: Intent?) {
        KonyApplication.getKonyLoggerInstance().log(
                1, TAG, " onProviderInstallFailed eroor code :: $errorCode")
        // Checked first, so while Play services is updating the result is always SERVICE_UPDATING
        // with UPDATE_REQUIRED_STATUS, and no dialog is shown.
        if (isServiceInvalid) {
            sendResult(statusCallback, ConnectionResult.SERVICE_UPDATING, UPDATE_REQUIRED_STATUS)
        } else if (GoogleApiAvailability.getInstance().isUserResolvableError(errorCode)) {
            // DIALOG_SHOWN_STATUS is sent even when showUpdateDialog is false and no dialog
            // appears.
            sendResult(statusCallback, errorCode, DIALOG_SHOWN_STATUS)
            if (showUpdateDialog) {
                showErrorDialog(errorCode)
            }
        } else {
            sendResult(statusCallback, errorCode, GMS_NOT_AVAILABLE_STATUS)
        }
    }

    /**
     *
     * Returns true if Google Play services reports that it is currently being updated.
     */
    private val isServiceInvalid: Boolean
        get() {
            val errorCode = GoogleApiAvailability.getInstance()
                    .isGooglePlayServicesAvailable(KonyApplication.getAppContext())
            return errorCode == ConnectionResult.SERVICE_UPDATING
        }

    /**
     * Displays the dialog ,provided by GMS API for resolving errors.
     *
     * @param errorCode error code of installation failure.
     */
    private fun showErrorDialog(errorCode: Int) {
        // Indicate the installation error.
        val context = KonyMain.getActContext() as Context?
        if (context != null) {
            val availability = GoogleApiAvailability.getInstance()
            val activity = context as KonyMain?
            val requestCode: Int
            synchronized<Unit>(SecurityProviderInstaller) {
                // Request codes are offset by 1699. With the counter at 0, the first dialog uses
                // 1700.
                requestCode = ++requestCodeCounter + 1699
            }
            // Registered before the dialog is shown, so the resolution activity's result reaches
            // onActivityResult.
            activity!!.registerActivityResultListener(requestCode, this)
            val dialog = availability.getErrorDialog(
                    activity,
                    errorCode,
                    requestCode
            ) { dialog -> onDialogDismissed(errorCode, dialog) }
            // getErrorDialog returns null when the code has no resolution, and then nothing is
            // shown.
            dialog?.show()
        } else {
            // if activity context is not available.
            KonyApplication.getKonyLoggerInstance().log(
                    0, TAG,
                    "context not available , unable to show security provider update request "
            )
            // This goes to the dialog listener, not to the status callback.
            sendResult(
                    updateDialogListener, errorCode,
                    CONTEXT_UNAVAILABLE_STATUS
            )
        }

    }

    /**
     * When the error dialog is dismissed without resolving the error situation,
     * Dialog cancelled status is sent as result to the callback, provided by the user.
     *
     */
    private fun onDialogDismissed(errorCode: Int, dialog: DialogInterface) {
        deliverResult(errorCode, DIALOG_CANCELLED_STATUS)
    }

    /**
     * Triggered when an activity exited, after being started by [showErrorDialog].
     * ,Through dialog button clicks.
     **/
    override fun onActivityResult(reqCode: Int, result: Int, data: Intent?) {
        deliverResult(result, ACTIVITY_RESULT_STATUS)
    }


    /**
     * Runs on the caller's thread. The status callback is used only here and is not stored. A
     * missing dialog flag or listener keeps the value from an earlier call.
     */
    fun installSecurityProvider(controlData: LuaTable) {
        var status = INSTALL_FAILED_STATUS
        // These defaults stand when NoClassDefFoundError or another exception is caught:
        // INSTALL_FAILED_STATUS with error code 1.
        var gmsErrorCode = 1
        val gmsStatusFunction = controlData.getTable(STATUS_CALLBACK_KEY) as? Function
                ?: throw LuaError(101, "Error", "Invalid API KEY parameter 'statuscallback' for kony.gms.installSecurityProvider")

        // When the converted value is null, the previous setting is kept, which starts as false.
        showUpdateDialog = CommonUtil.Њ040AЊЊ040A040A040A040A(controlData.getTable(SHOW_UPDATE_DIALOG_KEY)) as Boolean?
                ?: showUpdateDialog
        val triggerDialogCallback = controlData.getTable(UPDATE_DIALOG_LISTENER_KEY) as? Function
        if (triggerDialogCallback != null) {
            updateDialogListener = triggerDialogCallback
        } else {
            KonyApplication.getKonyLoggerInstance().log(
                    3, TAG, " dialogRequestCallback not provided ")
        }

        try {
            // Updates the security provider if needed.
            ProviderInstaller.installIfNeeded(KonyApplication.getAppContext())
            installed = true
            status = SUCCESS_STATUS
            gmsErrorCode = ConnectionResult.SUCCESS

        } catch (e: GooglePlayServicesNotAvailableException) {
            gmsErrorCode = e.errorCode
            status = GMS_NOT_AVAILABLE_STATUS
        } catch (e: GooglePlayServicesRepairableException) {
            gmsErrorCode = e.connectionStatusCode
            // SERVICE_UPDATING replaces the repairable code, and no dialog is offered.
            status = if (isServiceInvalid) {
                gmsErrorCode = ConnectionResult.SERVICE_UPDATING
                UPDATE_REQUIRED_STATUS
            } else {
                if (showUpdateDialog) {
                    // The dialog is shown on the main thread; the status callback receives
                    // DIALOG_SHOWN_STATUS below.
                    val dialogErrorCode = gmsErrorCode
                    KonyMain.runOnMainThread { showErrorDialog(dialogErrorCode) }
                }
                DIALOG_SHOWN_STATUS
            }
        } catch (e: NoClassDefFoundError) {
            KonyApplication.getKonyLoggerInstance().log(
                    2, TAG, " GMS library is not available :" + e.message)
        } catch (e: Exception) {
            // reported below with the failure status
        }
        sendResult(gmsStatusFunction, gmsErrorCode, status)
    }

    fun installSecurityProviderAsync(controlData: LuaTable) {
        var gmsErrorCode = 0

        val gmsStatusFunction = controlData.getTable(STATUS_CALLBACK_KEY) as? Function
                ?: throw LuaError(101, "Error", "Invalid API KEY parameter 'statuscallback' for kony.gms.installSecurityProviderAsync")
        // Stored because the async listener reports through this field. A later call replaces it.
        statusCallback = gmsStatusFunction

        showUpdateDialog = CommonUtil.Њ040AЊЊ040A040A040A040A(controlData.getTable(SHOW_UPDATE_DIALOG_KEY)) as Boolean?
                ?: showUpdateDialog
        val triggerDialogCallback = controlData.getTable(UPDATE_DIALOG_LISTENER_KEY) as? Function
        if (triggerDialogCallback != null) {
            updateDialogListener = triggerDialogCallback
        } else {
            KonyApplication.getKonyLoggerInstance().log(
                    3, TAG, " dialogRequestCallback not provided ")
        }

        // Provides callbacks for installation success /failure.
        KonyMain.runOnMainThread { installAsync(gmsErrorCode, gmsStatusFunction) }
    }

    /**
     * Attempts to install security provider asynchronously and triggers callbacks.
     * If the installation cannot be started, a failure result is sent to the status callback.
     *
     * @param gmsErrCode         error code of installation.
     * @param gmsStatusFunction  function to be triggered when the installation cannot be started.
     */
    private fun installAsync(gmsErrCode: Int, gmsStatusFunction: Any?) {
        var gmsErrCode = gmsErrCode
        try {
            ProviderInstaller.installIfNeededAsync(KonyApplication.getAppContext(), object : ProviderInstaller.ProviderInstallListener {

                override fun onProviderInstalled() {
                    onInstallSucceeded()
                }

                override fun onProviderInstallFailed(errorCode: Int, intent: Intent?) {
                    handleInstallFailed(errorCode, intent)
                }
            })
            // On a successful start, results arrive through the listener only, so the failure
            // report below is skipped.
            return
        } catch (e: NoClassDefFoundError) {
            KonyApplication.getKonyLoggerInstance().log(
                    2, TAG, " GMS library is not available :" + e.message)
        } catch (e: Exception) {
            // reported below with the failure status
        }
        gmsErrCode = 1
        sendResult(gmsStatusFunction, gmsErrCode, INSTALL_FAILED_STATUS)
    }

    /**
     * Send the provider Installation status to as result, to the callback
     * provided by the user in Lua Table format.
     *
     * @param gmsStatusFunction function to be triggered for returning
     *                          result to the user.
     * @param gmsErrorCode      error code of installation attempt.
     * @param status            installation attempt status.
     */
    fun sendResult(gmsStatusFunction: Any?, gmsErrorCode: Int, status: Int) {
        if (gmsStatusFunction != null) {
            val resultTable = LuaTable()
            resultTable.setTable(STATUS_CODE_KEY, status)
            resultTable.setTable(InstallerConstants.GMS_ERROR_CODE_KEY, gmsErrorCode)
            // Cancelled and context-unavailable results leave out the showUpdateDialog key.
            if (status != DIALOG_CANCELLED_STATUS && status != CONTEXT_UNAVAILABLE_STATUS) {
                resultTable.setTable(SHOW_UPDATE_DIALOG_KEY, showUpdateDialog)
            }
            // A non-null value that is not a Function makes this cast throw ClassCastException.
            CommonUtil.Ѭ046CѬ046CѬѬѬѬ(resultTable, gmsStatusFunction as Function)
        }
    }


    companion object {

        val TAG = "ProviderInstaller"
        private val SUCCESS_STATUS = 1006
        private val UPDATE_REQUIRED_STATUS = 1005
        private val CONTEXT_UNAVAILABLE_STATUS = 1009
        val DIALOG_CANCELLED_STATUS = 1002
        private val DIALOG_SHOWN_STATUS = 1003
        private val INSTALL_FAILED_STATUS = 1007
        private val GMS_NOT_AVAILABLE_STATUS = 1004
        val ACTIVITY_RESULT_STATUS = 1001
        private val STATUS_CODE_KEY = "statusCode"
        private val STATUS_CALLBACK_KEY = "statusCallback"
        private val SHOW_UPDATE_DIALOG_KEY = "showUpdateDialog"
        private val UPDATE_DIALOG_LISTENER_KEY = "updateDialogListener"
        private val REQUEST_FLAG = 1
        private var requestCodeCounter = 0
        /**
         * Set by both install paths and never reset to false.
         */
        private var installed = false

        /**
         * Publicly accessible field which indicates whether provider is installed or not.
         *
         * @return boolean ,true if security provider is installed or updated.
         */
        val isInstalled: Boolean
            get() = installed
    }
}
