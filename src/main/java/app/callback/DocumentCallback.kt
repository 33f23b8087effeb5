package app.callback

import androidx.documentfile.provider.DocumentFile
import kotlin.jvm.internal.Ref

/**
 * The document-tree counterpart of [FolderCallback]: records "relative path;bytes already present"
 * for one file under the next number of [counter]. relativePath is the folder path below the root
 * ("" for the root, "/sub" below it), so a file "a.mp4" in "sub" is recorded as "sub/a.mp4;…".
 */
class DocumentCallback(
    private val entries: HashMap<String, Any>,
    private val counter: Ref.IntRef,
) : (DocumentFile, String) -> Unit {
    override fun invoke(file: DocumentFile, relativePath: String) {
        val path = "$relativePath/${file.name}".removePrefix("/")
        entries[counter.element.toString()] = "$path;${file.length()}"
        counter.element++
    }
}
