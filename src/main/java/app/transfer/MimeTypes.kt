package app.transfer

import android.webkit.MimeTypeMap

/** MIME types by file extension, for the app's HTTP responses and share intents. */
object MimeTypes {
    private val known = mapOf(
        "apk" to "application/vnd.android.package-archive",
        "bin" to "application/octet-stream",
        "html" to "text/html",
        "htm" to "text/html",
        "js" to "application/javascript",
        "css" to "text/css",
        "json" to "application/json",
        "vcf" to "text/x-vcard",
    )

    /** The type for [extension] (case-insensitive), or null when unknown. */
    fun mimeTypeFor(extension: String?): String? {
        val ext = extension?.lowercase() ?: return null
        return known[ext] ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
    }

    /** Like [mimeTypeFor], falling back to application/octet-stream. */
    fun forExtension(extension: String?): String = mimeTypeFor(extension) ?: "application/octet-stream"
}
