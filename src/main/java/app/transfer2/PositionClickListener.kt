package app.transfer2

import android.view.View

/**
 * Tap on a photo's expand icon: opens the full-screen slider at that photo.
 */
class PositionClickListener(
    private val host: PhotosPage,
    private val position: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        host.updateSelectionBar(position)
    }
}
