package app.transfer2

import android.widget.Button
import androidx.core.content.ContextCompat
import com.zennolin.R

/**
 * Runs on the main thread once the background scan has filled the page's photos and albums:
 * marks the data loaded, updates the empty state, shows the day-grouped photos and wires the
 * Photos / Albums buttons (the tabs do nothing before the load has finished).
 */
class PhotosLoadCallback(private val page: PhotosPage) : () -> Unit {
    override fun invoke() {
        page.dataLoaded = true
        page.updateEmptyState()
        page.rebuildItems()
        page.root.findViewById<Button>(R.id.first)?.setOnClickListener(TabToggleListener(page))
        page.root.findViewById<Button>(R.id.second)?.setOnClickListener {
            // Mirror of TabToggleListener: acts only while the photos grid is shown.
            if (page.initialized) {
                page.root.findViewById<Button>(R.id.second)
                    .setBackground(ContextCompat.getDrawable(page.activity, R.drawable.share_receive_btn_pressed))
                page.root.findViewById<Button>(R.id.first)
                    .setBackground(ContextCompat.getDrawable(page.activity, R.drawable.share_receive_btn))
                page.showAlbumList()
                page.initialized = false
            }
        }
    }
}
