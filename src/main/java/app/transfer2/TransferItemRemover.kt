/*
 * Callback for HistoryPage that takes a page of loaded TransferItem rows. It removes the given
 * date-header loading row, then either appends the rows and grows unusedCount or sets unusedCount
 * to -1.
 */
package app.transfer2

import com.zennolin.db.entity.TransferItem
import kotlin.jvm.internal.Lambda

internal class TransferItemRemover(
        private val page: HistoryPage,
        private val header: HistoryPage.DateHeader
) : Lambda<Unit>(1),
        (Any?) -> Unit {
    override fun invoke(result: Any?) {
        val list = result as List<TransferItem>
        val indexOf = page.items.indexOf(header)
        // The loading row is gone when the list was replaced meanwhile (TransferListReplacer).
        if (indexOf != -1) {
        page.items.removeAt(indexOf)
        page.adapter.notifyItemRemoved(indexOf)
        }
        if (list.isEmpty()) {
            // An empty page sets unusedCount to -1 and, unlike the other branch, leaves
            // loadingItem unchanged.
            page.unusedCount = -1
            page.updateEmptyState()
        } else {
            // unusedCount grows by the page size; 30 plus a page of 20 gives 50.
            page.unusedCount = list.size + page.unusedCount
            page.updateList(true, false, *list.toTypedArray())
            page.updateEmptyState()
            page.loadingItem = false
        }
    }
}
