/*
 * Converts each record of an NDEF message into a list of ParsedRecord, choosing a converter by the
 * record's TNF and then its type.
 */
package app.bridge

import android.nfc.NdefMessage
import android.nfc.NdefRecord

import java.util.ArrayList

object NdefParser {
    @Throws(InvalidRecordException::class)
    fun parseMessage(message: NdefMessage): ArrayList<ParsedRecord?> {
        val parsedRecords = ArrayList<ParsedRecord?>()
        val records = message.records
        val recordCount = records.size
        run {
            var i = 0
            while (i < recordCount) {
                val record = records[i]
                val tnf = record.tnf.toInt()
                val convertedRecord: ParsedRecord?
                if (tnf == NdefRecord.TNF_WELL_KNOWN.toInt()) {
                    if (record.type.contentEquals(NdefRecord.RTD_TEXT)) {
                        convertedRecord = TextRecordParser.convert(record)
                    } else {
                        if (!record.type.contentEquals(NdefRecord.RTD_URI)) {
                            ++i
                            continue
                        }
                        convertedRecord = UriParser.convert(record)
                    }
                } else {
                    // Any TNF other than well-known or MIME media aborts the whole parse,
                    // discarding records already converted.
                    if (tnf != NdefRecord.TNF_MIME_MEDIA.toInt()) {
                        throw InvalidRecordException()
                    }
                    convertedRecord = MediaParser.convert(record)
                }
                // Whatever the converter returns, null included, is added unchanged in message
                // order.
                parsedRecords.add(convertedRecord)
                ++i
            }
        }

        return parsedRecords
    }
}
