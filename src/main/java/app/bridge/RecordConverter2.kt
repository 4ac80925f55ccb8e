/*
 * Declares one conversion from a possibly null NDEF record to any value.
 */
package app.bridge

import android.nfc.NdefRecord

interface RecordConverter2 {
    fun convert(record: NdefRecord?): Any?
}
