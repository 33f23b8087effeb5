/*
 * Shows a folder browser panel for the Files page. loadDirectory turns an absolute path into a
 * breadcrumb label under the internal or SD card name, empties the list and hands the folder scan
 * to FolderScanTask on the activity's background executor. A breadcrumb tap does the reverse
 * mapping, from label back to absolute path, and loads that folder. Checked rows live in a
 * SelectionTracker, and the adapter redraws only their checkmarks through payloads: a Pair whose
 * first value is 0, or the string "clearSelection". goHome and hide both slide the panel out of
 * its container, and only goHome also rebuilds the volume rows.
 */
package app.transfer

import android.net.Uri
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.FileItemBinding
import app.image.ImageModule
import app.image.ErrorAwareCallback
import app.storage.ItemHolder
import storage.StorageHelper
import app.task.FastScroller
import app.transfer2.FilesPage
import app.ui.BitmapBlurCallback
import app.ui.IntentHelper
import app.ui.ViewAnimations
import ui.util.DpUtils
import app.text.formatDate
import app.text.formatSize
import com.google.android.gms.internal.ads.RangeUtils
import com.google.android.gms.internal.ads.RangeUtils.inflate
import com.zennolin.BreadcrumbView
import com.zennolin.CheckableImageView
import com.zennolin.MainActivity
import com.zennolin.R
import java.io.File

/**
 * The explorer is its own SelectionTracker listener, so every change in the selected count reaches
 * the page's range display.
 */
class FileExplorer(
    @JvmField val activity: MainActivity,
    @JvmField val container: ViewGroup,
    @JvmField val handler: Handler,
    val fileManager: FilesPage,
) : SelectionTracker.SelectionListener2 {
    /**
     * Cleared whenever goHome or hide slides the panel out.
     */
    @JvmField var navigating = false
    /**
     * Set false at the start of loadDirectory and true by showItems once its list is filled.
     */
    var hasLoaded = false
    /**
     * True while the explorer shows a category's file list (showItems) rather than a folder: back
     * then closes the explorer instead of stepping up a folder.
     */
    @JvmField var atRoot = false
    @JvmField var pendingCallback: FilesPage.Listener? = null
    @JvmField val rootView: View = activity.inflate(R.layout.file_exporer)
    @JvmField val breadcrumb: BreadcrumbView = rootView.findViewById(R.id.breadcrumb)
    @JvmField val adapter = FileAdapter()
    @JvmField val items = mutableListOf<ItemHolder>()
    @JvmField val selection = SelectionTracker<ItemHolder>(this)
    val folderTint = RangeUtils.getColor(activity, R.color.folder)
    val thumbnailLoader: ErrorAwareCallback = BitmapBlurCallback(RangeUtils.dimension(activity, R.dimen.radius_small))
    /**
     * Thumbnail cache folder, under the external cache when there is one and otherwise the
     * internal cache. The mkdirs result is ignored, so a folder that already exists is fine.
     */
    val cacheDir = File(activity.externalCacheDir ?: activity.cacheDir, FileExplorer::class.java.simpleName).apply { mkdirs() }
    @JvmField val scrollHelper: FastScroller

    init {
        rootView.findViewById<AppCompatImageButton>(R.id.home)?.run {
            setOnClickListener { goHome() }
        }
        // The with block's last expression, the new FastScroller, becomes scrollHelper.
        scrollHelper = with(rootView.findViewById<RecyclerView>(R.id.recyclerView)) {
            layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            adapter = this@FileExplorer.adapter
            addItemDecoration(SpacingItemDecoration(0, DpUtils.dpToPx(4), 0, DpUtils.dpToPx(4)))
            FastScroller(this)
        }
        with(breadcrumb) {
            // Maps a label back to a path: if the internal label were Internal and the internal
            // root were /storage/emulated/0/, then Internal/DCIM/x becomes
            // /storage/emulated/0/DCIM/x. A label that matches neither prefix leaves value empty,
            // and the panel goes home.
            setOnBreadcrumbSelect { path: String ->
                var value = ""

                with("${activity.getString(R.string.internal)}/") {
                    when {
                        path.startsWith(this) ->
                            value = "${StorageHelper.internalRoot(activity).removeSuffix("/")}/${path.removePrefix(this)}"
                        else -> {
                            "${activity.getString(R.string.sd_card)}/".let { prefix ->
                                if (path.startsWith(prefix)) {
                                    value = "${StorageHelper.sdCardRoot(activity).removeSuffix("/")}/${path.removePrefix(prefix)}"
                                }
                            }
                        }
                    }
                }
                // Checked rows are unticked and the tracker emptied before the list is replaced.
                refreshSelection()
                when {
                    value.isBlank().not() -> loadDirectory(value)
                    else -> goHome()
                }
            }
        }
    }

    /** The scroll keeper of the list, as the Files page reads it. */
    @JvmField val scroller: FastScroller? = scrollHelper

    override fun onCountChanged(i: Int) {
        // Passes the selected count together with the total number of rows.
        fileManager.pageHost?.updateRange(i, items.size)
    }

    /**
     * Each selected item still in the list gets a (0, false) payload, so only its checkmark
     * redraws; items no longer listed give -1 and are skipped. The tracker must be read before it
     * is cleared.
     */
    fun refreshSelection() {
        val j = 0 to false
        selection.forEachItem {
            with(items.indexOf(it)) {
                if (this == -1) return@with
                adapter.notifyItemChanged(this, j)
            }
        }
        selection.clear()
    }

    /**
     * Leaves the folder view and rebuilds the volume rows, then drops any selection.
     */
    fun goHome() {
        navigating = false
        ViewAnimations.slideOutAndRemove(container, rootView)
        fileManager.populateVolumes()
        refreshSelection()
    }

    /**
     * loadDirectory("") blanks the breadcrumb and empties the list but starts no scan, because the
     * path is blank. atRoot is set afterwards, since loadDirectory resets it to false.
     */
    fun showItems(dataSet: List<ItemHolder>) {
        loadDirectory("")
        items += dataSet
        adapter.notifyDataSetChanged()
        hasLoaded = true
        atRoot = true
    }

    /**
     * For example, /storage/emulated/0/DCIM with internal root /storage/emulated/0 gives the label
     * <internal>/DCIM. removePrefix("/") strips the separator whether or not the root ends with a
     * slash.
     */
    fun loadDirectory(path: String, navigate: Boolean = false) {
        hasLoaded = false
        atRoot = false
        val useDecimalUnits = activity.settings.useDecimalUnits()
        val value: String
        var bPath = StorageHelper.internalRoot(activity)
        when {
            path.startsWith(bPath) -> {
                value = "${activity.getString(R.string.internal)}/${path.removePrefix(bPath).removePrefix("/")}"
            }
            else -> {
                bPath = StorageHelper.sdCardRoot(activity)
                value = when {
                    // A blank SD root must be tested first, because every path starts with an
                    // empty string and would otherwise be labelled as SD card.
                    bPath.isBlank() -> ""
                    path.startsWith(bPath) -> "${activity.getString(R.string.sd_card)}/${path.removePrefix(bPath).removePrefix("/")}"
                    else -> ""
                }
            }
        }
        breadcrumb.setItemFromPath(value)
        // Old rows are removed at once, so they do not stay on screen while the scan runs.
        items.clear()
        adapter.notifyDataSetChanged()
        when {
            path.isBlank().not() -> {
                // Only a non-blank path is scanned. The decimal-units setting was read above and
                // is passed to the task.
                rootView.findViewById<LinearLayout>(R.id.loading).visibility = View.VISIBLE
                activity.backgroundExecutor.execute(FolderScanTask(path, navigate, useDecimalUnits, this))
            }
        }
    }

    /**
     * Closes the explorer without rebuilding the volume rows: the page is left, the selection
     * cleared.
     */
    fun hide() {
        navigating = false
        ViewAnimations.slideOutAndRemove(container, rootView)
        // Unlike goHome, this does not repopulate volumes, and it unticks rows with the
        // "clearSelection" payload.
        clearSelection()
    }

    /** Unchecks every row in place (the "clearSelection" payload) and empties the selection. */
    fun clearSelection() {
        if (items.isNotEmpty()) {
            // Handled in onBindViewHolder, which unticks each row without a full rebind.
            adapter.notifyItemRangeChanged(0, items.size, "clearSelection")
        }
        selection.clear()
    }

    /** An icon tap: a folder is opened in the explorer, a file with the app that views it. */
    fun onItemClicked(item: ItemHolder) {
        if (item.isDirectory) {
            // The fast scroller is reset before the new folder's rows arrive.
            scrollHelper.reset()
            loadDirectory(item.path)
        } else {
            openFile(item.path)
        }
    }

    fun openFile(path: String) {
        val file = File(path)
        // getUriForFile throws when the file lies outside the provider's configured paths. Any
        // throwable becomes a null uri, which is still passed on to IntentHelper.
        val uri: Uri? = try {
            FileProvider.getUriForFile(activity, "com.zennolin.provider", file)
        } catch (thr: Throwable) {
            thr.printStackTrace()
            null
        }
        IntentHelper.openFile(activity, uri, file.name, activity.androidPermission)
    }

    inner class ViewHolder(val binding: FileItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /** The row's tick; a row tap during selection toggles it through its click listener. */
        @JvmField val selector: CheckableImageView = binding.check

        /**
         * Holders are recycled, so the bitmap, alpha and color filter are reset before each bind.
         * New listeners are built every time so they hold the current item.
         */
        fun bind(item: ItemHolder) {
            with(binding) {
                icon.setImageBitmap(null)
                title.text = item.name
                info.text = if (item.isDirectory) {
                    StringBuilder().append(item.childCount).append(' ').append(activity.getString(R.string.items)).toString()
                } else {
                    StringBuilder().append(activity.getString(R.string.size)).append(' ').append(item.size.formatSize()).toString()
                }
                time.text = item.lastModified.formatDate()
                icon.alpha = 1f
                icon.clearColorFilter()
                bindSelection(item in selection.items)
                check.setCheckedChangeListener(ImageToggleListener(this@ViewHolder, this@FileExplorer, item))
                root.setOnClickListener(ToggleClickListener(this@FileExplorer, item, this@ViewHolder))
                icon.setOnClickListener(ItemClickListener(item, this@FileExplorer))

                if (item.isDirectory) {
                    icon.setColorFilter(folderTint)
                    icon.setImageResource(R.drawable.ic_folder)
                    imageType.visibility = View.GONE
                } else {
                    icon.clearColorFilter()
                    // Each file thumbnail is requested synchronously, bypassing the cache, with
                    // the unknown-file placeholder and this explorer's cache folder.
                    ImageModule.get(activity).newRequest().apply {
                        fromFile(File(item.path))
                        skipCache = true
                        synchronous = true
                        setPlaceholderResId(R.drawable.ic_unknown_file)
                        setCacheFile(cacheDir)
                    }.run {
                        // Categories 8, 14, 7 and 0 map to load types 1, 3, 0 and 2. The second
                        // when gives those same types the video, apk, image and audio badges.
                        val category = FileTypes.INSTANCE.getCategoryForExtension(item.name)
                        var cat: Int? = null

                        when (category) {
                            8 -> cat = 1
                            14 -> cat = 3
                            7 -> cat = 0
                            0 -> cat = 2
                        }

                        // Any other category gets the generic icon, no load and no badge.
                        if (cat != null) {
                            loadIntoViewInternal(cat, icon, thumbnailLoader)
                        } else {
                            icon.setImageResource(R.drawable.ic_unknown_file)
                        }
                        when (cat) {
                            1 -> R.drawable.ic_video
                            3 -> R.drawable.ic_apk
                            0 -> R.drawable.ic_image
                            2 -> R.drawable.ic_audio
                            else -> null
                        }.let {
                            if (it != null) {
                                binding.imageType.visibility = View.VISIBLE
                                binding.imageType.setImageResource(it)
                                binding.imageType.setColorFilter(RangeUtils.getColor(activity, R.color.colorPrimaryDark))
                            } else {
                                binding.imageType.visibility = View.GONE
                            }
                        }
                        // Only files are dimmed for a leading dot; hidden folders keep full alpha.
                        if (item.name.startsWith(".")) {
                            icon.alpha = 0.3f  // for hidden files
                        }
                    }
                }
            }
        }

        /**
         * Background and tick are both driven by the same flag, so they never disagree.
         */
        fun bindSelection(selected: Boolean) {
            with(binding) {
                root.setBackgroundResource(if (selected) R.drawable.curved_bg_pressed else R.drawable.file_item_bg)
                check.setChecked(selected)
            }
        }
    }

    inner class FileAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /** The adapter itself, as the scan result handler reaches it (adapter.delegate.refresh()). */
        @JvmField val delegate: FileAdapter = this

        /** Rebinds every row after the list was refilled. */
        fun refresh() {
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
            return ViewHolder(FileItemBinding.inflate(activity.layoutInflater, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
            (holder as ViewHolder).bind(items[i])
        }

        /**
         * Empty payloads mean a full bind. A Pair whose first value is 0 sets the tick to its
         * Boolean, as sent by refreshSelection. The "clearSelection" string unticks the row and
         * ends handling.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int, payloads: MutableList<Any>) {
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, i)
            } else {
                val h = holder as ViewHolder
                payloads.forEach {
                    when {
                        // Only the Pair case is handled in this pass; the string payload is
                        // handled in the next loop.
                        it !is Pair<*, *> -> return@forEach
                        it.first == 0 -> h.bindSelection((it.second as Boolean))
                    }
                }
                payloads.forEach {
                    if (it == "clearSelection") {
                        h.bindSelection(false)
                        return
                    }
                }
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }

    companion object {
        /**
         * Returns an empty list when listFiles gives null. Names starting with a dot are skipped
         * unless addHidden is set. childCount is 0 for plain files, whose list() is null, and
         * counts hidden children only when addHidden is set.
         */
        @JvmStatic fun listFiles(file: File, createHolder: Boolean, addHidden: Boolean): ArrayList<ItemHolder> {
            val entries = ArrayList<ItemHolder>()
            var sdEntry: ItemHolder? = null
            file.listFiles()?.forEach {
                val item = if (addHidden || !it.name.startsWith(".")) {
                    val children = it.list()
                    // hidden children are only counted when hidden files are shown
                    val childCount = when {
                        addHidden -> children?.size ?: 0
                        children == null -> 0
                        else -> children.count { child -> !child.startsWith(".") }
                    }
                    ItemHolder(it.path, it.name, it.isDirectory, childCount, it.length(), it.lastModified())
                } else {
                    null
                }

                if (item != null) {
                    entries.add(item)
                }
                // When createHolder is set, an entry named ZennoLin is remembered so it can be
                // pinned to the top.
                if (createHolder && item != null && it.name == "ZennoLin") {
                    sdEntry = item
                }
            }
            // Sorted by ItemHolder's own ordering before the pinned entry is moved.
            entries.sort()
            sdEntry?.let {
                // The remembered instance is in the list, so indexOf finds it, and it is moved to
                // index 0.
                val tmp = entries[entries.indexOf(it)]
                entries.remove(tmp)
                entries.add(0, tmp)
            }
            return entries
        }
    }
}
