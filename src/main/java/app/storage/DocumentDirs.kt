@file:JvmName("DocumentDirs")
package app.storage

import androidx.documentfile.provider.DocumentFile

/**
 * The child directory [name] of [parent] in a granted document tree (the SD-card download
 * location), created when missing. Null when a file of that name stands in the way or the provider
 * refuses to create it.
 */
fun subDirectory(parent: DocumentFile, name: String): DocumentFile? {
    val existing = parent.findFile(name)
    if (existing != null) {
        return if (existing.isDirectory) existing else null
    }
    return parent.createDirectory(name)
}
