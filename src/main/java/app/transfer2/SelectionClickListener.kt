package app.transfer2

import android.view.View

/**
 * Tap on an album row: the selection is cleared and the grid shows the album's photos; back
 * (handleBack) returns to the album list while inAlbumDetail is set.
 */
class SelectionClickListener(
    private val host: PhotosPage,
    private val item: PhotosPage.Album,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        host.inAlbumDetail = true
        host.showingAlbums = false
        host.selection.clear()
        host.items.clear()
        host.adapter.notifyDataSetChanged()
        host.items.addAll(item.images)
        host.adapter.notifyDataSetChanged()
    }
}
