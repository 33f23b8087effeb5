package app.transfer2

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import apps.FolderHeader
import com.zennolin.CheckableImageView
import com.zennolin.R

/**
 * A section header row (layout `group_item`): the header's title and, for pages that let a whole
 * section be selected, a check mark. The check mark starts hidden; the photos page shows it and
 * sets its listener after bind.
 */
class FileItemHolder(@JvmField val view: View) : RecyclerView.ViewHolder(view) {
    fun bind(header: FolderHeader) {
        view.findViewById<TextView>(R.id.title)?.text = header.title
        view.findViewById<CheckableImageView>(R.id.check)?.let {
            // The listener of a recycled row belongs to its previous header; it is dropped before
            // the state is set, and the page sets its own afterwards.
            it.setCheckedChangeListener(null)
            it.isChecked = header.checked
            it.visibility = View.GONE
        }
    }
}
