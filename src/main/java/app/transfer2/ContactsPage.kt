package app.transfer2

import android.content.pm.PackageManager
import android.provider.ContactsContract
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ListItemBinding
import app.media.task.ActionRunnable
import app.media.task.BackgroundTask
import app.transfer.ItemSelection
import app.transfer.ScanControl
import app.transfer.TransferSource
import apps.FolderHeader
import apps.IndexItem
import com.android.vcard.VCardComposer
import com.zennolin.CheckableImageView
import com.zennolin.MainActivity
import com.zennolin.ProfileView
import com.zennolin.R
import java.io.File
import java.io.OutputStreamWriter

/**
 * The Contacts tab: every contact under letter headers, each with a check box. The checked
 * contacts are exported as one vCard file for sending ([exportSelected]). Without the contacts
 * permission the page shows an "allow" prompt first; granting it removes the prompt and loads the
 * list (ActionRunnable kind 12 through [permissionRetry]).
 */
class ContactsPage(@JvmField val activity: MainActivity) : ItemSelection {

    /** The page view: the list, with the permission prompt laid over it while needed. */
    class PageBinding(val root: FrameLayout, @JvmField val recycler: RecyclerView)

    /** The rows: [FolderHeader] for a letter, [IndexItem] for a contact (timestamp = contact id). */
    @JvmField
    val items: MutableList<Any> = ArrayList()

    /** Run once the contacts permission was granted from the prompt. */
    @JvmField
    var permissionRetry: Runnable? = null

    /** The ids of the checked contacts. */
    @JvmField
    val selected = LinkedHashSet<Long>()

    @JvmField
    val adapter = ContactsAdapter()

    @JvmField
    val binding: PageBinding = createBinding()

    private fun createBinding(): PageBinding {
        val root = FrameLayout(activity)
        val recycler = RecyclerView(activity)
        recycler.layoutManager = LinearLayoutManager(activity)
        recycler.adapter = adapter
        root.addView(recycler, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return PageBinding(root, recycler)
    }

    /** The page's view; the list loads now, or once the permission is granted. */
    override fun getView(): View {
        if (binding.root.parent == null && items.isEmpty() && permissionRetry == null) {
            if (hasPermission()) {
                reload()
            } else {
                showPermissionPrompt()
            }
        }
        return binding.root
    }

    private fun hasPermission(): Boolean =
        ContextCompat.checkSelfPermission(activity, PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED

    /** The "allow contacts permission" prompt over the list; its button asks for the permission. */
    private fun showPermissionPrompt() {
        val prompt = ConstraintLayout(activity)
        val message = TextView(activity)
        message.id = R.id.title
        message.setText(R.string.allow_contacts_permission)
        message.gravity = Gravity.CENTER
        val allow = Button(activity)
        allow.id = R.id.ok
        allow.setText(R.string.confirm)
        val text = ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
        text.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        text.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        text.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        text.bottomToTop = R.id.ok
        text.verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
        prompt.addView(message, text)
        val button = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        button.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        button.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        button.topToBottom = R.id.title
        button.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        prompt.addView(allow, button)
        // ListItemBinding variant 5 holds (root, countView, titleView, iconView).
        val promptBinding = ListItemBinding(prompt, message, message, allow)
        binding.recycler.visibility = View.GONE
        binding.root.addView(prompt, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        permissionRetry = ActionRunnable(this, promptBinding)
        allow.setOnClickListener(ContactsPermissionClickListener(this, PERMISSIONS))
    }

    /** Reads the contacts again on the background executor; the list is rebuilt when they are in. */
    override fun reload() {
        items.clear()
        adapter.notifyDataSetChanged()
        activity.backgroundExecutor.execute(BackgroundTask(this, ReloadAction(this)))
    }

    /** Checks or unchecks one contact; the selection bar shows the count. */
    fun setSelected(item: IndexItem, checked: Boolean) {
        if (checked) selected.add(item.timestamp) else selected.remove(item.timestamp)
        host?.updateRange(selected.size, getItemCount())
    }

    // ItemSelection: the page in the pager; its selection goes out as one vCard file.

    private var host: ScanControl? = null

    override fun setCallback(callbacks: ScanControl?) {
        host = callbacks
    }

    override fun setLoading(loading: Boolean) {}
    override fun canRetry(): Boolean = ItemSelection.PageDefaults.canRetry(this)
    override fun canDismiss(): Boolean = ItemSelection.PageDefaults.canDismiss(this)
    override fun hasFiles(): Boolean = getItemCount() > 0
    override fun isReady(): Boolean = items.isNotEmpty()
    override fun getTitle(): String = activity.getString(R.string.contacts)
    override fun getItemCount(): Int = items.count { it is IndexItem }
    override fun getItemType(): Int = 6
    override fun getItemView(): View = binding.root
    override fun getSelectedCount(): Int = selected.size
    override fun hasSelection(): Boolean = selected.isNotEmpty()

    /** The tab deletes no contact, so its menu offers no Delete. */
    override fun canDelete(): Boolean = false

    override fun selectAll() {
        items.forEach { if (it is IndexItem) selected.add(it.timestamp) }
        adapter.notifyDataSetChanged()
        host?.updateRange(selected.size, getItemCount())
    }

    /** The checked contacts, as the one vCard file that goes out with Send. */
    override fun getSelectedItems(): List<TransferSource> = listOfNotNull(exportSelected())
    override fun bindItemView() {}
    override fun unbindItemView() {}
    override fun finish() = refresh()
    override fun onShown() {}
    override fun onHidden() {}
    override fun onDestroy() {}

    /** Drops the selection (after a send, or the selection bar's close). */
    override fun refresh() {
        selected.clear()
        adapter.notifyDataSetChanged()
        host?.updateRange(0, getItemCount())
    }

    /**
     * Writes the checked contacts as one vCard file (contacts-selected.vcf in the app's files) and
     * returns it as a source to send; null when none is checked or the export failed. Runs off the
     * main thread.
     */
    fun exportSelected(): TransferSource? {
        if (selected.isEmpty()) return null
        val file = File(activity.getExternalFilesDir(null) ?: activity.filesDir, "contacts-selected.vcf")
        val composer = VCardComposer(activity, 0, "UTF-8")
        val ids = selected.toList()
        val where = ContactsContract.Contacts._ID + " IN (" + ids.joinToString(",") { "?" } + ")"
        if (!composer.prepare(ContactsContract.Contacts.CONTENT_URI, VCardComposer.PROJECTION, where,
                ids.map { it.toString() }.toTypedArray(), "display_name ASC", null)) {
            return null
        }
        try {
            OutputStreamWriter(file.outputStream(), Charsets.UTF_8).use { writer ->
                while (true) {
                    val cursor = composer.cursor ?: break
                    if (cursor.isAfterLast) break
                    val entry = composer.createEntry() ?: continue
                    writer.write(entry)
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
            return null
        } finally {
            composer.terminate()
        }
        return TransferSource(System.currentTimeMillis(), file.name, file, file.length(), false).also { it.type = "contacts" }
    }

    /** Rows: a letter header or a contact with its picture, name and check box. */
    inner class ContactsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = items.size

        override fun getItemViewType(position: Int): Int = if (items[position] is FolderHeader) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == 0) {
                val header = TextView(parent.context)
                val pad = (8 * parent.resources.displayMetrics.density).toInt()
                header.setPadding(pad * 2, pad, pad, pad / 2)
                header.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                return object : RecyclerView.ViewHolder(header) {}
            }
            val row = ListItemBinding.inflateContactItem(activity.layoutInflater, parent, false)
            return RowHolder(row)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            if (item is FolderHeader) {
                (holder.itemView as TextView).text = item.title
                return
            }
            val contact = item as IndexItem
            val row = (holder as RowHolder).row
            (row.countView as TextView).text = contact.label
            val profile = row.iconView as ProfileView
            profile.setName(contact.label)
            profile.setImageBitmap(contact.thumbnail)
            val check = row.titleView as CheckableImageView
            check.setCheckedChangeListener(null)
            check.isChecked = selected.contains(contact.timestamp)
            check.setCheckedChangeListener { _, isChecked -> setSelected(contact, isChecked) }
            row.getRoot().setOnClickListener { check.isChecked = !check.isChecked; setSelected(contact, check.isChecked) }
        }
    }

    class RowHolder(@JvmField val row: ListItemBinding) : RecyclerView.ViewHolder(row.getRoot())

    companion object {
        @JvmField
        val PERMISSIONS = arrayOf("android.permission.READ_CONTACTS")
    }
}
