package app.transfer

/**
 * MIME type of a file by its name, for opening a file (IntentHelper.openFile), for the media scan of
 * received files and for the history rows. The extension table is MimeTypes'; this adds the
 * name-based look-up the callers use.
 */
object MimeResolver {
    /** The object as the Java callers reach it (MimeResolver.instance). */
    @JvmField val instance: MimeResolver = this

    /** The types the callers compare against by extension, e.g. mimeTypes.get("apk"). */
    @JvmField val mimeTypes: Map<String, String> = mapOf(
        "apk" to MimeTypes.forExtension("apk"),
        "vcf" to MimeTypes.forExtension("vcf"),
        "html" to MimeTypes.forExtension("html"),
    )

    /** The type for the extension of [name] ("a.JPG" gives image/jpeg), or null when unknown. */
    fun getMimeType(name: String?): String? {
        if (name == null) return null
        val ext = name.substringAfterLast('.', "")
        if (ext.isEmpty()) return null
        return MimeTypes.mimeTypeFor(ext)
    }

    /** [getMimeType] under the name the media scan uses. */
    fun resolve(name: String?): String? = getMimeType(name)

    /** [getMimeType] under the name the history page uses. */
    fun mimeType(name: String?): String? = getMimeType(name)
}
