package app.transfer

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.WorkerThread
import androidx.core.net.toUri
import androidx.documentfile.provider.DocumentFile
import app.text.findFileByPath
import com.zennolin.db.entity.TransferItem
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object FileUtils {
    /** Deletes a file or directory recursively, handling SAF URIs and regular paths. */
    fun deletePath(context: Context, path: String) {
        if (path.startsWith("content://")) {
            val doc = DocumentFile.fromTreeUri(context, path.toUri())
            try {
                // DocumentFile.delete on a tree document removes its contents as well, so both
                // branches make the same call; any failure is printed and swallowed.
                if (doc!!.isDirectory) doc.delete() else doc.delete()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        else {
            val file = File(path)
            // File.delete fails on a non-empty directory, so directories go through
            // deleteRecursively.
            if (file.isDirectory) file.deleteRecursively() else file.delete()
        }
    }

    /** Returns a unique file name in [doc] that doesn't collide with existing children. */
    fun uniqueNameIn(doc: File, name: String) =
        uniqueName(doc.list() ?: arrayOf(), name, null)

    /** [uniqueNameIn] under the name the history page uses when it picks a receive target. */
    fun uniqueFileName(dir: File, name: String) = uniqueNameIn(dir, name)

    /** SAF-based variant — returns a unique file name in [dir] via a DocumentFile. */
    @JvmStatic
    fun uniqueDocumentName(dir: DocumentFile, name: String) =
        uniqueName(dir.listFiles().mapNotNull { it.name }.toTypedArray(), name, null)

    /** Prefixes "(n)-" to [name], counting n up until it no longer collides with [list]. */
    fun uniqueName(list: Array<String>, name: String, internalIndex: Int?): String {
        // With index 2 and "(1)-a.txt" already stripped to "a.txt", the candidate is "(2)-a.txt".
        val newName = if (internalIndex == null) name else "($internalIndex)-$name"
        if (list.contains(newName))
            // The existing "(n)-" prefix is stripped before recursing so numbers replace each
            // other rather than stacking, e.g. "(1)-(2)-a.txt".
            return uniqueName(list, DUPLICATE_SUFFIX_PATTERN.replace(name, ""), (internalIndex ?: 0) + 1)
        return newName
    }
    val DUPLICATE_SUFFIX_PATTERN = Regex("^(\\(\\d+\\)-)")

    /** Rejects relative names that step out of their destination folder via "..". */
    @Throws(IOException::class)
    private fun checkRelativeName(name: String): String {
        // Both separators are checked so a name like "a\..\b" cannot climb out on either path
        // style; a ".." inside a longer segment such as "a..b" is allowed.
        if (name.split('/', '\\').any { it == ".." })
            throw IOException("Invalid entry name: $name")
        return name
    }

    /** Returns a file next to [file] whose name doesn't collide with its siblings. */
    @JvmStatic
    fun uniqueFile(file: File): File {
        // Throws if file has no parent, so file must carry a directory component.
        val parent = file.parentFile!!
        return File(parent, uniqueNameIn(parent, file.name))
    }

    /** Streams [length] bytes from [stream] into [item] (file or SAF URI).
     *  Reports progress every 800 ms via [onProgress]; returning `true` cancels the transfer. */
    @SuppressLint("Recycle")
    @WorkerThread
    @Throws(IOException::class)
    @JvmStatic
    fun copyStreamTo(
        context: Context, stream: InputStream, item: TransferItem,
        topName: String?, length: Long, append: Boolean,
        onProgress: (Int, Long, Long) -> Boolean
    ) {
        // "wa" appends to the existing content on resume; "w" truncates.
        val fdMode = if (append) "wa" else "w"
        val isContentUri = item.path.startsWith("content://")
        val outputStream: OutputStream? = if (item.directory) {
            if (isContentUri) {
                var targetFolder = DocumentFile.fromTreeUri(context, item.path.toUri())
                checkRelativeName(topName!!)
                // For "sub/dir/a.bin", fileName is "a.bin" and fileDirs is "sub/dir/"; a name
                // without '/' leaves fileDirs empty.
                val fileName = topName.split("/").last()
                val fileDirs = topName.removeSuffix(fileName)
                targetFolder =
                    if (fileDirs.isNotEmpty()) {
                        // If the subfolder path is not found, targetFolder becomes null and
                        // nothing is written.
                        targetFolder!!.findFileByPath(
                            fileDirs
                        )?.let { if (append) it.findFile(fileName) ?: it.createFile("*/*", fileName) else it.createFile("*/*", fileName) }
                    } else {
                        if (append) targetFolder!!.findFile(fileName) ?: targetFolder.createFile("*/*", fileName)
                        else targetFolder!!.createFile("*/*", fileName)
                    }
                // A null folder or a null stream from the resolver both end in the early return
                // below without an exception.
                targetFolder?.uri?.let { context.contentResolver.openOutputStream(it, fdMode) }
            } else {
                // topName is resolved under item.path and must not be null for directory items.
                val cache = File(item.path, checkRelativeName(topName!!))
                cache.parentFile?.mkdirs()
                FileOutputStream(cache, append)
            }
        } else {
            if (isContentUri) context.contentResolver.openOutputStream(item.path.toUri(), fdMode)
            else {
                val dfFile = File(item.path)
                dfFile.parentFile?.mkdirs()
                FileOutputStream(dfFile, append)
            }
        }
        // No target could be opened; the copy is skipped silently.
        if (outputStream == null) return
        outputStream.use { fos ->
            var remaining: Long
            val buffer = ByteArray(16 * 1024)
            var partialBytesWritten = 0
            var bytesWritten: Long = 0
            var lastPublishedTime = System.currentTimeMillis()
            remaining = length
            var read = 0
            // Stops at end of stream (read == -1) or once length bytes are consumed, so extra
            // bytes in the stream are never read.
            while (read >= 0 && remaining > 0) {
                // Never asks for more than remaining, e.g. 20000 remaining reads 16384 then 3616.
                read = stream.read(buffer, 0, remaining.coerceAtMost(buffer.size.toLong()).toInt())
                // On end of stream read is -1, which raises remaining by one, but the loop then
                // exits on read < 0.
                remaining -= read.toLong()
                if (read > 0) {
                    fos.write(buffer, 0, read)
                    bytesWritten += read
                    partialBytesWritten += read
                    val currentTime = System.currentTimeMillis()
                    val timeDiff = currentTime - lastPublishedTime
                    // partialBytesWritten counts bytes since the last report, so with timeDiff the
                    // callback can derive a rate.
                    if (800 < timeDiff) {
                        // A true result cancels the copy; the stream is still closed by use.
                        if (onProgress(partialBytesWritten, bytesWritten, timeDiff)) break
                        lastPublishedTime = System.currentTimeMillis()
                        partialBytesWritten = 0
                    }
                }
            }
        }
    }
}
