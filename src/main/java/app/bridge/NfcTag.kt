/*
 * Wraps one NFC tag and the NDEF messages already read from it, so script code can read its
 * records as Lua tables or write new records back. Reading parses each stored message with
 * NdefParser and turns each record into a table with RecordConverter.toLuaTable. Writing builds
 * one NdefMessage and passes it to NdefWriter. That message can start with the records of the
 * first stored message. Results reach the script only through callbacks: a failure sends a table
 * with errorCode and errorMessage, while missing callbacks throw LuaError 101 instead. Reads
 * report an error until setMessages has supplied messages, and writes report one until a tag is
 * set.
 */
package app.bridge

import android.content.pm.PackageManager
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.Tag
import androidx.core.content.ContextCompat
import com.solvavo.android.KonyApplication
import com.solvavo.android.KonyMain
import com.solvavo.api.util.CommonUtil
import com.solvavo.js.api.KonyJSObject
import com.solvavo.vm.Function
import com.solvavo.vm.LuaError
import com.solvavo.vm.LuaTable

class NfcTag(): KonyJSObject(){
    private var tag: Tag? = null
    /**
     * Null means nothing has been read. Writes only ever reuse the records of the first message in
     * the list.
     */
    private var messages: List<NdefMessage>?= null
    private val logTag = "JSNFCTag"

    /**
     * Sets the inherited field from jsObj and stores the tag. messages stays null until
     * setMessages is called.
     */
    constructor(tag: Tag?, jsObj: Long) : this() {
        this.ѕѕ0455045504550455ѕѕ = jsObj
        this.tag = tag
    }

    /**
     * Gathers the tables into one LuaTable in array order and hands it to
     * CommonUtil.Ѭ046CѬ046CѬѬѬѬ with the success callback.
     */
    private fun returnTables(successCallback: Function?, tables: Array<LuaTable>) {
        val returnTable = LuaTable()
        for (table in tables) {
            returnTable.add(table)
        }
        CommonUtil.Ѭ046CѬ046CѬѬѬѬ(returnTable, successCallback)
    }

    /**
     * errorMessage can be null, for example when a caught exception has no message.
     */
    private fun returnError(errorCallback: Function?, errorCode: Int, errorMessage: String?) {
        val errorTable = LuaTable()
        errorTable.setTable("errorCode", errorCode)
        errorTable.setTable("errorMessage", errorMessage)
        CommonUtil.Ѭ046CѬ046CѬѬѬѬ(errorTable, errorCallback)
    }

    fun setMessages(messages: List<NdefMessage>?) {
        this.messages = messages
    }

    fun writeApplicationRecord(packageName: String, successCallback: Function?, errorCallback: Function?){

        // Missing callbacks are thrown as LuaError 101 rather than reported, because there is no
        // callback to report through.
        if (successCallback == null || errorCallback == null) {
            KonyApplication.getKonyLoggerInstance().log(2, logTag, "callbacks not supplied")
            throw LuaError(101, "Error", "callbacks not supplied")
        }
        if(tag == null){
            KonyApplication.getKonyLoggerInstance().log(2, logTag, "NFC tag is null")
            returnError(errorCallback, 5, NfcManager.errorMessages[5])
            return
        }
        // The application record goes last, after the existing records. If the first stored
        // message holds records A and B, the tag receives A, B, then the application record. Any
        // messages after the first are not written.
        val nfcAppRecord = RecordConverter.createApplicationRecord2(packageName)
        val allRecords = ArrayList<NdefRecord>()
        messages?.let {
            if(it.isNotEmpty())
                allRecords.addAll(it[0].records)
        }
        allRecords.add(nfcAppRecord)
        try{
            val message = NdefMessage(allRecords.toTypedArray())
            NdefWriter.writeMessage(message, tag!!)
        }catch(e: TagMemorySizeException){
            KonyApplication.getKonyLoggerInstance().log(2, logTag, "NFC Data size exceeded")
            returnError(errorCallback, 7, e.message)
            return
        }catch(e: TagReadOnlyException){
            KonyApplication.getKonyLoggerInstance().log(2, logTag, "NFC read only card")
            returnError(errorCallback, 6, e.message)
            return
        }catch(e: Exception){
            KonyApplication.getKonyLoggerInstance().log(2, logTag, "NFC exception while writing application record ::${e.message}")
            returnError(errorCallback, 99999, e.message)
            return
        }
        // Reached only when writeMessage returns normally. The success callback then receives an
        // empty table.
        CommonUtil.Ѭ046CѬ046CѬѬѬѬ(LuaTable(), successCallback)
    }
    fun readTagData(successCallback: Function?, errorCallback: Function?){
        if (successCallback == null || errorCallback == null) {
            KonyApplication.getKonyLoggerInstance().log(2, logTag, "callbacks not supplied")
            throw LuaError(101, "Error", "callbacks not supplied")
        }

        // If messages is null, the run block reports 99999. An empty list instead succeeds with an
        // empty table.
        messages?.let {
            val allData = ArrayList<LuaTable>()
            for (msg in it){
                try {
                    val records = NdefParser.parseMessage(msg)
                    for (record in records){
                        val recData = RecordConverter.toLuaTable(record)
                        allData.add(recData)
                    }
                }catch (e: InvalidRecordException){
                    KonyApplication.getKonyLoggerInstance().log(2, logTag, "Unsupported data type")
                    returnError(errorCallback, 8, e.message)
                    return
                }catch (e: Exception){
                    KonyApplication.getKonyLoggerInstance().log(2, logTag, NfcManager.errorMessages[99999])
                    returnError(errorCallback, 99999, e.message)
                    return
                }
            }
            returnTables(successCallback, allData.toTypedArray())
        }?: run {
            KonyApplication.getKonyLoggerInstance().log(2, logTag, "No data to read from the Tag.")
            returnError(errorCallback, 99999, "No data to read from the Tag.")
        }
    }

    fun writeData(data: LuaTable?, appendData: Boolean, successCallback: Function?, errorCallback: Function?){
        if (successCallback == null || errorCallback == null) {
            KonyApplication.getKonyLoggerInstance().log(2, logTag, "callbacks not supplied")
            throw LuaError(101, "Error", "callbacks not supplied")
        }
        // The permission check comes first, so a denied permission reports code 9 even when the
        // tag is null.
        if (ContextCompat.checkSelfPermission(KonyMain.getAppContext(), android.Manifest.permission.NFC) != PackageManager.PERMISSION_GRANTED) {
            returnError(errorCallback, 9, NfcManager.errorMessages[9])
            return
        }
        if(tag == null){
            KonyApplication.getKonyLoggerInstance().log(2, logTag, "NFC tag is null")
            returnError(errorCallback, 5, NfcManager.errorMessages[5])
            return
        }
        val allRecords = ArrayList<NdefRecord>()
        // The caller's data is converted before any existing records are gathered, so a conversion
        // error ends the call before anything is written.
        val records = try {
            RecordConverter.fromLuaTable(data)
        }
        catch (e: InvalidRecordException){
            KonyApplication.getKonyLoggerInstance().log(2, logTag, "NFC unsupported data type")
            returnError(errorCallback, 8, e.message)
            return
        }catch (e: Exception){
            KonyApplication.getKonyLoggerInstance().log(2, logTag, "NFC Exception while creating data :: ${e.message}")
            returnError(errorCallback, 99999, e.message)
            return
        }

        // When appendData is true, the first stored message's records come before the new ones.
        // When it is false, the tag receives only the new records.
        if (appendData){
            messages?.let {
                if(it.isNotEmpty())
                    allRecords.addAll(it[0].records)
            }
        }
        allRecords.addAll(records)
        try{
            val message = NdefMessage(allRecords.toTypedArray())
            NdefWriter.writeMessage(message, tag!!)
        }catch(e: TagMemorySizeException){
            KonyApplication.getKonyLoggerInstance().log(2, logTag, "NFC Data size exceeded")
            returnError(errorCallback, 7, e.message)
            return
        }catch(e: TagReadOnlyException){
            KonyApplication.getKonyLoggerInstance().log(2, logTag, "NFC read only card")
            returnError(errorCallback, 6, e.message)
            return
        }catch(e: Exception){
            KonyApplication.getKonyLoggerInstance().log(2, logTag, "NFC exception while writing data ::${e.message}")
            returnError(errorCallback, 99999, e.message)
            return
        }
        CommonUtil.Ѭ046CѬ046CѬѬѬѬ(LuaTable(), successCallback)
        return
    }

    /**
     * The stored messages are left as they are.
     */
    fun setTag(tag: Tag?){
        this.tag = tag
    }
}
