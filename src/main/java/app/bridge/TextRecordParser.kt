/*
 * Decodes the payload of an NFC text record into a ParsedRecord that holds the plain text after
 * the status byte and the language code.
 */
package app.bridge

import android.nfc.NdefRecord
import com.solvavo.android.KonyApplication
import java.nio.charset.Charset

internal object TextRecordParser : RecordConverter2 {

    override fun convert(record: NdefRecord?): ParsedRecord {
        KonyApplication.getKonyLoggerInstance().log(1, "TextParser", "NFC Parsing text data ENTER")
        val payload = record!!.payload
        // An empty payload has no status byte, so an empty text is returned.
        if (payload.isEmpty()) {
            KonyApplication.getKonyLoggerInstance().log(1, "TextParser", "NFC Parsing text data EXIT")
            return ParsedRecord(101, "")
        }
        // status byte: bit 7 selects the encoding, bits 0-5 hold the language code length
        val textEncoding =
            if (payload[0].toInt() and 128 == 0) "UTF-8" else "UTF-16"
        // Clamping keeps the text length from going negative: a status byte claiming 10 language
        // bytes on a 4-byte payload gives 3, which leaves textLength 0 and an empty string.
        val languageCodeLength: Int = minOf(payload[0].toInt() and 63, payload.size - 1)
        val textLength = payload.size - languageCodeLength - 1
        val plainText =
            String(payload, languageCodeLength + 1, textLength, Charset.forName(textEncoding))

        KonyApplication.getKonyLoggerInstance().log(1, "TextParser", "NFC Parsing text data EXIT")
        return ParsedRecord(101, plainText)


    }
}
