package app.transfer2

import app.image.TaskRunnable
import com.zennolin.R
import com.zennolin.db.entity.TransferItem
import ui.util.DialogFactory

/**
 * Two jobs of the history page on one item, by kind:
 * - 0 (posted by [HistoryPage.removeItem] once the receive target is chosen): the incoming item is
 *   saved, shown at the top of the list and joins the active transfers, whose speed and time left
 *   the indicators show.
 * - 1 (run once WRITE_CONTACTS is granted, from the Save button of a contacts row): a loading
 *   dialog is shown and the vCard is imported in the background (TaskRunnable kind 18, which ends
 *   with the "contacts saved" dialog).
 */
class ItemTaskRunnable private constructor(
    private val kind: Int,
    private val page: HistoryPage,
    private val item: TransferItem
) : Runnable {

    constructor(item: TransferItem, page: HistoryPage) : this(0, page, item)

    constructor(page: HistoryPage, item: TransferItem, kind: Int) : this(kind, page, item)

    override fun run() {
        when (kind) {
            0 -> {
                // The time stamped by removeItem is kept: it orders items that arrive together.
                page.db.insert(item)
                page.updateList(true, true, item)
                page.rootView.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
                    .scrollToPosition(0)
                page.addToActive(item)
            }
            else -> {
                val activity = page.context
                val dialog = DialogFactory.showLoadingDialog(activity, activity.getString(R.string.contacts)) {}
                activity.backgroundExecutor.execute(TaskRunnable(item, page, dialog))
            }
        }
    }
}
