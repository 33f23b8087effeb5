/*
 * Builds a page that lists the device's videos in a four-column grid and lets the user check
 * videos to hand over as TransferSource entries. setupViews wires the RecyclerView, empties the
 * lists, starts loading through a BackgroundTask on the activity's backgroundExecutor, and
 * registers a ContentObserver that prepends videos added to the external video store later. The
 * master lists videos and folders feed selectedItems, which is the list VideoAdapter renders;
 * showVideos and showFolders refill it with VideoItem or VideoFolder entries, and categorized
 * records which mode is active. A SelectionTracker holds the checked videos, and onCountChanged
 * and onSelectedCountChanged forward its count to the ScanControl listener. The ItemSelection
 * overrides at the end map the pager contract onto these methods, and onAttached makes sure
 * setupViews runs only once.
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
import android.widget.TextView
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageTitleBinding
import app.binding.ListItemBinding
import app.binding.MainBinding
import app.binding.StubBinding
import app.image.ImageModule
import app.media.task.ActionRunnable
import app.media.task.BackgroundTask
import app.task.FastScroller
import app.text.DateUtils
import ui.util.TimeUtils
import app.text.dp
import app.text.formatBytes
import app.text.onLongClick
import app.text.toDuration
import app.transfer.ItemSelection
import app.transfer.ScanControl
import app.transfer.SelectionTracker
import app.transfer.SpacingItemDecoration
import app.transfer.TransferSource
import app.ui.BitmapBlurCallback
import com.google.android.gms.internal.ads.RangeUtils
import com.zennolin.MainActivity
import com.zennolin.R
import java.io.File
import java.util.Date

/**
 * The tab is both the ItemSelection page and the listener of its own SelectionTracker, which is
 * built with this as its callback target.
 */
class VideosTab(val context: MainActivity) : ItemSelection, SelectionTracker.SelectionListener2 {
    @JvmField val activity: MainActivity = context
    private val view: View
    /**
     * Inflated with no parent, so the root gets no layout params from a container; that root is
     * also the view returned by getView and getItemView.
     */
    val mainBinding = StubBinding.bind(context.layoutInflater.inflate(R.layout.videos, null, false))
    @JvmField val rootView: View = mainBinding.root
    /**
     * Stays null until setListener or setCallback runs; until then onSelectedCountChanged's safe
     * call sends nothing.
     */
    @JvmField var listener: ScanControl? = null
    /**
     * Backing list of VideoAdapter: it holds VideoItem entries in video mode and VideoFolder
     * entries in folder mode, while the checked videos live in selection.
     */
    @JvmField val selectedItems = ArrayList<Any>()
    /**
     * Every known video; the source for showVideos, snapshotItems, hasFiles and the empty-state
     * check, and the observer puts new entries at index 0.
     */
    @JvmField val videos = ArrayList<VideoItem>()

    var fastScroller: FastScroller? = null
    /**
     * Each VideoFolder holds the same VideoItem instances as videos, so deleteSelected can remove
     * a video from both by equality.
     */
    @JvmField val folders = ArrayList<VideoFolder>()
    @JvmField val selection = SelectionTracker<VideoItem>(this)
    /**
     * When true, handleBack switches to the folder grid instead of leaving the page; showFolders
     * sets it back to false.
     */
    @JvmField var refreshPending = false
    /**
     * Polled by snapshotItems and read by isReady and reload to decide whether the video list can
     * be used.
     */
    @JvmField var loaded = false
    @JvmField var ready = false
    /**
     * True while the grid shows folders; the observer then leaves selectedItems alone so no video
     * cell is mixed into the folder rows.
     */
    @JvmField var categorized = false
    /**
     * Created on first access of value; every later use shares that one adapter instance.
     */
    val adapter = lazy { VideoAdapter() }

    var firstLoad = true
    /**
     * Thumbnail cache for video cells; externalCacheDir can be null, in which case the internal
     * cacheDir is used, giving a subfolder named VideosTab.
     */
    val cacheDir = File(context.externalCacheDir ?: context.cacheDir, VideosTab::class.java.simpleName)
    /**
     * Separate cache for folder covers, named VideosTabFolder under the same base directory.
     */
    val cacheSubDir = File(context.externalCacheDir ?: context.cacheDir, VideosTab::class.java.simpleName + "Folder")

    /**
     * Both cache directories are created before any bind can hand them to an image request; mkdirs
     * on an existing directory just returns false, which is ignored.
     */
    init {
        view = mainBinding.root
        cacheDir.mkdirs()
        cacheSubDir.mkdirs()
    }

    /**
     * One transform shared by every thumbnail load, with its radius read from
     * R.dimen.radius_small.
     */
    val cornerTransform = BitmapBlurCallback(
        RangeUtils.dimension(context, R.dimen.radius_small)
    )

    // Adds a video that appears in the media store while the tab is shown
    val mediaObserver = object : ContentObserver(context.mainHandler) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            // Without a uri there is no row to query, so the notification is dropped.
            if (uri == null) return
            try {
                // A null projection returns all columns; a null cursor skips the block through the
                // safe call.
                context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                    if (!cursor.moveToNext()) return
                    val nameColumn = cursor.getColumnIndexOrThrow("_display_name")
                    val name = cursor.getString(nameColumn) ?: context.getString(R.string.unknown)
                    val sdkVersion = Build.VERSION.SDK_INT
                    // From API 29 the bucket name is read directly; before that it is derived from
                    // the _data path, and the elvis covers a null from either branch with the
                    // unknown string.
                    val folder = if (sdkVersion >= 29) {
                        cursor.getString(cursor.getColumnIndexOrThrow("bucket_display_name"))
                    } else {
                        val path: String = cursor.getString(cursor.getColumnIndexOrThrow("_data"))
                        DateUtils.folderName(path)
                    }?: context.getString(R.string.unknown)
                    // Duration is only read from API 29; -1 marks it missing, which
                    // onBindViewHolder checks to show only the resolution.
                    val duration = if (sdkVersion >= 29) {
                        cursor.getLong(cursor.getColumnIndexOrThrow("duration"))
                    } else -1L
                    // A missing _size column throws into the outer catch, so the whole insert is
                    // skipped.
                    val size = cursor.getLong(cursor.getColumnIndexOrThrow("_size"))
                    // The store keeps these dates in seconds, so they are scaled to milliseconds,
                    // e.g. 1000 s becomes 1000000 ms; a failure yields 0 so the other date wins
                    // the comparison below.
                    val dateAdded = runCatching {
                        val column = cursor.getColumnIndexOrThrow("date_added")
                        cursor.getLong(column) * 1000
                    }.getOrElse {
                        it.printStackTrace()
                        0L
                    }
                    val dateModified = runCatching {
                        val column = cursor.getColumnIndexOrThrow("date_modified")
                        cursor.getLong(column) * 1000
                    }.getOrElse {
                        it.printStackTrace()
                        0L
                    }
                    // A null resolution becomes an empty string, which makes the bind skip the "|"
                    // suffix.
                    val resolutionIndex = cursor.getColumnIndexOrThrow("resolution")
                    val resolution = cursor.getString(resolutionIndex) ?: ""
                    // The later of the two dates is stored as the item's dateAdded, e.g. added
                    // 5000 and modified 8000 gives 8000.
                    val finalDate = if (dateAdded > dateModified) dateAdded else dateModified
                    // Entries are matched by uri path, so a repeated notification for a uri
                    // already listed adds nothing, and rows reporting zero size are ignored.
                    val isDuplicate = videos.any { it.uri.path == uri.path }
                    if (!isDuplicate && size > 0) {
                        val videoItem = VideoItem(
                            name,
                            uri,
                            folder,
                            resolution,
                            duration,
                            finalDate,
                            size,
                        )
                        // Inserted at the front so the newest video is listed first.
                        videos.add(0, videoItem)
                        var found = false
                        // The loop does not stop at the first match, so every folder with that
                        // name receives the item at its front.
                        for (folderItem in folders) {
                            if (folderItem.name == folder) {
                                folderItem.videos.add(0, videoItem)
                                found = true
                            }
                        }
                        // A bucket seen for the first time becomes a new one-video folder at the
                        // front of folders.
                        if (!found) {
                            folders.add(0, VideoFolder(folder, arrayListOf(videoItem)))
                        }
                        // Only the video grid is updated live; in folder mode the change appears
                        // the next time showFolders or showVideos rebuilds selectedItems.
                        if (!categorized) {
                            selectedItems.add(0, videoItem)
                            adapter.value.notifyItemInserted(0)
                        }
                        // Called after the insert so the no-videos message is hidden once the
                        // first video arrives.
                        checkEmptyState()
                    }
                }
            } catch (e: Throwable) {
                // Any failure from the query or a missing column is logged and the change is
                // otherwise ignored.
                e.printStackTrace()
            }
        }
    }

    override fun setupViews() {
        super.setupViews()
        view.findViewById<Button>(R.id.first).setText(R.string.videos)
        view.findViewById<Button>(R.id.second).setText(R.string.folders)
        // Four columns, and orientation 1 is RecyclerView.VERTICAL.
        val lm = GridLayoutManager(context, 4)
        lm.setOrientation(1)
        lm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Video cells take one of the four spans, while folder cells take the full row, so
            // folders appear as single-column rows.
            override fun getSpanSize(position: Int): Int {
                return if (adapter.value.getItemViewType(position) == 0) 1 else lm.spanCount
            }
        }
        mainBinding.recyclerView.layoutManager = lm
        mainBinding.recyclerView.adapter = adapter.value
        mainBinding.recyclerView.addItemDecoration(SpacingItemDecoration(4.dp))
        fastScroller = FastScroller(mainBinding.recyclerView)
        val onLoaded = VideosLoadedLambda(this)
        // Both lists start empty and the grid drops any old rows before the background load
        // begins.
        videos.clear()
        folders.clear()
        adapter.value.notifyDataSetChanged()
        // The load runs on backgroundExecutor with the tab and a VideosLoadedLambda built from it.
        context.backgroundExecutor.execute(BackgroundTask(this, onLoaded))
        // notifyForDescendants is true so changes to individual video uris under the collection
        // reach mediaObserver; onDestroy unregisters it.
        context.contentResolver.registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, mediaObserver)
    }

    /**
     * The stub is inflated only the first time the list is found empty; once inflated, it is
     * detached from its parent, so later calls just toggle the inflated no_items layout.
     */
    fun checkEmptyState() {
        if (videos.isEmpty() && mainBinding.noItemsStub.parent != null) {
            val stubBinding = ImageTitleBinding.bind(mainBinding.noItemsStub.inflate())
            stubBinding.imageView.setImageResource(R.drawable.ic_video)
            stubBinding.imageView.setColorFilter(RangeUtils.getColor(context, R.color.blue_3))
            stubBinding.titleView.setText(R.string.no_videos)
        }
        // If the list is not empty and the stub was never inflated, nothing is shown or hidden.
        val visibility = if (videos.isEmpty()) View.VISIBLE else View.GONE
        if (mainBinding.noItemsStub.parent == null) {
            // This lookup depends on the stub's layout carrying the id R.id.no_items.
            mainBinding.root.findViewById<LinearLayout>(R.id.no_items).visibility = visibility
        }
    }

    override fun getView(): View {
        return view
    }

    override fun getTitle(): String {
        return context.getString(R.string.videos)
    }

    /**
     * Returning true reports the menu action as handled.
     */
    override fun onMenuAction(): Boolean {
        super.onMenuAction()
        return true
    }

    override fun setListener(scanControl: ScanControl) {
        listener = scanControl
    }

    override fun onVisibilityChanged(visible: Boolean) {
    }

    /**
     * Only positions holding a VideoItem are checked, so in folder mode nothing changes; the
     * Pair(0, true) payload redraws only the selected look of each cell.
     */
    override fun selectAll() {
        val payload = Pair(0, true)
        for ((index, item) in selectedItems.withIndex()) {
            if (item !is VideoItem) {
                continue
            }
            selection.toggle(true, item)
            adapter.value.notifyItemChanged(index, payload)
        }
    }

    /**
     * Unregistering is wrapped so a failure is logged instead of thrown during teardown.
     */
    override fun onDestroy() {
        runCatching {
            context.contentResolver.unregisterContentObserver(mediaObserver)
        }.onFailure(Throwable::printStackTrace)
    }

    override fun onBackPressed(): Boolean {
        super.onBackPressed()
        return true
    }

    /**
     * Order matters: an active selection is cleared first, then a pending folder switch is
     * handled, and only otherwise false lets the host handle back.
     */
    override fun handleBack(): Boolean {
        return when {
            selection.hasSelection() -> {
                refreshItems()
                true
            }
            refreshPending -> {
                showFolders()
                true
            }
            else -> {
                super.handleBack()
                false
            }
        }
    }

    /**
     * Folder cells cannot be checked, so the selection is dropped before selectedItems is refilled
     * with folders.
     */
    fun showFolders() {
        categorized = true
        refreshPending = false
        selectedItems.clear()
        selection.clear()
        adapter.value.notifyDataSetChanged()
        selectedItems.addAll(folders)
        adapter.value.notifyDataSetChanged()
        fastScroller?.onFoldersShown()
    }

    /**
     * The fast scroller is told first, then selectedItems is refilled with every video and the
     * selection is cleared.
     */
    fun showVideos() {
        fastScroller?.onVideosShown()
        categorized = false
        selectedItems.clear()
        selection.clear()
        adapter.value.notifyDataSetChanged()
        selectedItems.addAll(videos)
        adapter.value.notifyDataSetChanged()
    }

    /**
     * Each checked video still on screen is redrawn unchecked through the Pair(0, false) payload;
     * the clear must come after, since forEachItem walks the tracker's items.
     */
    override fun refreshItems() {
        val payload = Pair(0, false)
        selection.forEachItem {
            val index = selectedItems.indexOf(it)
            // Videos not present in selectedItems, as in folder mode, have no position and are
            // skipped.
            if (index != -1) {
                adapter.value.notifyItemChanged(index, payload)
            }
        }
        selection.clear()
    }

    /**
     * The selection is copied first because refreshItems clears it; folders that become empty are
     * collected and removed after the loop, so folders is not changed while being iterated.
     */
    override fun deleteSelected() {
        val folderList = ArrayList<VideoFolder>()
        val holder = selection.items.toList()
        for (video in holder) {
            val index = selectedItems.indexOf(video)
            // Only videos found in selectedItems are removed from the lists; the rest stay in
            // videos and folders.
            if (index != -1) {
                selectedItems.removeAt(index)
                videos.remove(video)
                for (folder in folders) {
                    folder.videos.remove(video)
                    if (folder.videos.isEmpty()) {
                        folderList.add(folder)
                    }
                }
                adapter.value.notifyItemRemoved(index)
            }
        }
        folders.removeAll(folderList)
        // The removed videos no longer have positions, so refreshItems here only clears the
        // tracker.
        refreshItems()
        // With the last video gone the "no videos" message shows.
        checkEmptyState()
        // The copied list and the tab are passed to ActionRunnable on the background executor.
        context.backgroundExecutor.execute(ActionRunnable(holder, this))
    }

    override fun hasSelection(): Boolean {
        return selection.hasSelection()
    }

    /**
     * Ids start at the current time in milliseconds and rise by one per item, e.g. three videos at
     * time t get t, t+1 and t+2.
     */
    override fun getSelectedItems(): List<TransferSource> {
        val result = ArrayList<TransferSource>()
        var id = TimeUtils.currentTimeMillis()
        val holder = selection.items.toList()
        for (video in holder) {
            val transfer = TransferSource(
                id,
                video.name,
                video.uri,
                video.size
            )
            result.add(transfer)
            id++
        }
        return result
    }

    override fun getSelectionCount(): Int {
        return selection.size()
    }

    /**
     * Reports the checked count against the number of videos currently shown.
     */
    override fun onSelectedCountChanged(selectedCount: Int) {
        listener?.updateRange(selectedCount, getVideoCount())
    }

    /**
     * Counts only VideoItem entries in selectedItems, so folder mode reports 0.
     */
    override fun getVideoCount(): Int {
        return selectedItems.count { it is VideoItem }
    }

    /**
     * Synchronized on the tab, this blocks the calling thread, checking every 10 ms until loaded
     * is true.
     */
    @Synchronized
    fun snapshotItems(): List<TransferSource> {
        while (!loaded) {
            Thread.sleep(10)
        }
        // Ids run upward from the current time; mimeType carries the folder name, modifiedAt the
        // duration and createdAt the date.
        val now = Date().time
        var sequence = now
        val result = videos.map {
            val source = TransferSource(
                sequence++,
                it.name,
                it.uri,
                it.size
            )
            source.mimeType = it.folder
            source.modifiedAt = it.duration
            source.createdAt = it.dateAdded
            source
        }
        return result
    }

    class FolderViewHolder(val binding: ListItemBinding) : RecyclerView.ViewHolder(binding.constraintRoot)

    inner class VideoViewHolder(val binding: MainBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Shared by full binds and payload binds, so a cell's background and check box always
         * change together.
         */
        fun setSelectedState(selected: Boolean) {
            binding.root.setBackgroundResource(
                if (selected) R.drawable.curved_bg_pressed else R.drawable.file_item_bg
            )
            binding.check.isChecked = selected
        }
    }

    /**
     * A video row read from the media store; equality covers all seven fields, so indexOf, remove
     * and contains in the lists match any equal item.
     */
    class VideoItem(
        @JvmField val name: String,
        @JvmField val uri: Uri,
        val folder: String,
        val resolution: String,
        val duration: Long,
        @JvmField val dateAdded: Long,
        @JvmField val size: Long
    ) {
        /** The video's content URI, as the open listeners read it. */
        fun getUri(): Uri = uri

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is VideoItem) return false
            if (name != other.name) return false
            if (uri != other.uri) return false
            if (folder != other.folder) return false
            if (resolution != other.resolution) return false
            if (duration != other.duration) return false
            if (dateAdded != other.dateAdded) return false
            return size == other.size
        }

        /**
         * Mixes the same seven fields as equals with a multiplier of 31, so equal items hash
         * alike.
         */
        override fun hashCode(): Int {
            var h = name.hashCode()
            h = h * 31 + uri.hashCode()
            h = h * 31 + folder.hashCode()
            h = h * 31 + resolution.hashCode()
            h = h * 31 + duration.hashCode()
            h = h * 31 + dateAdded.hashCode()
            h = h * 31 + size.hashCode()
            return h
        }

        /**
         * Duration and size go through the text helpers; dateAdded is left out of the string.
         */
        override fun toString(): String {
            return "name: ${name}, uri: $uri, folder: $folder, resolution: ${resolution}, duration: ${duration.toDuration()}, size: ${size.formatBytes()}"
        }
    }

    /**
     * As a data class, two folders are equal when both the name and the current video list match.
     */
    data class VideoFolder(
        val name: String,
        val videos: ArrayList<VideoItem>
    )

    /**
     * Reads selectedItems directly, so every change to that list must be followed by a notify
     * call.
     */
    inner class VideoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            return selectedItems.size
        }

        override fun getItemViewType(position: Int): Int {
            // Type 0 is a video and 1 a folder; the span lookup in setupViews depends on these
            // numbers, and any other entry throws.
            val item = selectedItems[position]
            return when {
                item is VideoItem -> 0
                item is VideoFolder -> 1
                else -> error("Video getItemViewType")
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                0 -> {
                    val inflate = context.layoutInflater.inflate(R.layout.video_item, parent, false)
                    val videoBinding = MainBinding.bind(inflate)
                    VideoViewHolder(videoBinding)
                }
                1 -> {
                    // Folder rows use the album item layout, with constraintRoot as the holder's
                    // root view.
                    val inflate = ListItemBinding.inflateAlbumItem(context.layoutInflater, parent, false)
                    FolderViewHolder(inflate)
                }
                else -> throw IllegalStateException()
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val type = getItemViewType(position)
            if (type == 0) {
                val videoHolder = holder as VideoViewHolder
                val videoItem = selectedItems[position] as VideoItem
                videoHolder.binding.title.text = videoItem.name
                // Duration without spaces, followed by the resolution when known
                videoHolder.binding.info.text = if (videoItem.duration != -1L) {
                    val durationText = videoItem.duration.toDuration().replace(" ", "")
                    val suffix = if (videoItem.resolution.isNotEmpty()) "|${videoItem.resolution}" else ""
                    durationText + suffix
                } else {
                    videoItem.resolution
                }
                videoHolder.binding.time.text = videoItem.size.formatBytes()
                // The old bitmap is cleared first so a recycled holder does not show the previous
                // video's thumbnail.
                videoHolder.binding.icon.setImageBitmap(null)
                holder.setSelectedState(selection.items.contains(videoItem))
                // Listeners are set again on every bind with the current item, so a recycled
                // holder acts on the video it now shows.
                holder.binding.check.setCheckedChangeListener(ToggleCheckListener(holder, this@VideosTab, videoItem))
                videoHolder.binding.root.setOnClickListener(FileItemClickListener(this@VideosTab, videoItem, videoHolder))
                videoHolder.binding.root.onLongClick(ShowInfoFunction(this@VideosTab, videoItem))
                videoHolder.binding.icon.setOnClickListener(FileOpenClickListener(this@VideosTab, videoItem))
                // Requested synchronously with results cached in cacheDir, using the shared
                // rounded-corner transform.
                ImageModule.get(context).newRequest().apply {
                    fromUri(videoItem.uri)
                    synchronous = true
                    setCacheFile(cacheDir)
                }.loadIntoViewInternal(1, videoHolder.binding.icon, cornerTransform)
            } else if (type == 1) {
                val folderHolder = holder as FolderViewHolder
                val folder = selectedItems[position] as VideoFolder
                (folderHolder.binding.titleView as TextView).text = folder.name
                (folderHolder.binding.countView as TextView).text = folder.videos.size.toString()
                folderHolder.binding.constraintRoot?.setOnClickListener(ClearSelectionClickListener(this@VideosTab, folder))
                ImageModule.get(context).newRequest().apply {
                    // The cover comes from the folder's first video; folders are created with one
                    // video, and deleteSelected removes those it empties.
                    fromUri(folder.videos[0].uri)
                    synchronous = true
                    skipCache = true
                    setCacheFile(cacheSubDir)
                }.loadIntoViewInternal(1, folderHolder.binding.iconView as ImageView, cornerTransform)
            }
        }

        /**
         * An empty payload list means a full bind; for video cells only Pair payloads whose first
         * value is 0 update the checked look, and other payloads are ignored.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position)
            } else if (getItemViewType(position) == 0) {
                val videoHolder = holder as VideoViewHolder
                for (payload in payloads) {
                    if (payload is Pair<*, *> && payload.first == 0) {
                        val selected = payload.second as Boolean
                        videoHolder.setSelectedState(selected)
                    }
                }
            } else {
                // Folder cells have no partial update and are always fully rebound.
                onBindViewHolder(holder, position)
            }
        }
    }

    // ItemSelection slots under the contract's names, mapped onto this page's own vocabulary.

    private var setUp = false

    /** The pager attached the page: the grid is set up and the videos start loading, once. */
    override fun onAttached() {
        // bindItemView also routes here, so repeated binds never rebuild the grid or register the
        // observer twice.
        if (setUp) return
        setUp = true
        setupViews()
    }

    override fun setCallback(callbacks: ScanControl?) {
        listener = callbacks
    }

    /**
     * Loading state from the host is ignored by this page.
     */
    override fun setLoading(loading: Boolean) {}
    /**
     * Retry and dismiss answers come from the shared ItemSelection.PageDefaults.
     */
    override fun canRetry(): Boolean = ItemSelection.PageDefaults.canRetry(this)
    override fun canDismiss(): Boolean = ItemSelection.PageDefaults.canDismiss(this)
    override fun hasFiles(): Boolean = videos.isNotEmpty()
    override fun isReady(): Boolean = loaded
    /**
     * Counts videos currently shown in the grid, not every loaded video.
     */
    override fun getItemCount(): Int = getVideoCount()
    override fun getSelectedCount(): Int = getSelectionCount()

    /** The tab's place in the pager: History 0, Apps 1, Photos 2, Videos 3, Audio 4, Files 5. */
    override fun getItemType(): Int = 3
    override fun getItemView(): View = view
    override fun bindItemView() = onAttached()
    override fun unbindItemView() {}

    /** Ends selection mode. */
    override fun finish() = refreshItems()
    /**
     * Both forward to onVisibilityChanged, which does nothing here.
     */
    override fun onShown() = onVisibilityChanged(true)
    override fun onHidden() = onVisibilityChanged(false)

    /** After a send: the selection is dropped. */
    override fun refresh() = refreshItems()
    /**
     * Same effect as finish and refresh: checked cells are redrawn unchecked and the tracker is
     * emptied.
     */
    override fun clearSelection() = refreshItems()

    /** Back to the grid of all videos, selection dropped. */
    override fun reload() {
        // Before loading finishes there is no list to rebuild, so only the selection is dropped
        // and ready stays as it was.
        if (loaded) {
            showVideos()
            ready = true
        } else {
            refreshItems()
        }
    }

    /** The SelectionTracker's count reaches the host through onSelectedCountChanged. */
    override fun onCountChanged(count: Int) = onSelectedCountChanged(count)
}
