package app.files

/** A file or folder picked in a file list, by its absolute path. */
data class FileItem(@JvmField val path: String)
