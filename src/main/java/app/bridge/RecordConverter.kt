package app.bridge

import android.nfc.NdefRecord
import com.solvavo.vm.LuaTable

/**
 * Converts between parsed NDEF records and the script's record tables ({type, data}).
 */
internal object RecordConverter {

    fun toLuaTable(record: ParsedRecord?): LuaTable {
        val table = LuaTable()
        if (record != null) {
            table.setTable("type", record.type)
            table.setTable("data", record.data)
        }
        return table
    }

    /**
     * Builds one record per table in data's list; only text (101) and URI (102) records can be
     * written, any other type throws InvalidRecordException.
     */
    @Throws(InvalidRecordException::class)
    fun fromLuaTable(data: LuaTable?): List<NdefRecord> {
        val records = ArrayList<NdefRecord>()
        if (data == null) return records
        for (item in data.list) {
            val table = item as? LuaTable ?: throw InvalidRecordException()
            val text = table.getTable("data") as? String ?: throw InvalidRecordException()
            when ((table.getTable("type") as? Number)?.toInt()) {
                101 -> records.add(NdefRecord.createTextRecord(null, text))
                102 -> records.add(NdefRecord.createUri(text))
                else -> throw InvalidRecordException()
            }
        }
        return records
    }

    fun createApplicationRecord2(packageName: String): NdefRecord {
        return NdefRecord.createApplicationRecord(packageName)
    }
}
