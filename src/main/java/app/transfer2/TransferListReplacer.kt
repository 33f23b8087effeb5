/*
 * Callback that replaces HistoryPage's whole list with a fresh result: it clears items, notifies
 * the adapter, passes every TransferItem to updateList with both flags true, then clears
 * loadingItem.
 */
package app.transfer2

import com.zennolin.db.entity.TransferItem
import kotlin.jvm.internal.Lambda

internal class TransferListReplacer(private val page: HistoryPage) : Lambda<Unit>(1),
        (Any?) -> Unit {
    override fun invoke(result: Any?) {
        val list2 = result as List<TransferItem>
        page.items.clear()
        page.adapter.notifyDataSetChanged()
        page.updateList(
                true, true, *list2.toTypedArray()
        )
        page.loadingItem = false
    }
}
