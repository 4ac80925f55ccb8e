/*
 * Writes an NDEF message to a tag through the Ndef technology, and refuses read-only tags and
 * messages larger than the tag's capacity before any write happens.
 */
package app.bridge

import android.nfc.NdefMessage
import android.nfc.Tag
import android.nfc.tech.Ndef

internal object NdefWriter {

    @Throws(TagMemorySizeException::class, TagReadOnlyException::class, Exception::class)
    fun writeMessage(message: NdefMessage, tag: Tag) {
        val size = message.toByteArray().size
        val ndef = Ndef.get(tag)
            ?: run {
                throw Exception("Unknown error")
            }
        ndef.connect()
        try {
            if (!ndef.isWritable) {
                throw TagReadOnlyException()
            }

            // check that the message fits within the tag's storage limit
            if (size > ndef.maxSize) {
                throw TagMemorySizeException(ndef.maxSize)
            }
            ndef.writeNdefMessage(message)
        } finally {
            // runCatching drops a close failure so that it cannot replace an exception thrown by
            // the checks or the write.
            runCatching { ndef.close() }
        }
    }

}
