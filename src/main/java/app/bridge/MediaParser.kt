package app.bridge

import android.nfc.NdefRecord

/**
 * Decodes a MIME media record; its payload is read as UTF-8 text.
 */
internal object MediaParser : RecordConverter2 {

    override fun convert(record: NdefRecord?): ParsedRecord {
        return ParsedRecord(103, String(record!!.payload, Charsets.UTF_8))
    }
}
