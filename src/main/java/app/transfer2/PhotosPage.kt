/*
 * Backs the Photos tab of the transfer screen: it loads photos from MediaStore in the background,
 * shows them in a grid grouped by day or as a list of albums, and hands the chosen photos on as
 * TransferSource entries. Three lists hold the state: media is the flat list of photos, albums
 * groups the same MediaItem objects by bucket name, and items is what the RecyclerView shows,
 * either FolderHeader and MediaItem rows or Album rows. Selection, the full-screen ImageSlider,
 * the ContentObserver and deletions all edit these lists and then notify MediaAdapter.
 * setupRecycler runs once, through onAttached, and registers the observer that onDestroy
 * unregisters.
 */
package app.transfer2

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.DialogButtonsBinding
import app.binding.ImageTitleBinding
import app.binding.ListItemBinding
import app.binding.PlayerBinding
import app.binding.StubBinding
import app.image.ErrorAwareCallback
import app.image.ImageModule
import app.media.task.BackgroundTask
import app.task.FastScroller
import app.transfer.ItemSelection
import app.transfer.ScanControl
import app.transfer.SelectionTracker
import app.transfer.SpacingItemDecoration
import app.transfer.TransferSource
import app.ui.BitmapBlurCallback
import app.text.formatDate
import app.text.formatSize
import app.text.isSameDay
import app.text.isToday
import app.text.isYesterday
import app.text.parentFolderName
import ui.util.DpUtils
import ui.util.TimeUtils
import apps.FolderHeader
import com.zennolin.CheckableImageView
import com.zennolin.MainActivity
import com.zennolin.R
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Acts as an ItemSelection page for the pager and as the listener of its own SelectionTracker,
 * which reports count changes through onCountChanged.
 */
class PhotosPage(context: MainActivity) : ItemSelection, SelectionTracker.SelectionListener2 {
    @JvmField val activity: MainActivity = context
    @JvmField val root: View
    val mainBinding: StubBinding

    /**
     * Holds the selected MediaItems; MediaAdapter asks it whether a row is selected each time it
     * fully binds a photo row.
     */
    @JvmField val selection = kotlin.run {
        SelectionTracker<MediaItem>(this)
    }

    /**
     * Every photo known to the page; the observer inserts new ones at index 0, and both deletion
     * paths remove entries from it.
     */
    val media = arrayListOf<MediaItem>()
    /**
     * Each album's images list shares its MediaItem objects with media, so a photo has to be
     * removed from both places.
     */
    @JvmField val albums = arrayListOf<Album>()
    /**
     * May hold only FolderHeader, MediaItem or Album; getItemViewType throws for any other type.
     */
    @JvmField val items = arrayListOf<Any>()
    val adapter by lazy {
        MediaAdapter()
    }

    /**
     * Used only when binding album covers; photo thumbnails load with no transform.
     */
    val cornerTransform: ErrorAwareCallback =
        BitmapBlurCallback(
            context.dimenFloat(
                R.dimen.radius_small,
            ),
        )

    /**
     * Receives callbacks from the ImageSlider opened by updateSelectionBar.
     */
    val selectionListener = object : ImageSlider.ImageSliderListener {
        // The slider can change the selection, so the count is reported again and every row is
        // rebound.
        override fun onDismiss() {
            onSelectionChanged(selection.size())
            adapter.notifyDataSetChanged()
        }

        // The photo is dropped from every list before the file is deleted, so the grid updates
        // even when the delete fails.
        override fun onDeleted(item: MediaItem) {
            selection.toggle(false, item)
            // The photo leaves the lists a send reads from, and an album left empty goes too.
            media.remove(item)
            albums.forEach { it.images.remove(item) }
            albums.removeAll { it.images.isEmpty() }
            val idx = items.indexOf(item)
            if (idx != -1) {
                items.removeAt(idx)
                adapter.notifyItemRemoved(idx)
                // A day left without photos loses its header too.
                if (items.getOrNull(idx - 1) is FolderHeader && items.getOrNull(idx) !is MediaItem) {
                    items.removeAt(idx - 1)
                    adapter.notifyItemRemoved(idx - 1)
                }
                // Click and check listeners capture their position when bound, so every row is
                // rebound after the shift.
                adapter.notifyItemRangeChanged(0, items.size)
            }
            runCatching {
                activity.contentResolver.delete(item.uri, null, null)
            }.onFailure { it.printStackTrace() }
            updateEmptyState()
        }

        override fun onInfo(item: MediaItem) {
            showFileInfo(item)
        }
    }

    /**
     * Callbacks arrive on the activity's main handler, so the lists are changed on the same thread
     * the adapter reads them from.
     */
    val mediaObserver = object : ContentObserver(context.mainHandler) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            // A change without a uri carries nothing to look up, so it is ignored.
            val u = uri ?: return
            val cursor = runCatching {
                activity.contentResolver.query(u, null, null, null, null)
            }.getOrElse {
                it.printStackTrace()
                return
            } ?: return
            cursor.use {
                runCatching {
                    // Only the first row is read; an empty result, such as for a uri that no
                    // longer exists, adds nothing.
                    if (!it.moveToNext()) return
                    val title = it.getString(it.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME))
                        ?: activity.getString(R.string.unknown)
                    // From Q on, the bucket name is read directly; on older releases it is the
                    // parent folder of the file path in DATA.
                    val bucket = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        it.getString(it.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME))
                            ?: activity.getString(R.string.unknown)
                    } else {
                        val path = it.getString(it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                        path.parentFolderName() ?: activity.getString(R.string.unknown)
                    }
                    // A missing or unreadable date column counts as 0 rather than dropping the
                    // photo.
                    val addedSec = runCatching {
                        it.getLong(it.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED))
                    }.onFailure { ex -> ex.printStackTrace() }.getOrNull() ?: 0L
                    val modifiedSec = runCatching {
                        it.getLong(it.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED))
                    }.onFailure { ex -> ex.printStackTrace() }.getOrNull() ?: 0L
                    val size = it.getLong(it.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE))
                    // Both columns are in seconds. Example: added 1000 and modified 1500 give
                    // dateTaken 1,500,000 ms.
                    val dateTaken = maxOf(addedSec * 1000, modifiedSec * 1000)
                    // A uri that is already in media is skipped, so repeated notifications for one
                    // photo add it only once.
                    if (media.any { m -> m.uri == u }) return
                    if (size <= 0) return
                    val item = MediaItem(title, u, bucket, dateTaken, size)
                    media.add(0, item)
                    var foundAlbum = false
                    // Albums are matched by bucket name; if none matches, a new album is created
                    // holding only this photo.
                    for (album in albums) {
                        if (album.name == item.bucketName) {
                            album.images.add(0, item)
                            foundAlbum = true
                        }
                    }
                    if (!foundAlbum) {
                        albums.add(Album(item.bucketName, arrayListOf(item)))
                    }
                    // While albums are shown, items is left alone; the photo appears in the grid
                    // at the next rebuildItems.
                    if (!showingAlbums) {
                        items.add(0, item)
                        // One insert is signalled and the rows below are rebound. No date header is
                        // added here, so the new item joins whatever group sits at the top.
                        adapter.notifyItemInserted(0)
                        adapter.notifyItemRangeChanged(1, items.size - 1)
                    }
                    updateEmptyState()
                }.onFailure { ex -> ex.printStackTrace() }
            }
        }
    }

    /**
     * Locale.ROOT keeps the month abbreviation independent of the device language; used only for
     * groups older than yesterday.
     */
    val dateFormat = SimpleDateFormat("d MMM yyyy", Locale.ROOT)

    /**
     * getPendingItems waits until this is true, isReady reports it, and reload rebuilds the grid
     * only once it is set.
     */
    var dataLoaded = false
    /**
     * True while items holds albums; the observer then does not insert photos into items.
     */
    var showingAlbums = false
    /**
     * When true, handleBack returns to the album list instead of leaving the page.
     */
    var inAlbumDetail = false
    var scanControl: ScanControl? = null
    /**
     * onShow returns false for as long as this stays true.
     */
    @JvmField var initialized = true
    var fastScroller: FastScroller? = null
    var selectionBar: ImageSlider? = null

    val imageModule = ImageModule.get(context)

    /**
     * The layout is inflated without a parent, and each required view is looked up by hand; a
     * missing one throws a NullPointerException that names its resource id.
     */
    init {
        val bindRoot = activity.layoutInflater.inflate(R.layout.photos, null, false)
        root = bindRoot

        val noItemsStub: ViewStub = bindRoot.findViewById(R.id.no_items_stub) ?: run {
            val rname = bindRoot.resources.getResourceName(R.id.no_items_stub)
            throw NullPointerException("Missing required view with ID: $rname")
        }

        val recyclerView: RecyclerView = bindRoot.findViewById(R.id.recycler_view) ?: run {
            val rname = bindRoot.resources.getResourceName(R.id.recycler_view)
            throw NullPointerException("Missing required view with ID: $rname")
        }

        val switcherView: View = bindRoot.findViewById(R.id.switcher) ?: run {
            val rname = bindRoot.resources.getResourceName(R.id.switcher)
            throw NullPointerException("Missing required view with ID: $rname")
        }

        val switcher = DialogButtonsBinding.bind(switcherView)

        mainBinding = (StubBinding(bindRoot as ConstraintLayout, noItemsStub, recyclerView, switcher, 1))
    }

    /**
     * Pairs with the registration in setupRecycler; a failure to unregister is printed and
     * otherwise ignored.
     */
    override fun onDestroy() {
        runCatching { activity.contentResolver.unregisterContentObserver(mediaObserver) }.onFailure { it.printStackTrace() }
    }

    /**
     * The "no photos" view is inflated from its ViewStub only the first time media is empty. After
     * inflation the stub has no parent, so later calls just toggle the view's visibility. Example:
     * the first empty call inflates the view, and the second block then marks it VISIBLE.
     */
    fun updateEmptyState() {
        val isEmpty = media.isEmpty()

        if (isEmpty && mainBinding.stub.parent != null) {
            val popupBinding = ImageTitleBinding.bind(mainBinding.stub.inflate())
            popupBinding.imageView.setImageResource(R.drawable.ic_image)
            popupBinding.imageView.setColorFilter(activity.resolveColor(R.color.blue_3))
            popupBinding.titleView.setText(R.string.no_photos)
        }

        if (mainBinding.stub.parent == null) {
            val noItemsView = mainBinding.root.findViewById<LinearLayout>(R.id.no_items)
            noItemsView.visibility = if (isEmpty) View.VISIBLE else View.GONE
        }
    }

    /**
     * As a data class, two items with equal fields are equal, and indexOf, remove and contains in
     * the lists rely on this.
     */
    data class MediaItem(
        @JvmField val name: String,
        @JvmField val uri: Uri,
        val bucketName: String,
        val dateTaken: Long,
        val sizeBytes: Long,
    ) : Comparable<MediaItem> {
        /**
         * Example: an item with dateTaken 2000 compared with one at 1000 gives -1, so the newer
         * item sorts first.
         */
        override fun compareTo(other: MediaItem): Int {
            // newest first
            return -dateTaken.compareTo(other.dateTaken)
        }

        override fun toString(): String {
            return "name: $name, uri: $uri, bucketName: $bucketName, time: ${dateTaken.formatDate()}, size: ${sizeBytes.formatSize()}"
        }
    }

    /**
     * Albums are compared by their first images, so both albums must hold at least one image or
     * first() throws.
     */
    data class Album(val name: String, val images: ArrayList<MediaItem>) : Comparable<Album> {
        override fun compareTo(other: Album): Int {
            return this.images.first().compareTo(other.images.first())
        }
    }

    class MediaViewHolder(val binding: PlayerBinding) :
        RecyclerView.ViewHolder(binding.constraintRoot) {
        /**
         * Sets both the check mark and the overlay tint, so a selected photo shows as checked and
         * shaded.
         */
        fun bindSelection(context: Context, selected: Boolean) {
            (binding.titleView as CheckableImageView).setChecked(selected)
            (binding.actionView as FrameLayout).setBackgroundColor(
                context.resolveColor(
                    if (selected) R.color.select_overlay else android.R.color.transparent,
                ),
            )
        }
    }

    class AlbumViewHolder(val binding: ListItemBinding) :
        RecyclerView.ViewHolder(binding.constraintRoot) {
    }

    /**
     * Today and yesterday get named titles; every other day is formatted with dateFormat.
     */
    fun formatGroupTitle(item: MediaItem): String {
        return when {
            item.dateTaken.isToday() -> activity.getString(R.string.today)
            item.dateTaken.isYesterday() -> activity.getString(R.string.yesterday)
            else -> dateFormat.format(item.dateTaken)
        }
    }

    /**
     * Switches back to the day-grouped grid, dropping the selection and rebuilding items from
     * media. A header is added before the first photo and before every photo whose day differs
     * from the photo before it in media. Example: photos from today, today and yesterday give
     * [H(today), p1, p2, H(yesterday), p3]. Only neighbours are compared, so one day forms a
     * single group only if its photos are adjacent in media.
     */
    fun rebuildItems() {
        fastScroller?.reset()
        showingAlbums = false
        selection.clear()
        items.clear()
        // The empty list is announced before it is refilled, so no old position is bound against
        // the new contents.
        adapter.notifyDataSetChanged()
        for ((i, item) in media.withIndex()) {
            val prev = media.getOrNull(i - 1)
            if (prev == null) {
                items.add(FolderHeader(formatGroupTitle(item)))
                items.add(item)
            } else if (!prev.dateTaken.isSameDay(item.dateTaken)) {
                items.add(FolderHeader(formatGroupTitle(item)))
                items.add(item)
            } else {
                items.add(item)
            }
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * position is an index into items, but the slider gets only the photos. Example: with items
     * [H, A, B, H, C] and position 4, the slider opens on [A, B, C] at index 2. The slider is
     * created on first use and reused afterwards.
     */
    fun updateSelectionBar(position: Int) {
        val selectionItems = arrayListOf<MediaItem>()
        var selectedIndex = 0
        items.forEachIndexed { index, item ->
            if (item is MediaItem) {
                selectionItems.add(item)
                if (position == index) selectedIndex = selectionItems.indexOf(item)
            }
        }
        if (selectionBar == null) {
            val overlay = activity.findViewById<FrameLayout>(R.id.main_overlay)
            selectionBar = ImageSlider(
                activity,
                overlay,
                selection,
                selectionListener,
            )
        }

        selectionBar?.open(selectionItems, selectedIndex)
    }

    /**
     * Builds a four-span vertical grid, clears both data lists, starts the background load and
     * then registers the observer. notifyForDescendants is true, so changes to individual images
     * under the collection reach onChange with their own uri.
     */
    override fun setupRecycler() {
        super.setupRecycler()
        root.findViewById<Button>(R.id.first).setText(R.string.photos)
        root.findViewById<Button>(R.id.second).setText(R.string.albums)
        val manager = GridLayoutManager(activity, 4)
        manager.setOrientation(1)
        manager.spanSizeLookup = GridSpanLookupForReceive(this, manager)
        root.findViewById<RecyclerView>(R.id.recycler_view).layoutManager = manager
        root.findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        root.findViewById<RecyclerView>(R.id.recycler_view)
            .addItemDecoration(SpacingItemDecoration(activity, R.dimen.recycler_view_item_margin))
        fastScroller = FastScroller(root.findViewById<RecyclerView>(R.id.recycler_view))
        val loadCallback = PhotosLoadCallback(this)
        media.clear()
        albums.clear()

        activity.backgroundExecutor.execute(BackgroundTask(this, loadCallback))

        activity.contentResolver.registerContentObserver(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            true,
            mediaObserver,
        )
    }

    override fun onResume() {
        // nothing to do
    }

    override fun onShow(): Boolean {
        // False for as long as initialized stays true; otherwise it reports whether an album's
        // photos are open.
        return !initialized && inAlbumDetail
    }

    override fun onPause() {
        // nothing to do
    }

    /**
     * Back is handled in layers: first the open slider closes, then the selection clears, then
     * album detail returns to the list; only after that does the page return false.
     */
    override fun handleBack(): Boolean {
        val bar = selectionBar
        if (bar != null && bar.showing) {
            bar.close()
            return true
        } else if (hasSelection()) {
            clearSelection()
            return true
        } else if (inAlbumDetail) {
            showAlbumList()
            return true
        } else {
            super.handleBack()
            return false
        }
    }

    override fun setActive(active: Boolean) {
        // nothing to do
    }

    override fun setListener(listener: ScanControl) {
        scanControl = listener
    }

    /**
     * Despite its name, position receives a count (selection.size() or the tracker's count). It is
     * forwarded with the number of photo rows, and nothing happens while no ScanControl is set.
     */
    override fun onSelectionChanged(position: Int) = scanControl?.run {
        updateRange(position, this@PhotosPage.getItemCount())
    } ?: Unit

    /**
     * Always reports the page as enabled, whatever the inherited default returns.
     */
    override fun isEnabled(): Boolean {
        super.isEnabled()
        return true
    }

    // Blocks until the initial media scan has finished
    @Synchronized
    fun getPendingItems(): List<TransferSource> {
        while (!dataLoaded) {
            Thread.sleep(10)
        }
        val list = arrayListOf<TransferSource>()
        var startCt = System.currentTimeMillis()
        for (item in media) {
            val source = TransferSource(
                id = startCt++,
                title = item.name,
                uri = item.uri,
                sizeInBytes = item.sizeBytes,
            )
            source.albumName = item.bucketName
            source.createdAt = item.dateTaken
            list.add(source)
        }
        return list
    }

    /**
     * Converts only the selected photos, in the order the tracker holds them. Unlike
     * getPendingItems, it sets no album name or creation time.
     */
    override fun getTransferItems(): List<TransferSource> {
        var startCt = TimeUtils.currentTimeMillis()
        val selectionItems = arrayListOf<TransferSource>()
        for (media in selection.items.toList()) {
            selectionItems.add(
                TransferSource(
                    id = startCt++,
                    title = media.name,
                    uri = media.uri,
                    sizeInBytes = media.sizeBytes,
                ),
            )
        }
        return selectionItems
    }

    override fun getView(): View {
        return root
    }

    // -----------------------------
    // ItemSelection implementation
    // -----------------------------

    override fun getTitle(): String {
        return activity.getString(R.string.photos)
    }

    override fun getSelectedCount(): Int {
        return selection.size()
    }

    override fun getItemCount(): Int {
        // Headers and albums are not counted, so the album list reports 0.
        return items.count { it is MediaItem }
    }

    override fun hasSelection(): Boolean {
        return selection.hasSelection()
    }

    override fun clearSelection() {
        // Rows are notified while the selection still holds their items; the (0, false) payload
        // only clears the check mark through the partial bind.
        selection.forEachItem {
            val idx = items.indexOf(it)
            if (idx != -1) {
                adapter.notifyItemChanged(idx, 0 to false)
            }
        }
        selection.clear()
        // Header check marks are kept on the FolderHeader objects, so they are reset here and
        // those rows are fully rebound.
        items.forEachIndexed { idx, item ->
            if (item is FolderHeader) {
                item.selected = false
                adapter.notifyItemChanged(idx)
            }
        }
    }

    /**
     * Rows are updated through the (0, true) payload, so thumbnails are not reloaded.
     */
    override fun selectAll() {
        val payload = 0 to true
        items.forEachIndexed { idx, item ->
            if (item is MediaItem) {
                selection.toggle(true, item)
                adapter.notifyItemChanged(idx, payload)
            }
        }
    }

    /**
     * Only selected photos that are present in items are removed from the lists, so in the album
     * view no photo is removed from them, although every selected file is still deleted. An album
     * can be added to toRemove more than once; removing it again does nothing.
     */
    override fun deleteSelected() {
        val toRemove = arrayListOf<Album>()
        val selectedImages = selection.items.toList()
        for (img in selectedImages) {
            val idx = items.indexOf(img)
            if (idx != -1) {
                items.removeAt(idx)
                media.remove(img)
                for (album in albums) {
                    album.images.remove(img)
                    if (album.images.isEmpty()) {
                        toRemove.add(album)
                    }
                }
                adapter.notifyItemRemoved(idx)
            }
        }
        toRemove.forEach {
            albums.remove(it)
        }
        // Earlier removals shift positions that bound listeners still hold, so every row is
        // rebound.
        adapter.notifyDataSetChanged()
        // By now the removed photos are no longer in items, so this mostly clears the tracker and
        // unchecks the headers.
        clearSelection()
        // Remove the files associated with them
        selectedImages.forEach {
            runCatching {
                activity.contentResolver.delete(it.uri, null, null)
            }.onFailure {
                it.printStackTrace()
            }
        }

        // Remove a header that is directly followed by another header or ends the list
        // (repeated until no such header is left, so a day group emptied anywhere loses its header)
        do {
        var editableHeader: FolderHeader? = null
        // Only the last header that is directly followed by another header is remembered. One
        // header is removed per round.
        items.forEachIndexed { i, item ->
            if (item is FolderHeader && items.getOrNull(i + 1) !is MediaItem) {
                editableHeader = item
            }
        }
        val header = editableHeader
        // Example: if items ends as [H1, H2, H3], the first round removes H3, the second H2 and
        // the third H1. The loop stops when a round finds no header.
        if (header != null) {
            val index = items.indexOf(header)
            if (index != -1) {
                items.removeAt(index)
                adapter.notifyItemRemoved(index)
            }
        }
        } while (header != null)
        // With the last photo gone the "no photos" message shows.
        updateEmptyState()
    }

    /**
     * Replaces items with the albums in their current list order; the selection is dropped because
     * photo rows are no longer shown.
     */
    fun showAlbumList() {
        showingAlbums = true
        selection.clear()
        inAlbumDetail = false
        items.clear()

        adapter.notifyDataSetChanged()
        items.addAll(albums)
        adapter.notifyDataSetChanged()
        fastScroller?.refresh()
    }

    // ---------------------------------------------------------------------
    // PhotosPage item menu
    // ---------------------------------------------------------------------
    fun showFileInfo(item: MediaItem) {
        // resolvePath may give no path, and "unknown" is shown in its place. None of the list
        // entries does anything when tapped.
        val path = activity.resolvePath(item.uri)

        activity.showList(
            activity.getString(R.string.info),
            listOf(
                "Name: \n${item.name}" to {},
                "Size: \n${item.sizeBytes.formatSize()}" to {},
                "Time: \n${item.dateTaken.formatDate()}" to {},
                "Location: \n${path ?: activity.getString(R.string.unknown)}" to {},
            ),
        )
    }

    // ---------------------------------------------------------------------
    // Adapter
    // ---------------------------------------------------------------------
    inner class MediaAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * View types are -1 for a day header, 0 for a photo and 1 for an album, and
         * onCreateViewHolder and both bind methods switch on them.
         */
        override fun getItemViewType(position: Int): Int {
            return when (items[position]) {
                is MediaItem -> 0
                is Album -> 1
                is FolderHeader -> -1
                else -> throw IllegalArgumentException()
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Every listener set here captures position, which is why the code that removes rows also
         * rebinds the rows after them.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (getItemViewType(position)) {
                -1 -> {
                    val mediaHolder = holder as FileItemHolder
                    val item = items[position] as FolderHeader
                    mediaHolder.bind(item)
                    holder.itemView.findViewById<CheckableImageView>(R.id.check)
                        .setCheckedChangeListener(CheckChangeListener(item, this@PhotosPage, position))
                    mediaHolder.view.findViewById<CheckableImageView>(R.id.check).visibility =
                        View.VISIBLE
                }
                // Bind media item
                0 -> {
                    val mediaHolder = holder as MediaViewHolder
                    val item = items[position] as MediaItem

                    mediaHolder.bindSelection(
                        context = activity,
                        selected = selection.items.contains(item)
                    )

                    // The thumbnail skips the cache and loads synchronously, as set on the
                    // request.
                    val req = imageModule.newRequest()
                    req.fromUri(item.uri)
                    req.skipCache = true
                    req.synchronous = true
                    req.loadIntoView(mediaHolder.binding.subtitleView as ImageView, null)

                    (mediaHolder.binding.titleView as CheckableImageView).setCheckedChangeListener(
                        SelectionCheckListener(
                            mediaHolder,
                            this@PhotosPage,
                            item,
                            position,
                        )
                    )

                    mediaHolder.binding.constraintRoot.setOnClickListener(
                        SelectOrOpenClickListener(
                            host = this@PhotosPage,
                            holder = mediaHolder,
                            position = position,
                        )
                    )

                    (mediaHolder.binding.thumbView as? View)?.setOnClickListener(
                        PositionClickListener(
                            host = this@PhotosPage,
                            position = position,
                        )
                    )

                    holder.itemView.setOnLongClick(
                        ItemSelectAction(
                            this@PhotosPage,
                            item,
                        )
                    )
                }

                1 -> {
                    val mediaHolder = holder as AlbumViewHolder
                    val item = items[position] as Album

                    val req = imageModule.newRequest()
                    // Assumes an album in items is never empty; empty albums are removed in
                    // deleteSelected.
                    req.fromUri(item.images.get(0).uri)
                    req.skipCache = true
                    req.synchronous = true
                    req.loadIntoView(mediaHolder.binding.iconView as AppCompatImageView, cornerTransform)
                    (mediaHolder.binding.titleView as TextView).text = item.name
                    (mediaHolder.binding.countView as TextView).text = item.images.size.toString()
                    mediaHolder.binding.constraintRoot.setOnClickListener(
                        SelectionClickListener(
                            host = this@PhotosPage,
                            item = item,
                        )
                    )
                }
            }
        }

        /**
         * A bind with payloads touches only the check state of photo rows. Any other payload type
         * or row type falls back to a full bind.
         */
        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int,
            payloads: MutableList<Any>,
        ) {
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position)
                return
            }

            when (getItemViewType(position)) {
                0 -> {
                    val mediaHolder = holder as MediaViewHolder
                    payloads.forEach { payload ->
                        if (payload !is Pair<*, *>) return@forEach
                        when (payload.first) {
                            0 -> { // Selection
                                mediaHolder.bindSelection(
                                    activity,
                                    payload.second as Boolean
                                )
                            }
                        }
                    }
                }

                else -> onBindViewHolder(holder, position)
            }
        }

        /**
         * A header row spans the full width and is 44 dp tall. A photo row needs four views and
         * throws a NullPointerException that names the first one missing.
         */
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): RecyclerView.ViewHolder {
            return when (viewType) {
                -1 -> {
                    val view = activity.inflate(R.layout.group_item)
                    val holder = FileItemHolder(view)
                    view.layoutParams = RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        DpUtils.dpToPx(44),
                    )
                    holder
                }

                0 -> {
                    val view = activity.layoutInflater.inflate(R.layout.image_item, parent, false)
                    val check: CheckableImageView = view.findViewById(R.id.check) ?: run {
                        val rname = view.resources.getResourceName(R.id.check)
                        throw NullPointerException("Missing required view with ID: $rname")
                    }
                    val expend: ImageView = view.findViewById(R.id.expend) ?: run {
                        val rname = view.resources.getResourceName(R.id.expend)
                        throw NullPointerException("Missing required view with ID: $rname")
                    }
                    val image: ImageView = view.findViewById(R.id.image) ?: run {
                        val rname = view.resources.getResourceName(R.id.image)
                        throw NullPointerException("Missing required view with ID: $rname")
                    }
                    val overlay: FrameLayout = view.findViewById(R.id.image_overlay) ?: run {
                        val rname = view.resources.getResourceName(R.id.image_overlay)
                        throw NullPointerException("Missing required view with ID: $rname")
                    }
                    val holder = MediaViewHolder(
                        PlayerBinding(view as ConstraintLayout, check, expend, image, overlay)
                    )
                    holder
                }

                1 -> {
                    val holder = AlbumViewHolder(
                        ListItemBinding.inflateAlbumItem(activity.layoutInflater, parent, false)
                    )
                    holder
                }

                else -> {
                    throw IllegalArgumentException()
                }
            }
        }

        /**
         * Checking a header selects or deselects the photos that follow it. Example: with [H1, A,
         * B, H2, C], checking H1 at position 0 toggles A and B and stops at H2.
         */
        inner class CheckChangeListener(
            private val item: FolderHeader,
            private val host: PhotosPage,
            private val position: Int,
        ) : CheckableImageView.OnCheckedChangeListener {
            override fun onCheckedChanged(
                view: View,
                isChecked: Boolean,
            ) {
                item.selected = isChecked

                var pos = position
                // A header that is the last row has no photos after it, so only its own check
                // state changes.
                if (host.items.isEmpty() || ++pos >= host.items.size) return

                var holder: MediaItem?
                do {
                    // The loop ends at the first row that is not a photo, which is the next
                    // header.
                    holder = host.items[pos] as? MediaItem ?: return
                    host.selection.toggle(isChecked, holder)
                    host.adapter.notifyItemChanged(pos, 0 to isChecked)
                    pos++
                } while (pos < host.items.size)
            }
        }
    }

    // ItemSelection slots under the contract's names, mapped onto this page's own vocabulary.

    private var setUp = false

    /** The pager attached the page: the grid is set up and the photos start loading, once. */
    override fun onAttached() {
        // The guard stops a second bindItemView from starting another load or registering the
        // observer twice.
        if (setUp) return
        setUp = true
        setupRecycler()
    }

    override fun setCallback(callbacks: ScanControl?) {
        scanControl = callbacks
    }

    override fun setLoading(loading: Boolean) {}
    override fun canRetry(): Boolean = ItemSelection.PageDefaults.canRetry(this)
    override fun canDismiss(): Boolean = ItemSelection.PageDefaults.canDismiss(this)
    /**
     * Reports whether any photos are loaded at all, regardless of what items is showing.
     */
    override fun hasFiles(): Boolean = media.isNotEmpty()
    override fun isReady(): Boolean = dataLoaded

    /** The tab's place in the pager: History 0, Apps 1, Photos 2, Videos 3, Audio 4, Files 5. */
    override fun getItemType(): Int = 2
    override fun getItemView(): View = root
    override fun getSelectedItems(): List<TransferSource> = getTransferItems()
    override fun bindItemView() = onAttached()
    override fun unbindItemView() {}

    /** Ends selection mode. */
    override fun finish() = clearSelection()
    override fun onShown() = setActive(true)
    override fun onHidden() = setActive(false)

    /** After a send: the selection is dropped. */
    override fun refresh() = clearSelection()

    /** Back to the day-grouped grid of all photos, selection dropped. */
    override fun reload() {
        // Before loading finishes there is no data to group, so only the selection is dropped.
        if (dataLoaded) rebuildItems() else clearSelection()
    }

    /** The SelectionTracker's count reaches the host through onSelectionChanged. */
    override fun onCountChanged(count: Int) {
        onSelectionChanged(count)
    }
}
