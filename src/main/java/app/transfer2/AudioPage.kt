/*
 * Shows the device's audio in one RecyclerView whose rows are either AudioFolder groups or single
 * AudioItem entries, and lets the user pick audio to send. The lists audios, folders and displayed
 * are the shared state: audios and folders hold the data, while the adapter reads only displayed.
 * Selection lives in a SelectionTracker, and checkmarks are refreshed through partial binds that
 * carry a Pair(0, selected) payload. onAttached must run first; it calls onViewCreated once, which
 * sets up the list and registers a MediaStore observer that adds newly appearing audio, and
 * onDestroy unregisters that observer.
 */
package app.transfer2

import android.database.ContentObserver
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.binding.ImageTitleBinding
import app.binding.StubBinding
import app.image.ImageModule
import app.media.task.ActionRunnable
import app.media.task.BackgroundTask
import app.task.FastScroller
import app.transfer.ItemSelection
import app.transfer.ScanControl
import app.transfer.SelectionTracker
import app.transfer.SpacingItemDecoration
import app.transfer.TransferSource
import app.ui.BitmapBlurCallback
import app.text.dp
import app.text.formatDuration
import app.text.formatSize
import app.text.parentFolderName

import com.google.android.gms.internal.ads.RangeUtils
import com.google.android.gms.internal.ads.RangeUtils.inflate
import com.zennolin.AudioFolderIconView
import com.zennolin.CheckableImageView
import com.zennolin.MainActivity
import com.zennolin.R

import java.io.File
import ui.util.DialogFactory

/**
 * Serves both as the pager page (ItemSelection) and as the listener that SelectionTracker calls
 * back with count changes.
 */
class AudioPage(context: MainActivity) : ItemSelection, SelectionTracker.SelectionListener2 {

    @JvmField val activity = context
    /**
     * The layout is inflated with no parent; its stub is the empty-state view that updateEmptyView
     * inflates on demand.
     */
    private val binding = StubBinding.bind(activity.layoutInflater.inflate(R.layout.audio, null, false))
    @JvmField val root = binding.root
    private val title = context.getString(R.string.audio)
    /**
     * Holds only AudioFolder and AudioItem elements; any other type makes getItemViewType and
     * onCreateViewHolder throw IllegalStateException.
     */
    @JvmField val displayed = mutableListOf<Any>()
    /**
     * The observer inserts new audio at index 0, so audio it adds comes first; getAllItems and
     * hasFiles read this list, not displayed.
     */
    @JvmField val audios = mutableListOf<AudioItem>()
    /**
     * One entry per bucket name; folder rows read audios[0], so a folder must keep at least one
     * audio, which deleteSelected maintains by dropping emptied folders.
     */
    @JvmField val folders = mutableListOf<AudioFolder>()
    @JvmField val selection = SelectionTracker<AudioItem>(this)
    /**
     * Both scrollers wrap the same RecyclerView; reload hides gridHelper and shows listHelper.
     */
    @JvmField var listHelper: FastScroller? = null
    @JvmField var gridHelper: FastScroller? = null
    private var host: ScanControl? = null

    /**
     * Built once from the radius_small dimension in pixels and shared by every loadThumbnail call.
     */
    private val cornerTransform = run {
        val px = RangeUtils.dimension(activity, R.dimen.radius_small).toFloat()
        BitmapBlurCallback(px)
    }

    /**
     * While this and listMode are both true, onBack runs reload instead of leaving the page;
     * reload resets it to false.
     */
    @JvmField var reloadPending = false
    /**
     * Set inside the task started by onViewCreated; isReady returns it and getAllItems polls it
     * every 10 ms.
     */
    private var loaded = false
    /**
     * reload sets this true; while it is false, the observer also inserts new audio at the top of
     * displayed.
     */
    @JvmField var listMode = true
    /**
     * Created on first use, which is when onViewCreated attaches it to the RecyclerView.
     */
    val adapter by lazy {
        AudioAdapter()
    }

    /**
     * When the observer builds an item, duration is -1 below API 29, and dateAdded holds the later
     * of the added and modified times in milliseconds.
     */
    data class AudioItem(@JvmField val name: String, @JvmField val uri: Uri, @JvmField val bucket: String, @JvmField val duration: Long, @JvmField val dateAdded: Long,
                         @JvmField val size: Long) {
        /**
         * Size is formatted, and bucket and dateAdded are left out.
         */
        override fun toString(): String {
            return "name: $name, uri: $uri, duration: $duration, size: ${size.formatSize()}"
        }
    }

    data class AudioFolder(@JvmField val name: String, @JvmField val audios: ArrayList<AudioItem>)

    /**
     * Falls back to cacheDir when externalCacheDir is null; mkdirs runs once at construction, and
     * its result is ignored.
     */
    private val thumbCacheDir = File(activity.externalCacheDir ?: activity.cacheDir, AudioPage::class.java.simpleName)
        .apply { mkdirs() }

    /**
     * Sets the tab labels, the linear layout, the adapter and 4 dp top and bottom spacing on the
     * list, then hands the rest to a BackgroundTask on the activity's backgroundExecutor.
     */
    override fun onViewCreated() {
        super.onViewCreated()
        root.findViewById<Button>(R.id.first).setText(R.string.folders)
        root.findViewById<Button>(R.id.second).setText(R.string.audio)
        root.findViewById<RecyclerView>(R.id.recycler_view).setLayoutManager(LinearLayoutManager(activity))
        root.findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        root.findViewById<RecyclerView>(R.id.recycler_view).setHasFixedSize(true)
        root.findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(
            SpacingItemDecoration(
                0,
                4.dp(),
                0,
                4.dp()
            )
        )
        listHelper = FastScroller(root.findViewById<RecyclerView>(R.id.recycler_view))
        gridHelper = FastScroller(root.findViewById<RecyclerView>(R.id.recycler_view))
        // The list starts blank until the task's reload fills it.
        displayed.clear()
        adapter.notifyDataSetChanged()
        // Inside the task, loaded is set before reload, so isReady becomes true first. The tab
        // click listeners are attached only here, so the tabs do nothing until this block has run.
        activity.backgroundExecutor.execute(BackgroundTask(this) {
            loaded = true
            updateEmptyView(this)
            reload()
            adapter.notifyDataSetChanged()
            root.findViewById<Button>(R.id.first)?.setOnClickListener(FirstTabClickListener(this))
            root.findViewById<Button>(R.id.second)?.setOnClickListener(SecondTabClickListener(this))
        })
        // notifyForDescendants is true, so onChange receives the uris of individual audio items,
        // not only the collection uri.
        activity.contentResolver.registerContentObserver(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            true,
            mediaObserver
        )
    }

    /**
     * Folder rows are skipped. Each shown AudioItem is selected and only its checkmark is rebound
     * through the (0, true) payload, with no full rebind.
     */
    override fun selectAll() {

        val payload = Pair(0, true)
        displayed.forEachIndexed { index, any ->
            if (any is AudioItem) {
                selection.toggle(true, any)
                adapter.notifyItemChanged(index, payload)
            }
        }
    }

    /**
     * The payloads are sent before selection.clear(), because forEachItem walks the current
     * selection. Items that are not in displayed get no rebind but are still cleared.
     */
    override fun clearSelection() {
        selection.forEachItem {
            val index = displayed.indexOf(it)
            if (index != -1) {
                val payload = Pair(0, false)
                adapter.notifyItemChanged(index, payload)
            }
        }
        selection.clear()
    }

    /**
     * The selection is copied and then cleared. Each copied item leaves audios, displayed and
     * every folder. Folders left empty go into the local list, which shadows the field, and are
     * then removed; a folder may be collected more than once, and removeAll drops it either way.
     * For example, deleting the only song of bucket Rec removes the Rec folder.
     */
    override fun deleteSelected() {
        val folders = arrayListOf<AudioFolder>()
        val tmp = selection.items.toList()
        selection.clear()
        tmp.forEach {
            audios.remove(it)
            displayed.remove(it)
            this.folders.forEach { folder ->
                folder.audios.remove(it)
                if (folder.audios.isEmpty()) folders.add(folder)
            }
        }
        this.folders.removeAll(folders)
        adapter.notifyDataSetChanged()
        // With the last audio gone the "no music" message shows.
        updateEmptyView(this)
        // Gets the copied list, because the selection is already empty by this point.
        activity.backgroundExecutor.execute(ActionRunnable(tmp, this))
    }

    override fun onStart() {
    }

    override fun onHiddenChanged(hidden: Boolean) {
    }

    override fun onStop() {
    }

    /**
     * Returns to the folder view: displayed is refilled from folders alone, so audio rows vanish
     * and countAudios becomes 0. The selection is cleared as well.
     */
    override fun reload() {
        gridHelper?.hide()
        listMode = true
        reloadPending = false
        displayed.clear()
        selection.clear()
        adapter.notifyDataSetChanged()
        displayed.addAll(folders)
        adapter.notifyDataSetChanged()
        listHelper?.show()
    }

    /**
     * Requests the image from uri through ImageModule with synchronous set, caches it under
     * thumbCacheDir, shows ic_audio_stroke on error and applies cornerTransform.
     */
    fun loadThumbnail(uri: Uri, view: ImageView) {
        val module = ImageModule.holder.getInstance(activity) as ImageModule
        val builder = module.newRequest()
        builder.fromUri(uri)
        builder.synchronous = true
        builder.errorResId = R.drawable.ic_audio_stroke
        builder.setCacheFile(thumbCacheDir)
        builder.loadIntoViewInternal(2, view, cornerTransform)
    }

    /**
     * View type 0 is an AudioItem row and type 1 an AudioFolder row.
     */
    inner class AudioAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            return displayed.size
        }

        override fun getItemViewType(position: Int): Int {
            return when (displayed[position]) {
                is AudioItem -> 0
                is AudioFolder -> 1
                else -> throw IllegalStateException()
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (getItemViewType(position)) {
                0 -> {
                    holder as AudioItemHolder
                    val audio = displayed[position] as AudioItem
                    holder.itemView.findViewById<TextView>(R.id.title).text = audio.name
                    holder.itemView.findViewById<TextView>(R.id.time).text = audio.duration.formatDuration()
                    holder.itemView.findViewById<TextView>(R.id.info).text = audio.size.formatSize()
                    // Each audio row loads its thumbnail from that audio's own uri.
                    loadThumbnail(audio.uri, holder.itemView.findViewById(R.id.icon))
                    // The check state is read from selection on every full bind, so a recycled row
                    // never keeps the previous item's check.
                    holder.showSelected(selection.items.contains(audio))
                    holder.itemView.findViewById<CheckableImageView>(R.id.check).setCheckedChangeListener(
                        AudioCheckListener(holder, this@AudioPage, audio)
                    )
                    holder.itemView.setOnClickListener(ItemClickListener(this@AudioPage, holder, audio))
                    holder.itemView.setOnLongClick(ShowAudioInfoFunction(this@AudioPage, audio))
                    holder.itemView.findViewById<ImageView>(R.id.icon)?.setOnClickListener(
                        OpenUriClickListener(this@AudioPage, audio)
                    )
                }

                1 -> {
                    holder as FolderHolder
                    val folder = displayed[position] as AudioFolder
                    // A folder's thumbnail and path both come from its first audio.
                    val uri = folder.audios[0].uri
                    loadThumbnail(uri, holder.itemView.findViewById<AudioFolderIconView>(R.id.folder_icon))

                    holder.itemView.findViewById<TextView>(R.id.folder_name).text = folder.name
                    // The part matched by pathRegex is stripped from the resolved path. A throw or
                    // a null result shows the unknown string instead.
                    holder.itemView.findViewById<TextView>(R.id.path).text =
                        try {
                            DialogFactory.getPath(activity, folder.audios[0].uri)?.replace(pathRegex, "")
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            null
                        } ?: activity.getString(R.string.unknown)

                    // Shows the count followed by the page title, for example 12 and then the
                    // audio string.
                    holder.itemView.findViewById<TextView>(R.id.item).text = "${folder.audios.size} $title"
                    holder.itemView.setOnClickListener(SelectItemClickListener(this@AudioPage, folder))
                }
            }
        }

        /**
         * An empty payload list means a full bind. Otherwise only audio rows react, and only to a
         * Pair whose first value is 0; its second value sets the check. Folder rows ignore
         * payloads.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
            if (payloads.isEmpty()) onBindViewHolder(holder, position)
            else if (getItemViewType(position) == 0) {
                holder as AudioItemHolder
                payloads.forEach {
                    if (it is Pair<*, *>) {
                        if (it.first == 0) holder.showSelected(it.second as Boolean)
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                0 -> {
                    // Rows are full width (-1): audio rows 50 dp tall and folder rows 60 dp.
                    val view = activity.inflate(R.layout.file_exporer_item)
                    view.layoutParams = RecyclerView.LayoutParams(-1, 50.dp())
                    AudioItemHolder(view)
                }

                1 -> {
                    val view = activity.inflate(R.layout.audio_folder_item)
                    view.layoutParams = RecyclerView.LayoutParams(-1, 60.dp())
                    FolderHolder(view)
                }

                else -> throw IllegalStateException()
            }
        }
    }

    class FolderHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class AudioItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The background and the checkmark are always switched together, so they cannot disagree.
         */
        fun showSelected(selected: Boolean) {
            val bgRes = if (selected) R.drawable.curved_bg_pressed else R.drawable.file_item_bg
            itemView.setBackgroundResource(bgRes)
            itemView.findViewById<CheckableImageView>(R.id.check).setChecked(selected)
        }
    }

    override fun getSelectedCount(): Int = selection.size()

    /**
     * Ids start at the current time in milliseconds and rise by one per item, for example 5000,
     * 5001 and 5002 for three items, so ids within one call differ.
     */
    override fun selectedItems(): List<TransferSource> {
        var id = ui.util.TimeUtils.currentTimeMillis()
        return selection.items.toList().map {
            TransferSource(id++, it.name, it.uri, it.size)
        }
    }

    override fun hasSelection(): Boolean = selection.hasSelection()

    /**
     * Does nothing until setHost or setCallback supplies a host; it passes the count of shown
     * audio rows, not of all audio.
     */
    override fun onCountChanged(position: Int) {
        host?.updateRange(position, countAudios())
    }

    override fun getTitle(): String = activity.getString(R.string.audio)

    /**
     * Blocks the calling thread, checking every 10 ms, until loaded is true, then maps all of
     * audios, not just the shown rows, with ids numbered as in selectedItems.
     */
    fun getAllItems(): List<TransferSource> {
        while (!loaded) Thread.sleep(10)
        var id = ui.util.TimeUtils.currentTimeMillis()
        return audios.map {
            val item = TransferSource(id++, it.name, it.uri, it.size)
            item.mimeType = it.bucket
            item.modifiedAt = it.duration
            item.createdAt = it.dateAdded
            item
        }
    }

    override fun getRootView(): View = root

    /**
     * Always returns true, so the caller treats back as consumed.
     */
    override fun onBackPressed(): Boolean {
        super.onBackPressed()
        return true
    }

    override fun setHost(host: ScanControl) {
        this.host = host
    }

    override fun onNext(): Boolean {
        super.onNext()
        return true
    }

    /**
     * The order matters. An active selection is cleared first; failing that, a pending reload in
     * list mode runs; only then does the super call run, and false lets the caller handle back.
     */
    override fun onBack(): Boolean {
        if (hasSelection()) {
            clearSelection()
            return true
        }
        if (listMode && reloadPending) {
            reload()
            return true
        }
        super.onBack()
        return false
    }

    /**
     * A failure to unregister is printed rather than thrown.
     */
    override fun onDestroy() {
        try {
            activity.contentResolver.unregisterContentObserver(mediaObserver)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Folder rows are not counted, so in the folder view after reload this returns 0.
     */
    override fun countAudios(): Int = displayed.count { it is AudioItem }

    /**
     * Runs on activity.mainHandler. It is initialized at construction, so it already exists when
     * onViewCreated registers it.
     */
    private val mediaObserver = object : ContentObserver(activity.mainHandler) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            // A change with no uri cannot be queried and is ignored.
            if (uri == null) return
            val cursor = try {
                activity.contentResolver.query(uri, null, null, null, null)
            } catch (e: Throwable) {
                e.printStackTrace()
                return
            }
            try {
                cursor?.use {
                    // only the first row of the changed uri is taken
                    if (it.moveToNext()) {
                        val title = it.getString(it.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME))
                            ?: activity.getString(R.string.unknown)
                        // From API 29 the bucket comes from BUCKET_DISPLAY_NAME; below that it is
                        // the parent folder of the DATA path. Either case falls back to the
                        // unknown string.
                        val bucket = when {
                            Build.VERSION.SDK_INT >= 29 ->
                                it.getString(it.getColumnIndexOrThrow(MediaStore.Audio.Media.BUCKET_DISPLAY_NAME))
                                    ?: activity.getString(R.string.unknown)
                            else -> {
                                val path = it.getString(it.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA))
                                path.parentFolderName() ?: activity.getString(R.string.unknown)
                            }
                        }
                        val dur = if (Build.VERSION.SDK_INT >= 29) {
                            it.getLong(it.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION))
                        } else {
                            -1L
                        }
                        // MediaStore stores these times in seconds, so they are multiplied by 1000
                        // to get milliseconds; a missing column or a read error gives 0.
                        val added = try {
                            it.getLong(it.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_ADDED)).times(1000)
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            null
                        } ?: 0L
                        val modified = try {
                            it.getLong(it.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED)).times(1000)
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            null
                        } ?: 0L
                        val size = it.getLong(it.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE))
                        // Keeps the later time; for example, added 1000 and modified 5000 gives
                        // 5000.
                        val date = if (modified > added) modified else added
                        // Skips uris already in audios and sizes of 0 or less, so repeated
                        // notifications for one uri add it only once.
                        if (audios.none { it.uri == uri } && size > 0) {
                            val audio = AudioItem(title, uri, bucket, dur, date, size)
                            audios.add(0, audio)
                            var exists = false
                            // Every folder with a matching name gets the audio at index 0; if none
                            // matches, a new folder goes to the front. displayed is not changed
                            // for folders, so a new folder appears only after the next reload.
                            for (folder in folders) {
                                if (folder.name == bucket) {
                                    folder.audios.add(0, audio)
                                    exists = true
                                }
                            }
                            if (!exists) folders.add(0, AudioFolder(bucket, arrayListOf(audio)))
                            if (!listMode) {
                                displayed.add(0, audio)
                                adapter.notifyItemInserted(0)
                            }
                            // Hides the empty-state message now that audios is not empty.
                            updateEmptyView(this@AudioPage)
                        }
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }

        }
    }

    companion object {
        /**
         * Matches the last two path segments at the end of the string, so replacing it with ""
         * turns /storage/emulated/0/Music/song.mp3 into /storage/emulated/0.
         */
        private val pathRegex = Regex("((/[^/]*./?){2})$")
        /**
         * A stub that still has a parent has not been inflated; it is inflated at most once and
         * only when the list is empty. After that, only the visibility of no_items changes, so the
         * message hides again once audio appears.
         */
        fun updateEmptyView(page: AudioPage) {
            val empty = page.audios.isEmpty()
            if (empty && page.binding.stub.parent != null) {
                val view = page.binding.stub.inflate()
                val emptyBinding = ImageTitleBinding.bind(view)
                emptyBinding.imageView.setImageResource(R.drawable.ic_audio)
                emptyBinding.imageView.setColorFilter(RangeUtils.getColor(page.activity, R.color.blue_3))
                emptyBinding.titleView.setText(R.string.no_music)
            }
            if (page.binding.stub.parent == null) {
                page.binding.root.findViewById<LinearLayout>(R.id.no_items).visibility =
                    if (empty) View.VISIBLE else View.GONE
            }
        }
    }

    // ItemSelection slots under the contract's names, mapped onto this page's own vocabulary.

    private var setUp = false

    /** The pager attached the page: the list is set up and the audio starts loading, once. */
    override fun onAttached() {
        if (setUp) return
        setUp = true
        // bindItemView also comes here, so repeated binds neither register the observer again nor
        // restart the load.
        onViewCreated()
    }

    /**
     * Sets the same field as setHost; either call enables updates from onCountChanged.
     */
    override fun setCallback(callbacks: ScanControl?) {
        host = callbacks
    }

    /**
     * Loading state is ignored; readiness is reported through loaded.
     */
    override fun setLoading(loading: Boolean) {}
    override fun canRetry(): Boolean = ItemSelection.PageDefaults.canRetry(this)
    override fun canDismiss(): Boolean = ItemSelection.PageDefaults.canDismiss(this)
    /**
     * Checks all audio, while getItemCount counts only shown audio rows, so the two can disagree
     * in the folder view.
     */
    override fun hasFiles(): Boolean = audios.isNotEmpty()
    override fun isReady(): Boolean = loaded
    override fun getView(): View = getRootView()
    override fun getItemCount(): Int = countAudios()
    override fun getSelectedItems(): List<TransferSource> = selectedItems()

    /** The tab's place in the pager: History 0, Apps 1, Photos 2, Videos 3, Audio 4, Files 5. */
    override fun getItemType(): Int = 4
    override fun getItemView(): View = root
    /**
     * Binding goes through the once-only onAttached guard, and unbinding does nothing.
     */
    override fun bindItemView() = onAttached()
    override fun unbindItemView() {}

    /** Ends selection mode. */
    override fun finish() = clearSelection()
    /**
     * Both go to the empty onHiddenChanged, so showing or hiding the page has no effect.
     */
    override fun onShown() = onHiddenChanged(false)
    override fun onHidden() = onHiddenChanged(true)

    /** After a send: the selection is dropped. */
    override fun refresh() = clearSelection()
}
