/*
 * Shows the device's installed apps as a five-column grid and lets the user pick apps whose APKs
 * are sent, shared or backed up. onAttached reaches setupRecycler once, which wires the adapter
 * and starts loadApps; that runs a BackgroundTask on the activity's executor. The task's
 * completion block rebuilds items from allApps and, when there are any, a system-app header plus
 * systemApps, then sets loaded. The adapter and the span lookup both read the shared items list,
 * which mixes AppEntry and FolderHeader rows. SelectionTracker holds the chosen AppEntry objects,
 * and refresh unchecks and clears them, so share, backup, back and reload all end selection mode
 * through it.
 */
package app.transfer2

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.drawable.toBitmap
import androidx.documentfile.provider.DocumentFile
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.DialogButtonsBinding
import app.transfer.BackgroundTask
import ui.util.DpUtils
import app.transfer.FileUtils
import app.transfer.ItemSelection
import app.transfer.MimeTypes
import app.transfer.ScanControl
import app.transfer.SelectionTracker
import app.transfer.SpacingItemDecoration
import app.transfer.TransferSource
import apps.AppEntry
import apps.FolderHeader
import app.text.formatSize
import com.google.android.gms.internal.ads.RangeUtils
import com.zennolin.MainActivity
import com.zennolin.R
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.util.Date

class AppsPage(@JvmField val activity: MainActivity) : ItemSelection, SelectionTracker.SelectionListener2 {
    private val root: View
    private val binding: DialogButtonsBinding
    /**
     * Rows in display order: AppEntry tiles plus at most one FolderHeader, added by loadApps. An
     * index here is the adapter position used by every notifyItemChanged call.
     */
    @JvmField val items = arrayListOf<Any>()
    @JvmField val allApps = arrayListOf<AppEntry>()
    @JvmField val systemApps = arrayListOf<AppEntry>()
    /**
     * Cached copy of the setting; onSettingsChanged compares against it so the list reloads only
     * when the setting actually flips.
     */
    private var showSystem: Boolean
    @JvmField val selection = SelectionTracker<AppEntry>(this)
    private var listener: ScanControl? = null
    /**
     * Set true only by loadApps's completion block; getPendingItems polls it and isReady reports
     * it.
     */
    @JvmField var loaded = false

    val adapter: AppsAdapter by lazy {
        AppsAdapter()
    }

    override fun hasSelection(): Boolean {
        return selection.hasSelection()
    }

    init {
        binding = DialogButtonsBinding.bind(
            activity.layoutInflater.inflate(
                R.layout.apps,
                null,
                false
            )
        )
        root = binding.getRoot()
        showSystem = activity.settings.getShowSystemApps()
    }

    override fun getTitle(): String = activity.getString(R.string.apps)
    override fun getView() = root

    /**
     * Each selected app yields its cached APK entry and, when the entry has a file, a second entry
     * for that file flagged true; a null file is dropped by filterNotNull. Ids count up from the
     * current time, so at time T two apps with files get T and T+1 for the first, T+2 and T+3 for
     * the second.
     */
    override fun getTransferItems(): List<TransferSource> {
        val timeMillis = ui.util.TimeUtils.currentTimeMillis()
        var index = timeMillis
        return selection.items.toList().map {
            listOf(
                TransferSource(index++, it.apkFileName(), it.cacheFile, it.size),
                it.file?.let { file ->
                    TransferSource(
                        index++,
                        file.name,
                        file,
                        file.length(),
                        true
                    )
                }
            )
        }.flatten().filterNotNull()
    }

    // Blocks until the app list has finished loading.
    @Synchronized
    fun getPendingItems(): List<TransferSource> {
        // Polls every 10 ms; because the method is synchronized, a second caller waits until the
        // first returns.
        while (loaded.not())
            Thread.sleep(10)

        val timeX = Date().time
        // Unlike getTransferItems, this takes every listed app that isn't hidden, whatever the
        // selection, and sends only the APK. Ids are the time plus the position after filtering,
        // so hidden apps use no id.
        return items.filterIsInstance<AppEntry>().filter { it.hidden.not() }
            .mapIndexed { index, appItem ->
                TransferSource(
                    timeX + index,
                    appItem.apkFileName(),
                    appItem.cacheFile,
                    appItem.size
                )
            }
    }

    override fun setListener(listener: ScanControl?) {
        this.listener = listener
    }

    override fun onPause() {}
    override fun onDestroy() {}
    override fun isEnabled(): Boolean = true

    override fun getSelectedCount() = selection.size()
    /**
     * Counts app tiles only, so the system-app header is never included.
     */
    override fun getItemCount(): Int = items.count { it is AppEntry }
    override fun setActive(value: Boolean) {
    }

    private fun loadApps() {
        binding.simmer.visibility = View.VISIBLE
        // Local copy fixes the setting for this run, so a later change can't alter the task
        // already queued.
        val showSystem = this.showSystem
        val packageManager = activity.packageManager
        val task = BackgroundTask(packageManager, this, showSystem) {
            binding.simmer.visibility = View.GONE
            // The first notify shows an empty list before the refill; the second notify shows the
            // rebuilt one.
            items.clear()
            adapter.notifyDataSetChanged()
            items.addAll(allApps)
            // The header is added only when there are system apps, so a list of user apps alone
            // has no header row.
            if (systemApps.isNotEmpty()) {
                val systemApp = activity.getString(R.string.system_app)
                items.add(FolderHeader(systemApp))
                items.addAll(systemApps)
            }
            loaded = true
            adapter.notifyDataSetChanged()
        }
        activity.backgroundExecutor.execute(task)
    }

    inner class AppsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = items.size
        override fun getItemViewType(position: Int): Int {
            // View type 0 is an app tile and -1 the header; any other object in items throws.
            return when (items[position]) {
                is AppEntry -> 0
                is FolderHeader -> -1
                else -> throw IllegalArgumentException("Apps type")
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                0 -> {
                    val view = RangeUtils.inflate(activity, R.layout.app_item, null, false, 6)
                    AppViewHolder(view)
                }
                -1 -> {
                    val view = RangeUtils.inflate(activity, R.layout.group_item, null, false, 6)
                    FileItemHolder(view).also {
                        // The header row spans the full width and has a fixed height of 36dp.
                        view.layoutParams = RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            DpUtils.dpToPx(36)
                        )
                    }
                }
                else -> throw IllegalArgumentException()
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val itemViewType = getItemViewType(position)
            when (itemViewType) {
                0 -> {
                    holder as AppViewHolder
                    val item = items[position] as AppEntry
                    holder.bind(item, this@AppsPage)
                }
                -1 -> (holder as FileItemHolder).bind(items[position] as FolderHeader)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
            // Without payloads the row is fully rebound.
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position)
                return
            }

            // With payloads, only the check state changes: a Pair(0, flag), as sent by selectAll
            // and refresh, checks or unchecks the tile without rebinding name, icon and size.
            // Other payloads are ignored.
            when (getItemViewType(position)) {
                0 -> {
                    holder as AppViewHolder
                    payloads.forEach {
                        when (it) {
                            is Pair<*, *> -> {
                                when (it.first) {
                                    0 -> holder.setChecked(it.second as Boolean)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    class AppViewHolder(val viewParent: View) : RecyclerView.ViewHolder(viewParent) {
        fun bind(item: AppEntry, apps: AppsPage) {
            viewParent.findViewById<TextView>(R.id.name).text = item.name
            viewParent.findViewById<ImageView>(R.id.icon).setImageBitmap(item.icon)
            viewParent.findViewById<TextView>(R.id.size).text = item.size.formatSize()
            // The tile's checked look starts from the selection, not from the recycled view's old
            // state.
            val selected = apps.selection.items.contains(item)
            setChecked(selected)
            // The tap asks for the opposite of the view's selected flag, which setChecked keeps
            // equal to the selection state; an unchecked tile passes true to toggle.
            viewParent.setOnClickListener {
                apps.selection.toggle(it.isSelected.not(), item)
                // The view's selected flag follows the selection, so the next tap toggles back.
                it.isSelected = apps.selection.items.contains(item)
                setChecked(it.isSelected)
            }
            viewParent.setOnLongClickListener {
                apps.activity.toast("Soon")
                true
            }
        }

        fun setChecked(checked: Boolean) {
            // The selected flag, the check icon and the background all come from the same boolean,
            // so they can't disagree.
            viewParent.isSelected = checked
            viewParent.findViewById<ImageView>(R.id.check).visibility =
                if (checked) View.VISIBLE else View.GONE
            viewParent.setBackgroundResource(
                if (checked) R.drawable.image_button_click_effect_pressed
                else R.drawable.image_button_click_effect
            )
        }
    }

    fun isSystemApp(appInfo: ApplicationInfo): Boolean {
        // Tests the FLAG_SYSTEM bit; any other flags are ignored.
        return appInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0
    }

    /**
     * The icon is scaled to a 24dp square bitmap. A failure while loading or converting it leaves
     * the icon null instead of aborting the whole entry, and a null versionName becomes "".
     */
    fun PackageInfo.toAppItem(packageManager: PackageManager): AppEntry {
        val appInfo = this.applicationInfo
        val label = appInfo.loadLabel(packageManager).toString()
        val size = DpUtils.dpToPx(24)
        val icon = try {
            val drawable = appInfo.loadIcon(packageManager)
            drawable.toBitmap(size, size)
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
        // The APK at publicSourceDir supplies both the entry's size and its last-modified time.
        val f = File(appInfo.publicSourceDir)
        return AppEntry(
            label,
            appInfo.packageName,
            this.versionName ?: "",
            icon,
            f,
            f.length(),
            isSystemApp(appInfo),
            f.lastModified()
        )
    }

    override fun setupRecycler() {
        super.setupRecycler()
        // Five columns; a FolderHeader takes all five spans, so it sits alone on its own row.
        val count = 5
        val gridLayoutManager = GridLayoutManager(activity, count)
        // 1 is the vertical orientation constant.
        gridLayoutManager.setOrientation(1)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (items[position]) {
                    is AppEntry -> 1
                    is FolderHeader -> count
                    else -> throw IllegalArgumentException("Item nto valid")
                }
            }
        }
        root.findViewById<RecyclerView>(R.id.recycler_view).layoutManager = gridLayoutManager
        root.findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        root.findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(SpacingItemDecoration(DpUtils.dpToPx(2)))
        // Loading starts only after the adapter is attached, so the completion block's
        // notifications reach the grid.
        loadApps()
    }

    override fun selectAll() {
        // Hidden apps and the header are skipped. The payload only redraws the checkmark on each
        // affected tile.
        val payload = Pair(0, true)
        items.forEachIndexed { index, it ->
            if (it is AppEntry && it.hidden.not()) {
                selection.toggle(true, it)
                adapter.notifyItemChanged(index, payload)
            }
        }
    }

    override fun onSelectionChanged(position: Int) {
        listener?.updateRange(position, getItemCount())
    }

    override fun refresh() {
        val payload = Pair(0, false)
        // Each selected entry still in items gets an uncheck payload before the selection is
        // emptied; entries no longer listed (indexOf -1) are skipped.
        selection.forEachItem { item ->
            val indexOf = items.indexOf(item)
            if (indexOf != -1) {
                adapter.notifyItemChanged(indexOf, payload)
            }
        }
        selection.clear()
    }

    /** The bar's menu offers Share for the selected apps' APKs (there is nothing to delete here). */
    override fun canShare(): Boolean = true

    override fun shareSelected() {
        // The snapshot is needed because refresh clears the selection afterwards; each app is
        // shared separately by its package name.
        selection.items.toList().forEach {
            activity.shareApk(it.packageName)
        }
        refresh()
    }

    /** Backs each selected app's APK up into the storage location's backup folder (TaskRunnable kinds 13, 14). */
    override fun backupSelected() {
        // Each app gets its own loading dialog and its own backup task. The selection is cleared
        // right after queuing, and each task keeps its AppEntry.
        selection.items.toList().forEach {
            val dialog = ui.util.DialogFactory.showLoadingDialog(activity, activity.getString(R.string.backup)) {}
            activity.backgroundExecutor.execute(app.image.TaskRunnable(this, it, dialog))
        }
        refresh()
    }

    override fun onSettingsChanged() {
        val showSystem = activity.settings.getShowSystemApps()
        if (this.showSystem != showSystem) {
            this.showSystem = showSystem
            // The selection is dropped before reloading because its entries belong to the list
            // being replaced.
            refresh()
            loadApps()
        }
    }

    override fun handleBack(): Boolean {
        // With a selection, back only clears it and is consumed (true); otherwise the default
        // handling runs and false is returned.
        if (hasSelection()) {
            refresh()
            return true
        }
        super.handleBack()
        return false
    }

    override fun onShow(): Boolean {
        super.onShow()
        return true
    }

    companion object {
        @JvmStatic
        fun backupApk(page: AppsPage, appItem: AppEntry): String? {
            val root: Any? = page.activity.storageRoot
            val file = if (root is File) {
                val file = File(root, "backup/${appItem.apkFileName()}")
                file.parentFile?.mkdirs()
                // also copies into the chosen file, then its path becomes the result.
                FileUtils.uniqueFile(file).also { file ->
                    page.copyStream(appItem.cacheFile!!.inputStream(), file.outputStream())
                }.path
            } else if (root is DocumentFile) {
                val folder = root.findFile("backup") ?: root.createDirectory("backup")
                val fullName = FileUtils.uniqueDocumentName(
                    folder ?: error("documentFile is null"),
                    appItem.apkFileName()
                )

                val mimeType = MimeTypes.mimeTypeFor("apk")!!
                val documentChild = folder.createFile(mimeType, fullName)
                    ?: error("documentFile is null failed to create file")

                page.copyStream(
                    appItem.cacheFile!!.inputStream(),
                    page.activity
                        .contentResolver.openOutputStream(documentChild.uri)!!
                )

                "${page.activity.getString(R.string.sd_card)}/ZennoLin/backup/$fullName"
            } else null
            return file
        }
    }

    fun copyStream(stream: InputStream, output: OutputStream) {
        val bufferRead = 8192
        val buffer = ByteArray(bufferRead)
        // use closes both streams even if a read or write throws; output is closed before input.
        // The loop ends at the first read that returns no bytes.
        stream.use {
            output.use { ou ->
                while (true) {
                    val read = it.read(buffer)
                    if (read > 0) {
                        ou.write(buffer, 0, read)
                    } else break
                }
            }
        }
    }

    // ItemSelection slots under the contract's names, mapped onto this page's own vocabulary.

    private var setUp = false

    /** The pager attached the page: the grid is set up and the apps start loading, once. */
    override fun onAttached() {
        // onAttached and bindItemView both land here, so without this guard a second attach would
        // add another spacing decoration and start another load.
        if (setUp) return
        setUp = true
        setupRecycler()
    }

    override fun setCallback(callbacks: ScanControl?) = setListener(callbacks)

    /** The shimmer placeholder shows while the app list loads. */
    override fun setLoading(loading: Boolean) {
        binding.simmer.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun canRetry(): Boolean = ItemSelection.PageDefaults.canRetry(this)
    override fun canDismiss(): Boolean = ItemSelection.PageDefaults.canDismiss(this)
    override fun hasFiles(): Boolean = getItemCount() > 0
    override fun isReady(): Boolean = loaded

    /** The tab's place in the pager: History 0, Apps 1, Photos 2, Videos 3, Audio 4, Files 5. */
    override fun getItemType(): Int = 1
    override fun getItemView(): View = root
    override fun getSelectedItems(): List<TransferSource> = getTransferItems()
    override fun bindItemView() = onAttached()
    override fun unbindItemView() {}

    /** Ends selection mode. */
    override fun finish() = refresh()
    override fun onShown() = setActive(true)
    override fun onHidden() = setActive(false)

    /** Drops the selection and lists the installed apps again. */
    override fun reload() {
        refresh()
        // Before setup there is no grid yet; setupRecycler will load the apps when the page is
        // attached.
        if (setUp) loadApps()
    }

    /** The SelectionTracker's count reaches the host through onSelectionChanged. */
    override fun onCountChanged(count: Int) = onSelectionChanged(count)
}
