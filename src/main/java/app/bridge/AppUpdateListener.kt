/*
 * Forwards in-app update install progress from the Play Core listener to a script callback. Each
 * state change builds a fresh LuaTable holding a status code looked up in
 * AppUpdateModule.installStatusCodes, adds byte counts while downloading, and hands that table
 * with listenerCallback to a CommonUtil helper. listenerCallback must be assigned before the first
 * update arrives, because reading an unset lateinit property throws.
 */
package app.bridge

import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.solvavo.android.KonyApplication
import com.solvavo.api.util.CommonUtil
import com.solvavo.vm.Function
import com.solvavo.vm.LuaTable

//Request for app update
object AppUpdateListener : InstallStateUpdatedListener {
    lateinit var listenerCallback: Function
    /**
     * Shared across reports, so its two byte counts are overwritten on each DOWNLOADING update.
     */
    val downloadInfo = LuaTable()
    /**
     * Replaced on each update, so downloadingInfo appears only in DOWNLOADING reports.
     */
    private var statusTable = LuaTable()
    override fun onStateUpdate(state: InstallState) {
        KonyApplication.getKonyLoggerInstance().log(
            1,
            "KonyAppUpdateManager",
            " RequestForAppUpdateListener : InstallStatus : " + state.installStatus()
        )
        statusTable = LuaTable()
        if (state.installStatus() == InstallStatus.DOWNLOADING) {
            downloadInfo.setTable("bytesDownloaded", state.bytesDownloaded())
            downloadInfo.setTable("totalBytes", state.totalBytesToDownload())
            statusTable.setTable("downloadingInfo", downloadInfo)
        }
        statusTable.setTable(
            "statusCode", AppUpdateModule.installStatusCodes.get(state.installStatus())
        )
        CommonUtil.Ѭ046CѬ046CѬѬѬѬ(statusTable, listenerCallback)
    }
}
