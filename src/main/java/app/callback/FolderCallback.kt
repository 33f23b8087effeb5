package app.callback

import kotlin.jvm.internal.Ref
import java.io.File

/**
 * Records one file of a folder being resumed: the entry under the next number of [counter] is
 * "relative path;bytes already present", where the relative path is the file's path with [prefix]
 * (the folder path ending in "/") removed. For example "sub/a.mp4;1048576" under key "0".
 */
class FolderCallback(
    private val prefix: String,
    private val entries: HashMap<String, Any>,
    private val counter: Ref.IntRef,
) : (File, Boolean) -> Unit {
    override fun invoke(file: File, hidden: Boolean) {
        entries[counter.element.toString()] = "${file.path.removePrefix(prefix)};${file.length()}"
        counter.element++
    }
}
