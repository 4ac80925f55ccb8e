package app.bridge

import android.nfc.NdefRecord

/**
 * Decodes a well-known URI record into its full URI text.
 */
internal object UriParser : RecordConverter2 {

    override fun convert(record: NdefRecord?): ParsedRecord {
        return ParsedRecord(102, record!!.toUri()?.toString())
    }
}
