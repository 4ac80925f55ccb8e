/*
 * Bridges Android NFC foreground dispatch to script callbacks for scanning tags. As a lifecycle
 * listener, onCreate builds the PendingIntent that onResume hands to enableForegroundDispatch, so
 * onCreate must run first, and onPause turns dispatch off again. Discovered tags arrive through
 * onNewIntent into handleIntent, which wraps each Tag as a JS NfcTag and delivers it only while a
 * scan started by startScan is active. The scan flag, the two callbacks and the timeout timer are
 * shared by startScan, stopScan, the timeout and handleIntent, and resetScan clears them together.
 */
package app.bridge

import android.app.PendingIntent
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NdefMessage
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Build
import android.os.Bundle
import com.solvavo.android.KonyApplication
import com.solvavo.android.KonyMain
import com.solvavo.api.util.CommonUtil
import com.solvavo.ffi.KonyActivityLifeCycleListener
import com.solvavo.vm.Function
import com.solvavo.vm.LuaError
import com.solvavo.vm.LuaNil
import com.solvavo.vm.LuaTable
import com.solvavo.vmintf.KonyJSVM

internal object NfcManager : KonyActivityLifeCycleListener() {
    const val ERROR_SCAN_TIMEOUT = 1
    const val ERROR_SCAN_CANCELLED = 2
    const val ERROR_SCAN_TERMINATED = 3
    const val ERROR_TAG_UNSUPPORTED = 4
    const val ERROR_CODE_5 = 5
    const val ERROR_CODE_6 = 6
    const val ERROR_CODE_7 = 7
    const val ERROR_CODE_8 = 8
    const val ERROR_NO_PERMISSION = 9
    const val ERROR_NFC_DISABLED = 10
    const val ERROR_CODE_101 = 101
    const val ERROR_CODE_102 = 102
    const val ERROR_CODE_103 = 103
    const val ERROR_CODE_104 = 104
    private const val logTag = "VoltMXNFCManager"
    private const val SCAN_CONTINUOUSLY_KEY = "scanContinuously"
    private const val SCAN_TIMEOUT_KEY = "scanTimeOut"
    const val ERROR_CODE_KEY = "errorCode"
    const val ERROR_MESSAGE_KEY = "errorMessage"

    /**
     * Supplies the message text for error reports; codes with no entry here, such as ERROR_CODE_6
     * or ERROR_CODE_101, give null.
     */
    val errorMessages: Map<Int, String> =
        mapOf(
            ERROR_SCAN_TIMEOUT to "Scan time out",
            ERROR_SCAN_CANCELLED to "Scan cancelled by user",
            ERROR_SCAN_TERMINATED to "Scan terminated",
            ERROR_TAG_UNSUPPORTED to "The tag is not supported.",
            ERROR_CODE_5 to "No Tag available to read.",
            ERROR_UNKNOWN to "NFC Unknown Error while read or write operation",
            ERROR_NO_PERMISSION to "NFC permission is not added to manifest",
            ERROR_NFC_DISABLED to "NFC is not enabled from settings"
        )

    /**
     * Set only in onCreate; onResume reads it, so a resume before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pendingIntent: PendingIntent
    /**
     * Both callbacks are set by startScan and cleared by resetScan.
     */
    private var tagFoundCallback: Function? = null
    private var errorCallback: Function? = null
    private var scanInProgress = false

    // default timeout is one minute
    private var timeoutMillis: Long = 60 * 1000L
    /**
     * One instance is kept so the same object is passed to scheduleTimer and to removeTimer.
     */
    private val timeoutRunnable = Runnable { onScanTimeout() }
    /**
     * Like timeoutMillis, this keeps its last value across scans, because startScan only
     * overwrites it when the config holds the key.
     */
    private var continuousScan = true
    const val ERROR_UNKNOWN = 99999

    private fun invokeTagFoundCallback(tags: Array<NfcTag>) {
        val nfcTags = LuaTable()
        tags.forEach { tag -> nfcTags.add(tag) }
        CommonUtil.Ѭ046CѬ046CѬѬѬѬ(nfcTags, tagFoundCallback)
    }

    /**
     * Runs when the scan timer fires: reports ERROR_SCAN_TIMEOUT to the error callback and then
     * clears the scan state.
     */
    private fun onScanTimeout() {
        if (errorCallback == null) {
            KonyApplication.getKonyLoggerInstance().log(2, logTag, "erro callback not supplied")
            throw LuaError(ERROR_CODE_101, "Error", "errorCallback is NULL")
        }

        KonyApplication.getKonyLoggerInstance().log(2, logTag, "NFC scan time out")
        invokeErrorCallback(ERROR_SCAN_TIMEOUT, errorMessages[ERROR_SCAN_TIMEOUT])
        resetScan()
    }

    private fun handleIntent(intent: Intent?) {

        if (NfcAdapter.ACTION_NDEF_DISCOVERED == intent?.action) {
            KonyApplication.getKonyLoggerInstance().log(0, logTag, "VoltMXNFCManager ACTION_NDEF_DISCOVERED")
            // In this branch the tag is read only when the intent carries NDEF messages; without
            // them the code goes straight to the continuous-scan check.
            val messages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES)
            if (null != messages) {
                val tag = intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG)
                if (null == tag) {
                    KonyApplication.getKonyLoggerInstance().log(2, logTag, "NFC tag is null")
                    invokeErrorCallback(ERROR_CODE_5, errorMessages[ERROR_CODE_5])
                    return
                } else {
                    val nfcTag = tag.toJsTag()
                    nfcTag.setMessages(messages.map { it as NdefMessage })

                    // A tag found while no scan is active is wrapped but never delivered.
                    if (scanInProgress) {
                        if (null == tagFoundCallback) {
                            // The scan is reset before throwing so the timer and the stored
                            // callbacks do not outlive the failed delivery.
                            resetScan()
                            KonyApplication.getKonyLoggerInstance().log(2, logTag, "NFC tag found callback is null")
                            throw LuaError(ERROR_CODE_101, "Error", "tagFoundCallback is NULL")
                        }

                        invokeTagFoundCallback(arrayOf(nfcTag))
                    }
                }
            }
            // In single-shot mode any NDEF intent ends the scan, whether or not a tag was
            // delivered.
            if (!continuousScan) {
                resetScan()
            }

        } else if (NfcAdapter.ACTION_TAG_DISCOVERED == intent?.action) {
            KonyApplication.getKonyLoggerInstance().log(0, logTag, "VoltMXNFCManager ACTION_TAG_DISCOVERED")
            val tag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(NfcAdapter.EXTRA_TAG, Tag::class.java)
            } else {
                intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG)
            }
            if (null == tag) {
                KonyApplication.getKonyLoggerInstance().log(2, logTag, "NFC tag is null")
                invokeErrorCallback(ERROR_CODE_5, errorMessages[ERROR_CODE_5])
            } else {
                val nfcTag = tag.toJsTag()
                // Messages are optional here: a plain tag with no NDEF data is still delivered,
                // just without messages.
                val messages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES)
                if (messages != null) {
                    nfcTag.setMessages(messages.map { it as NdefMessage })
                }

                if (scanInProgress) {
                    if (null == tagFoundCallback) {
                        resetScan()
                        KonyApplication.getKonyLoggerInstance().log(2, logTag, "NFC tag found callback is null")
                        throw LuaError(ERROR_CODE_101, "Error", "tagFoundCallback is NULL")
                    }
                    invokeTagFoundCallback(arrayOf(nfcTag))
                }
                if (!continuousScan) {
                    resetScan()
                }
            }
        }
    }

    private fun startTimeout() {
        KonyMain.scheduleTimer(timeoutRunnable, null, timeoutMillis)
    }

    /**
     * Builds a script-side voltmx.nfc.JSNFCTag object with the Android Tag as its argument and
     * casts the result to NfcTag.
     */
    private fun Tag.toJsTag(): NfcTag = KonyJSVM.createJSObject(
        "voltmx.nfc.JSNFCTag", arrayOf(this)
    ) as NfcTag

    private fun invokeErrorCallback(
        errorCode: Int, errorMessage: String?
    ) {
        // The table carries the code and the text under errorCode and errorMessage; the text is
        // null for codes missing from errorMessages.
        val errorTable = LuaTable()
        errorTable.setTable(ERROR_CODE_KEY, errorCode)
        errorTable.setTable(ERROR_MESSAGE_KEY, errorMessage)
        CommonUtil.Ѭ046CѬ046CѬѬѬѬ(errorTable, errorCallback)
    }

    private fun resetScan() {
        // The timer is cancelled first so a pending timeout cannot fire after the scan has ended.
        cancelTimeout()
        scanInProgress = false
        tagFoundCallback = null
        errorCallback = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // SINGLE_TOP makes dispatched tag intents reach the running activity through onNewIntent
        // instead of starting a new instance.
        val intent = Intent(KonyMain.getAppContext(), KonyMain.getActContext().javaClass).apply {
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        KonyApplication.getKonyLoggerInstance().log(0, logTag, "VoltMXNFCManager on onCrate called")
        // From Android 12 a mutability flag is required; FLAG_MUTABLE lets the NFC service add the
        // tag extras to the intent.
        pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                KonyMain.getAppContext(), 0, intent, PendingIntent.FLAG_MUTABLE
            )
        } else {
            PendingIntent.getActivity(
                KonyMain.getAppContext(), 0, intent, 0
            )
        }

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        KonyApplication.getKonyLoggerInstance().log(0, logTag, "VoltMXNFCManager onNewIntent called")
        handleIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        KonyApplication.getKonyLoggerInstance().log(0, logTag, "VoltMXNFCManager on Pause called")
        // getDefaultAdapter returns null on devices without NFC, so dispatch is touched only when
        // an adapter exists.
        val nfcAdapter = NfcAdapter.getDefaultAdapter(KonyMain.getAppContext())
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(KonyMain.getActContext() as KonyMain)
        }
    }

    override fun onResume() {
        super.onResume()
        KonyApplication.getKonyLoggerInstance().log(0, logTag, "VoltMXNFCManager on Resume called")
        val ndef = IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED).apply {
            try {
                addDataType("*/*")
            } catch (e: IntentFilter.MalformedMimeTypeException) {
                KonyApplication.getKonyLoggerInstance().log(2, logTag, "Error while adding NFC Intent filter")
                throw RuntimeException("Error while adding NFC Intent filter", e)
            }
        }
        val tech = IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED)
        val adapter = NfcAdapter.getDefaultAdapter(KonyMain.getAppContext())
        if (adapter != null) {
            // With null tech lists, these two filters route NDEF-discovered and tag-discovered
            // intents to this activity while it is in the foreground.
            adapter.enableForegroundDispatch(
                KonyMain.getActContext() as KonyMain, pendingIntent, arrayOf(ndef, tech), null
            )
        }
    }

    private fun cancelTimeout() {
        KonyMain.removeTimer(timeoutRunnable, null)
    }

    /**
     * Reports whether the hardware exists, not whether NFC is switched on; startScan checks
     * isEnabled separately.
     */
    fun isNfcSupported(): Boolean {
        return NfcAdapter.getDefaultAdapter(KonyMain.getAppContext()) != null
    }

    fun registerListener() {
        LifecycleDispatcher.addListener(this)
    }

    fun stopScan() {
        // Stopping clears the state silently; no error callback is invoked, not even with
        // ERROR_SCAN_CANCELLED.
        if (scanInProgress) {
            resetScan()
        } else {
            KonyApplication.getKonyLoggerInstance().log(
                0, logTag, "NFC no scan in progress to stop, stop request is ignored."
            )
        }
    }

    /**
     * Flattens every record of every message into one array of LuaTables, in message order;
     * returns null when the intent has no NDEF extra.
     */
    fun parseNdefMessages(intent: Intent): Array<LuaTable>? {
        val messages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES)
        if (messages != null) {
            return messages.map { it as NdefMessage }
                .flatMap { message -> NdefParser.parseMessage(message) }
                .map { RecordConverter.toLuaTable(it) }
                .toTypedArray()
        }
        return null
    }

    /**
     * Expects params as [config LuaTable, tag-found Function, error Function]; a second call while
     * scanning is ignored.
     */
    fun startScan(params: Array<Any?>?) {
        if (scanInProgress) {
            KonyApplication.getKonyLoggerInstance().log(0, logTag, "VoltMXNFCManager scan already in-progress")
            return
        }
        // An empty array is rejected with LuaError before any state changes.
        if (params?.isEmpty() == true) {
            throw LuaError(ERROR_CODE_101, "Error", "callbacks not supplied")
        }

        val config = params?.get(0) as LuaTable
        var scanContinuouslyVal = config.getTable(SCAN_CONTINUOUSLY_KEY)
        if (scanContinuouslyVal != LuaNil.nil) {
            continuousScan = scanContinuouslyVal as Boolean
        }
        var scanTimeOutVal = config.getTable(SCAN_TIMEOUT_KEY)
        // Only a Double is accepted, and it is used directly as milliseconds, e.g. 30000.0 becomes
        // 30000; any other type keeps the previous timeout.
        if (scanTimeOutVal != LuaNil.nil && scanTimeOutVal is Double) {
            timeoutMillis = scanTimeOutVal.toLong()
        }

        // The callbacks are stored before the adapter check so the error callback is available for
        // the NFC-disabled report.
        tagFoundCallback = params!![1] as Function
        errorCallback = params[2] as Function

        val nfcAdapter = NfcAdapter.getDefaultAdapter(KonyMain.getAppContext())
        // When NFC is missing or off, the scan is not started and no timer is armed; the error is
        // reported at once.
        if (nfcAdapter == null || !nfcAdapter.isEnabled) {
            invokeErrorCallback(ERROR_NFC_DISABLED, errorMessages[ERROR_NFC_DISABLED])
        } else {
            scanInProgress = true
            startTimeout()
        }
    }

    fun unregisterListener() {
        LifecycleDispatcher.removeListener(this)
    }
}
