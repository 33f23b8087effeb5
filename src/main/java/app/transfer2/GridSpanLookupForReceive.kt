package app.transfer2

import androidx.recyclerview.widget.GridLayoutManager

/**
 * Span sizes of the photos grid: a photo takes one column, a day header or an album row the whole
 * row.
 */
class GridSpanLookupForReceive(
    private val page: PhotosPage,
    private val manager: GridLayoutManager,
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return if (page.items.getOrNull(position) is PhotosPage.MediaItem) 1 else manager.spanCount
    }
}
