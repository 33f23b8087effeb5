/*
 * A labelled, timestamped list item that sorts by its label ignoring case and gives the uppercase
 * first letter of that label as a section key; position and thumbnail are set after construction.
 */
package apps

import android.graphics.Bitmap

import java.util.Locale

class IndexItem(@JvmField val timestamp: Long, @JvmField val label: String) : Comparable<IndexItem> {

    fun sectionLetter(): String? {
        // Never returns null: an empty label gives "", and "apple" gives "A".
        val c = if (label.isEmpty()) null else label[0]
        return (if (c != null) c.toString() else "").uppercase(Locale.ROOT)
    }

    override operator fun compareTo(other: IndexItem): Int {
        return this.label.lowercase(Locale.ROOT).compareTo(other.label.lowercase(Locale.ROOT))
    }

    @JvmField
    var position: Int = -1
    @JvmField
    var thumbnail: Bitmap? = null

    /** The setter Java callers use (ThumbnailCallback); the field is public too. */
    fun setThumbnail(value: Bitmap?) {
        thumbnail = value
    }

}
