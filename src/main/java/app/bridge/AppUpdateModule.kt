/*
 * Connects script calls to Play in-app updates: every public entry point except
 * unregisterUpdateListener reads a LuaTable argument whose statusCallback must be a Function, and
 * throws LuaError otherwise. Update requests and checks first rule out a missing network and then
 * a Play Services or Play Core problem, and each of these reports a status table and ends the
 * call; completion runs only the Play Services check. Past those checks, work goes through the one
 * AppUpdateManager held in the companion, whose tasks finish asynchronously. Their listeners turn
 * Play Core values into numeric codes through the companion maps, put them in a LuaTable and hand
 * it with the callback to a CommonUtil helper, while any task failure goes through sendError.
 */
package app.bridge

import android.app.Activity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallException
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.solvavo.android.KonyApplication
import com.solvavo.android.KonyMain
import com.solvavo.api.util.CommonUtil
import com.solvavo.ffi.KonyActivityLifeCycleListener
import com.solvavo.vm.Function
import com.solvavo.vm.LuaError
import com.solvavo.vm.LuaTable
import java.util.Vector

/**
 * Tag passed with every log call in this file and used as the LuaError source for invalid
 * arguments.
 */
private const val logTag = "KonyAppUpdateManager"

class AppUpdateModule: KonyActivityLifeCycleListener() {

    /**
     * The maps and the manager live here, so every instance shares one manager and one set of code
     * translations.
     */
    companion object {
        // Play Core install status -> callback status code
        val installStatusCodes = mapOf(
            11 to 5011,
            1 to 5017,
            2 to 5016,
            3 to 5015,
            5 to 5013,
            6 to 5012,
            4 to 5014,
            0 to 5018,
        )
        /**
         * Only these four availability values are mapped, so a lookup on any other value returns
         * null.
         */
        private val updateAvailabilityCodes = mapOf(
            UpdateAvailability.UPDATE_AVAILABLE to 5027,
            UpdateAvailability.UPDATE_NOT_AVAILABLE to 5028,
            UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS to 5029,
            UpdateAvailability.UNKNOWN to 5030,
        )
        // Result code of the update flow -> callback status code
        private val startUpdateResultCodes = mapOf(
            0 to 5020,
            -1 to 5021,
            1 to 5022,
        )
        /**
         * Created once from the application context, so it never holds an activity; the activity
         * is supplied separately when a flow starts.
         */
        val appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(KonyMain.getAppContext())
    }
    /**
     * Returns true after it has reported a problem, and false only when Play Services reports
     * SUCCESS and the Play Core class can be loaded, so callers proceed only on false.
     */
    private fun reportPlayServicesError(statusCallback: Function): Boolean {
        val status = getPlayServicesStatus()
        var statusKey = "statusCode"
        val eTable = when {
            // Play Services library is absent
            status == 1007 -> LuaTable()
            // Both branches return from the whole method, so eTable is assigned only by the 1007
            // and else branches.
            status == ConnectionResult.SUCCESS -> if (isPlayCoreMissing()) {
                LuaTable().apply{ setTable("statusCode", 5032) }.also {
                    CommonUtil.Ѭ046CѬ046CѬѬѬѬ(it, statusCallback)
                }
                return true
            } else {
                return false
            }
            else -> LuaTable().apply{
                setTable("statusCode", 1008)
                statusKey = "GMSErrorCode"
            }
        }
        // For 1007 the key stays statusCode, giving {statusCode: 1007}; for any other status, e.g.
        // 2, the table becomes {statusCode: 1008, GMSErrorCode: 2}.
        eTable.setTable(statusKey, status)
        CommonUtil.Ѭ046CѬ046CѬѬѬѬ(eTable, statusCallback)
        return true
    }

    /**
     * Loading the class by name catches the case where Play Services is present but the Play Core
     * library is not bundled.
     */
    private fun isPlayCoreMissing() = try {
            Class.forName("com.google.android.play.core.appupdate.AppUpdateManager")
            false
        } catch (e: ClassNotFoundException) {
            KonyApplication.getKonyLoggerInstance().log(0, logTag, "GooglePlay Core Library is missing")
            true
        }

    /**
     * Shared failure path for all task listeners; every error is reported under status 5031.
     */
    private fun sendError(exc: Exception, statusCallback: Function) {
        // An InstallException carries its own Play Core error code; any other exception is
        // reported as -2.
        val errCode = when(exc) {
            is InstallException -> exc.errorCode
            else -> -2
        }
        // The message may be null, and it is stored in the table as it is.
        val errMsg = exc.message
        KonyApplication.getKonyLoggerInstance().log(1, logTag, "Error : $errCode - $errMsg")
        LuaTable().apply {
            setTable("statusCode", 5031)
            setTable("updateErrorCode", errCode)
            setTable("updateErrorMessage", errMsg)
        }.also { CommonUtil.Ѭ046CѬ046CѬѬѬѬ(it, statusCallback) }
    }

    /**
     * Returns the ConnectionResult value, 1007 when the Play Services classes cannot be loaded, or
     * -1 when the call throws anything else.
     */
    private fun getPlayServicesStatus() = try {
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(KonyMain.getAppContext())
    } catch (e: NoClassDefFoundError) {
        1007
    } catch (e: Exception) {
        KonyApplication.getKonyLoggerInstance().log(0, logTag, e.message)
        -1
    }

    /**
     * Returns true after reporting 5019 when no network is active, so callers can chain it with ||
     * ahead of the Play Services check.
     */
    private fun reportNoNetwork(statusCallback: Function) =
        if (!(KonyMain.isNetworkActive())) {

            LuaTable().apply{ setTable("statusCode", 5019) }.also {
                CommonUtil.Ѭ046CѬ046CѬѬѬѬ(it, statusCallback)
            }
            KonyApplication.getKonyLoggerInstance().log(1, logTag, "NO_ACTIVE_NETWORK")
            true
        } else false

    /**
     * The lock covers only validation and attaching listeners; the listener bodies run later, when
     * the tasks complete, outside it.
     */
    @Synchronized
    fun requestAppUpdate(params: Array<Any>) {
        // luaParams.get(0) containing a callback
        var isImmediate = false

        if (params.isNotEmpty() && params[0] is LuaTable) {
            val param = params[0] as LuaTable
            val statusCallback = param.getTable("statusCallback")
            if (statusCallback is Function) {
                // The network check runs first, so with no network the Play Services state is
                // never queried or reported.
                if (reportNoNetwork(statusCallback) || reportPlayServicesError(statusCallback)) return
                // When there is no activity context, 5023 is reported and the method returns
                // before any update info is requested.
                KonyMain.getActContext()?.run {}
                    ?: LuaTable().apply{ setTable("statusCode", 5023) }.also {
                        CommonUtil.Ѭ046CѬ046CѬѬѬѬ(it, statusCallback)
                        return KonyApplication.getKonyLoggerInstance().log(
                            0,
                            logTag,
                            "requestForAppUpdate() not allowed in background"
                        )
                    }

                // The helper result is cast to Double?; e.g. 5026.0 becomes 5026 and selects
                // IMMEDIATE, while null or any other value, such as 5025, leaves FLEXIBLE.
                val updateTypeFlag = CommonUtil.ЊЊ040AЊЊ040A040A040A(param.getTable("updateType"), 1) as Double?
                if (updateTypeFlag != null && updateTypeFlag.toInt() == 5026) isImmediate = true
                //Now we have the valid mandatory parametes. We can continue now.
                val appUpdateInfoTask = appUpdateManager.appUpdateInfo
                 // Both listeners are attached to the same task, so exactly one of them runs, once
                 // the update info arrives or fails.
                 appUpdateInfoTask.run {
                     addOnSuccessListener { info ->
                         val avlCode = info.updateAvailability()
                         KonyApplication.getKonyLoggerInstance().log(1, logTag, "updateAvailability : $avlCode")
                         when (avlCode) {
                             // An update already in progress is resumed through the same flow as a
                             // new one, as long as the chosen type is allowed.
                             UpdateAvailability.UPDATE_AVAILABLE,
                             UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> {
                                 val updateOption = if (isImmediate) AppUpdateType.IMMEDIATE else AppUpdateType.FLEXIBLE
                                 if (info.isUpdateTypeAllowed(updateOption))
                                     // The activity context is read again here because the
                                     // listener runs later than the earlier null check.
                                     appUpdateManager.startUpdateFlow(
                                         info,
                                         KonyMain.getActContext() as Activity,
                                         AppUpdateOptions.defaultOptions(updateOption)
                                     ).run {
                                         // The result code is translated twice, once for the log
                                         // and once for the callback; e.g. -1 becomes 5021.
                                         addOnSuccessListener { resultCode ->
                                             KonyApplication.getKonyLoggerInstance().log(
                                                 1, logTag,
                                                 "startUpdateFlow resultCode : ${startUpdateResultCodes[resultCode]}"
                                             )
                                             CommonUtil.Ѭ046CѬ046CѬѬѬѬ(LuaTable().apply {
                                                 setTable("statusCode", startUpdateResultCodes[resultCode])
                                             }, statusCallback)
                                         }
                                         addOnFailureListener { sendError(it, statusCallback) }
                                     }
                                 else {
                                     // When the type is not allowed, an update in progress reports
                                     // 5029 and an available update reports 5024.
                                     val eTable = when (avlCode) {
                                         UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> {
                                             KonyApplication.getKonyLoggerInstance().log(
                                                 1,
                                                 logTag, "DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS"
                                             )
                                             LuaTable().apply{ setTable("statusCode", 5029) }
                                         }
                                         else -> {
                                             KonyApplication.getKonyLoggerInstance().log(
                                                 1,
                                                 logTag, "$updateOption : UPDATE_TYPE_NOT_ALLOWED"
                                             )
                                             LuaTable().apply{ setTable("statusCode", 5024) }
                                         }
                                     }
                                     CommonUtil.Ѭ046CѬ046CѬѬѬѬ(eTable, statusCallback)
                                 }
                             }
                             // These two values are listed in updateAvailabilityCodes, so each
                             // maps to a defined code.
                             UpdateAvailability.UNKNOWN,
                             UpdateAvailability.UPDATE_NOT_AVAILABLE -> {
                                 LuaTable().apply{
                                     setTable("statusCode", updateAvailabilityCodes[avlCode])
                                 }.also { CommonUtil.Ѭ046CѬ046CѬѬѬѬ(it, statusCallback) }
                             }
                             else -> {
                                 // Any availability value not handled above is reported as 5030,
                                 // the same code used for UNKNOWN, and logged at a different
                                 // level.
                                 LuaTable().apply{ setTable("statusCode", 5030) }.also {
                                     CommonUtil.Ѭ046CѬ046CѬѬѬѬ(it, statusCallback)
                                 }
                                 KonyApplication.getKonyLoggerInstance().log(
                                     2, logTag,
                                     "Error : New UpdateAvailability code encountered"
                                 )
                             }
                         }
                     }
                     // A failure to fetch update info goes to sendError, so the callback still
                     // receives a status.
                     addOnFailureListener { exc -> sendError(exc, statusCallback) }
                 }
            }
            else throw LuaError(
                0,
                logTag,
                "Invalid mandatory arguments for kony.application.requestForAppUpdate()"
            )
        } else throw LuaError(
            0,
            logTag,
            "Invalid arguments for kony.application.requestForAppUpdate()"
        )
    }

    @Synchronized
    fun unregisterUpdateListener() {
        // Removes the same AppUpdateListener object that registerUpdateListener adds to the shared
        // manager.
        appUpdateManager.unregisterListener(AppUpdateListener)
    }

    @Synchronized
    fun registerUpdateListener(params: Array<Any>) {

        if (params.isNotEmpty() && params[0] is LuaTable) {
            val param = params[0] as LuaTable
            val statusCallback = param.getTable("statusCallback")
            if (statusCallback is Function) {
                // The callback is stored on AppUpdateListener before registration, and a later
                // call overwrites it.
                AppUpdateListener.listenerCallback = statusCallback
                appUpdateManager.registerListener(AppUpdateListener)
            }
            else throw LuaError(
                0,
                logTag,
                "Invalid mandatory arguments for kony.application.registerAppUpdateListener()"
            )
        } else throw LuaError(
            0,
            logTag,
            "Invalid arguments for kony.application.registerAppUpdateListener()"
        )
    }

    @Synchronized
    fun checkForAppUpdate(params: Array<Any>) {

        if (params.isNotEmpty() && params[0] is LuaTable) {
            val param = params[0] as LuaTable
            val statusCallback = param.getTable("statusCallback")
            if (statusCallback is Function) {
                // Same pre-checks and order as requestAppUpdate, but no activity is needed because
                // no flow is started.
                if (reportNoNetwork(statusCallback) || reportPlayServicesError(statusCallback)) return
                val appUpdateInfoTask = appUpdateManager.appUpdateInfo
                appUpdateInfoTask.run {
                    addOnSuccessListener { info ->
                        val allowedTypes = Vector<Int>(2)
                        // Allowed types are reported with the same codes requestAppUpdate accepts;
                        // if both are allowed the vector holds [5025, 5026], and if neither is
                        // allowed it stays empty.
                        if (info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) allowedTypes.add(5025)
                        if (info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) allowedTypes.add(5026)
                        val statusRetrieved = LuaTable().apply {
                            // 5033 marks a successful retrieval, while the availability status
                            // itself goes under a separate key.
                            setTable("statusCode", 5033)
                            setTable("updateAvailabilityStatus",
                                updateAvailabilityCodes[info.updateAvailability()])
                            setTable("updateTypesAllowed", allowedTypes)
                            setTable("updateVersionCode", info.availableVersionCode())
                            setTable("stalenessDays", info.clientVersionStalenessDays())
                            setTable("updatePriority", info.updatePriority())
                            setTable("totalBytes", info.totalBytesToDownload())
                            setTable("bytesDownloaded", info.bytesDownloaded())
                            // Install statuses missing from installStatusCodes give null here.
                            setTable("installStatus", installStatusCodes[info.installStatus()])
                            setTable("packageName", info.packageName())
                        }
                        CommonUtil.Ѭ046CѬ046CѬѬѬѬ(statusRetrieved, statusCallback)
                    }
                    addOnFailureListener { exc -> sendError(exc, statusCallback) }
                }
            }
            else throw LuaError(
                0,
                logTag,
                "Invalid mandatory arguments for kony.application.checkForAppUpdate()"
            )
        } else throw LuaError(
            0,
            logTag,
            "Invalid arguments for kony.application.checkForAppUpdate()"
        )

    }
    @Synchronized
    fun completeAppUpdate(params: Array<Any>) {
        if (params.isNotEmpty() && params[0] is LuaTable) {
            val param = params[0] as LuaTable
            val statusCallback = param.getTable("statusCallback")
            if (statusCallback is Function) {
                // Only Play Services is checked; there is no network or activity check before
                // completing.
                if (reportPlayServicesError(statusCallback)) return
                //Proceed
                appUpdateManager.completeUpdate().run {
                    // Only failures reach the callback; a successful completion sends it nothing.
                    addOnFailureListener { exc -> sendError(exc, statusCallback) }
                }
            }
            else throw LuaError(
                0,
                logTag,
                "Invalid mandatory arguments for kony.application.completeAppUpdate()"
            )
        } else throw LuaError(
            0,
            logTag,
            "Invalid arguments for kony.application.completeAppUpdate()"
        )
    }
}
