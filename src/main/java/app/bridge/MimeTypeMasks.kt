/*
 * Turns a comma-separated list of MIME wildcards into an integer of OR'd bit flags; items other
 * than the three wildcards add nothing.
 */
package app.bridge

import android.os.Build

object MimeTypeMasks {
    private const val VIDEO_MIME_TYPE = "video/*"
    private const val IMAGE_MIME_TYPE = "image/*"
    private const val AUDIO_MIME_TYPE = "audio/*"
    private fun computeMimeFlags(mimeTypesString: String): Int {
        var mimeFlags = 0
        val items: List<String> = mimeTypesString.split(",")
        if (!items.isEmpty()) {
            val iterator = items.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                when (item) {
                    AUDIO_MIME_TYPE -> mimeFlags = mimeFlags or 32768
                    VIDEO_MIME_TYPE -> {
                        mimeFlags = mimeFlags or 16384
                        // From API 34, video and image both also set 65536; OR makes setting it
                        // twice harmless.
                        if (Build.VERSION.SDK_INT >= 34) {
                            mimeFlags = mimeFlags or 65536
                        }
                    }
                    IMAGE_MIME_TYPE -> {
                        mimeFlags = mimeFlags or 8192
                        if (Build.VERSION.SDK_INT >= 34) {
                            mimeFlags = mimeFlags or 65536
                        }
                    }
                }
            }
        }
        return mimeFlags
    }

    fun getMimeFlags(mimeTypesString: String): Int {
        return computeMimeFlags(mimeTypesString)
    }
}
