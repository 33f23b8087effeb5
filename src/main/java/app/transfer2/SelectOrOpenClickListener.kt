package app.transfer2

import android.view.View
import app.ui.IntentHelper
import com.zennolin.CheckableImageView

/**
 * Tap on a photo cell: while a selection is active the tap flips the cell's check mark (its
 * listener updates the selection); otherwise the photo is opened.
 */
class SelectOrOpenClickListener(
    private val host: PhotosPage,
    private val holder: PhotosPage.MediaViewHolder,
    private val position: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val item = host.items.getOrNull(position) as? PhotosPage.MediaItem ?: return
        if (host.selection.hasSelection()) {
            (holder.binding.titleView as CheckableImageView).onClick(null)
        } else {
            IntentHelper.openFile(host.activity, item.uri, null, null)
        }
    }
}
