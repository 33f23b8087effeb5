/*
 * On a positive answer, resumes transfers: it shows a non-cancelable loading dialog and sets each
 * item's status to -1 in memory, in the visible transfer list and in the database. It then builds
 * one text payload and sends it to the profile's address under the "resume" command. Each item
 * becomes a map with its id plus either per-file entries filled by FolderCallback or
 * DocumentCallback for a folder, or a single "0" entry of name and current length for a file. Each
 * map is turned into lines, and a fixed separator goes between items but not after the last.
 */
package app.transfer

import androidx.documentfile.provider.DocumentFile
import app.callback.DocumentCallback
import app.callback.FolderCallback
import app.support.DateUtils
import app.text.forEachFileRecursive
import app.text.mapToLines
import ui.util.DialogFactory
import com.zennolin.MainActivity
import com.zennolin.R
import com.zennolin.db.entity.TransferItem
import kotlin.jvm.internal.Ref
import java.io.File

class ResumeTransfersAction(
    private val activity: MainActivity,
    private val items: ArrayList<TransferItem>,
    private val profile: User,
) : (Boolean) -> Unit {
    override fun invoke(ok: Boolean) {
        when {
            // A negative answer does nothing.
            ok -> {
                activity.activeDialog = DialogFactory.showLoadingDialog(activity, activity.getString(R.string.resuming_incomplete_items), NoOpAction.INSTANCE as () -> Unit)
                    .apply { setCancelable(false) }
                items.forEach { item ->
                    item.status = -1
                    activity.transferList?.setStatus(item.id, -1)
                }
                // All items are saved in one call after their status changes.
                activity.getDatabase().save(*items.toTypedArray())
                val builder = StringBuilder()
                items.forEachIndexed { i, item ->
                    if (!item.isResumable) {
                        throw IllegalAccessException()
                    } else {
                        HashMap<String, Any>().apply {
                            put("id", item.id)
                            val it = item.resolveSource(activity)
                            when {
                                item.directory -> when (it) {
                                    is File -> {
                                        // A counter shared with the callback for the whole walk of
                                        // this folder.
                                        val parent = Ref.IntRef()
                                        DateUtils.forEachFile(it, true, FolderCallback(it.path.removeSuffix("/") + "/", this, parent))
                                    }
                                    is DocumentFile -> {
                                        val parent = Ref.IntRef()

                                        it.forEachFileRecursive("", DocumentCallback(this, parent))
                                    }
                                }
                                else -> when (it) {
                                    is File -> {
                                        // For example, photo.jpg of 2048 bytes gives
                                        // "photo.jpg;2048", and a missing file gives
                                        // "photo.jpg;0".
                                        put("0", "${item.name};${if (it.exists()) it.length() else 0L}")
                                    }
                                    is DocumentFile -> {
                                        put("0", "${item.name};${if (it.exists()) it.length() else 0L}")
                                    }
                                }
                            }
                        }
                            .let {
                                // For two items, only the first map's lines are followed by the
                                // separator.
                                it.mapToLines() + if (i == items.size - 1) "" else "|--separator--%s(K@p--|"
                            }
                            .let {
                                builder.append(it)
                            }
                    }
                }
                // Sent only after every item has been added to the builder.
                InteractiveServer.send(activity, profile.address, "resume", builder.toString())
            }
        }
    }
}
