/*
 * Runs the history tab of the transfer screen. It shows one RecyclerView whose list mixes
 * TransferItem rows, DateHeader markers and AdSlot native-ad rows, drawn by the inner
 * HistoryAdapter through the static bindItem. Transfer events arrive through the TransferCallbacks
 * methods such as addItem, updateStats, recordStats, onTransferFinished and setStatus. Each finds
 * its row by id in the shared items list, changes it, persists it through the repository and
 * notifies the adapter by index. Running received transfers are also kept in activeTransfers,
 * which feeds the speed tracker and the host's counter; emptying that set can start the
 * after-transfers action behind the interstitial. setup, run from onAttached after bindHost or
 * setCallback, must come before any callback, since db, adapter and speedIndicatorController are
 * lateinit.
 */
package app.transfer2

import android.app.Activity
import android.net.Uri
import android.os.Handler
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.documentfile.provider.DocumentFile
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.binding.ContactsItemBinding
import app.binding.FileItemBinding
import app.binding.ImageTitleBinding
import app.binding.ListItemBinding
import app.binding.NativeAdBinding
import app.binding.NativeAdUnitBinding
import app.binding.PlayerBinding
import app.binding.ReceiveBinding
import app.binding.RecyclerItemBinding
import app.binding.RecyclerLoadingBinding
import chat.ChatScrollListener
import app.chat.store.TransferRepository
import app.chat.store.UserRepository
import app.image.ImageModule
import app.image.ErrorAwareCallback as ImageTransform
import app.image.TaskRunnable
import app.media.task.BackgroundTask
import app.model.AdSlot
import apps.IndexItem as Contact
import app.speed.SpeedMath
import app.storage.subDirectory
import app.transfer.ConditionalRunnable
import app.transfer.ContactsViewer
import app.transfer.FileTypes
import app.transfer.FileUtils
import app.transfer.ItemSelection
import app.transfer.MimeResolver
import app.transfer.ScanControl
import app.transfer.SpacingItemDecoration
import app.transfer.TransferCallbacks
import app.transfer.TransferSource
import app.transfer.TransferSpeedTracker
import app.transfer.User as UserProfile
import app.ui.BitmapBlurCallback
import app.ui.IntentHelper
import app.util.currentTime
import app.text.dp
import app.text.formatDuration
import app.text.formatSize
import app.util.logError
import app.text.onLongClick
import app.util.showConfirmDialog
import app.util.showMenuDialog
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeAdsManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.internal.ads.RangeUtils
import com.zennolin.CheckableImageView
import com.zennolin.MainActivity
import com.zennolin.ProfileView
import com.zennolin.ProgressView
import com.zennolin.R
import com.zennolin.db.entity.TransferItem
import java.io.File
import java.util.Date
import kotlin.jvm.internal.Ref

/**
 * The page object is shared by the adapter, the static helpers and the listener classes, which
 * reach its state through the HistoryPage passed to them. items is read by HistoryAdapter on each
 * bind, so any change to it must be followed by the matching notify call on the main thread.
 */
class HistoryPage(@JvmField val context: MainActivity) : ItemSelection, TransferCallbacks, NativeAdsManager.Listener {
    @JvmField val activity: MainActivity = context

    /**
     * Built in setup from the indicators view. addToActive and removeFromActive feed it per item,
     * and updateStats and recordStats write the speed and remaining-time texts into its binding.
     * reset runs once no received transfer stays active.
     */
    lateinit var speedIndicatorController: TransferSpeedTracker
    /**
     * Set whenever a finished row enters the list or a row finishes. clearFinished only asks the
     * repository to delete finished rows while this is true, and clears it afterwards in every
     * case.
     */
    @JvmField var hasCompleted = false
    lateinit var db: TransferRepository
    /**
     * Bound through bindHost, which setCallback also calls. setup dereferences it with !!, so a
     * page set up before a host is bound throws NullPointerException; the other uses are null-safe
     * and skip the host when it is absent.
     */
    @JvmField var host: ScanControl? = null
    /**
     * Set to true in loadItems when the rows after the newest loaded row are requested.
     */
    @JvmField var loadingItem = false
    var scrollListener: ChatScrollListener? = null
    /**
     * The last non-empty list delivered by loadForUser. An empty result leaves the previous list
     * in place, and loadedItems and getItems hand this list out.
     */
    var lastItems: ArrayList<TransferItem>? = null
    /**
     * The contacts viewer opened from a contacts row. While it is set, hasAdLoaded, and so
     * handleBack, first offers it the back press.
     */
    @JvmField var detailsOverlay: ContactsViewer? = null
    lateinit var adapter: HistoryAdapter
    @JvmField var unusedCount = 0
    /**
     * setup starts a load only while this is null. runAfterAd shows the held ad and sets the field
     * back to null, and while it is null each runAfterAd action runs at once.
     */
    var interstitialAd: InterstitialAd? = null
    /**
     * Added to the current time in addItem and removeItem so that items stamped in the same
     * millisecond still get distinct, increasing times. For example, two items at time T with the
     * counter at 4 become T+5 and T+6.
     */
    var itemCounter = 0
    /**
     * The row currently chosen for sending. buildTransferList, getSelectedCount and hasSelection
     * read it, and clearSelected, reached from refresh and finish, sets it back to null.
     */
    var previewItem: TransferItem? = null
    val mainBinding: PlayerBinding
    @JvmField val rootView: View
    /**
     * Received transfers still running, unique by id. Its size is what host.select receives, and
     * once it becomes empty the speed tracker is reset.
     */
    val activeTransfers: MutableList<TransferItem>
    /**
     * Rows in display order: TransferItem, DateHeader and AdSlot entries. Any other type makes
     * getItemViewType throw IllegalStateException, and the indexes into this list are adapter
     * positions.
     */
    @JvmField var items: MutableList<Any>
    /**
     * Created on first use, which is the first received row whose sender has no avatar file. Its
     * cache is checked before loadUser is asked for the name.
     */
    val lazyModel by lazy { UserRepository(context.application, context.mainHandler) }
    /**
     * Folder of sender avatars; onBindViewHolder looks a file up here by the sender id.
     */
    val avatarDir: File
    /**
     * Applied to every thumbnail that bindItem loads. It is built with the small radius dimension.
     */
    val imageTransform: ImageTransform
    val handler: Handler
    val folderTint: Int
    /**
     * Placement id passed to each NativeAd created for an ad row.
     */
    val nativeAdPlacementId: String
    /**
     * Folder handed to every thumbnail request through setCacheFile.
     */
    val cacheDir: File

    init {
        // The layout is inflated without a parent. Each required child is looked up below, and a
        // missing one throws NullPointerException naming the resource before any field that
        // depends on it is set.
        val root = context.layoutInflater.inflate(R.layout.history, null, false)
        val indicatorRoot = ViewBindings.findChildViewById<View>(root, R.id.indicators)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(root.resources.getResourceName(R.id.indicators))
            )
        val indicatorsBinding = ListItemBinding.bind(indicatorRoot)
        val noItemsStub = ViewBindings.findChildViewById<ViewStub>(root, R.id.no_items_stub)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(root.resources.getResourceName(R.id.no_items_stub))
            )
        val recycler = ViewBindings.findChildViewById<RecyclerView>(root, R.id.recyclerView)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(root.resources.getResourceName(R.id.recyclerView))
            )
        val tenDaysText = ViewBindings.findChildViewById<TextView>(root, R.id.ten_days_msg)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(root.resources.getResourceName(R.id.ten_days_msg))
            )
        // The binding is built by hand from the views just found. The root must be a
        // ConstraintLayout, or the cast throws ClassCastException.
        mainBinding = PlayerBinding(
            root as ConstraintLayout,
            indicatorsBinding,
            noItemsStub,
            recycler,
            tenDaysText
        )
        rootView = mainBinding.getRoot()
        // Both lists start empty; rows are added later, for example by addItem through updateList.
        activeTransfers = ArrayList()
        items = ArrayList()

        avatarDir = context.settings.avatarDir()

        // The small radius dimension is the only argument of the thumbnail transform.
        val radius = RangeUtils.dimension(context, R.dimen.radius_small)
        imageTransform = BitmapBlurCallback(radius)

        handler = context.mainHandler
        folderTint = RangeUtils.getColor(context, R.color.folder)
        nativeAdPlacementId = "YOUR_FACEBOOK_PLACEMENT_ID"

        // getExternalCacheDir returns null when shared storage is not available, and then the
        // internal cache is used. Either way the folder is named after this class, and since the
        // mkdirs result is not checked, an existing folder is simply reused.
        val cacheRoot = context.externalCacheDir
        val cacheFolder = File(cacheRoot ?: context.cacheDir, HistoryPage::class.java.simpleName)
        cacheFolder.mkdirs()
        cacheDir = cacheFolder
    }

    companion object {
        /**
         * Fills one row from a TransferItem, reading everything through ctr. File rows take one of
         * two branches. Finished rows get an open, install, view, play or remove action and a
         * thumbnail, while running rows get a progress bar, a cancel button and a type icon.
         * Contacts rows either show their parsed group, parse it in the background first, or show
         * the missing-file error. Views are recycled, so each call sets visibilities, texts and
         * listeners again.
         */
        @JvmStatic
        fun bindItem(
            page: HistoryPage,
            binding: ViewBinding,
            item: TransferItem,
            ctr: HistoryPage
        ) {
            // Starts at 3, a value that only the category 14 case keeps, so installer rows still
            // get a thumbnail request of kind 3. Null means no thumbnail request is made.
            var thumbnailType: Int? = 3
            if (binding is FileItemBinding) {
                binding.title.text = item.name
                binding.size.text = formatSize(item.size)
                binding.actionButton.visibility = View.GONE
                // Cleared first because the view may come from another row. In this branch only
                // received rows set a text again.
                binding.error.text = ""
                if (item.isFinished) {
                    // Stays null for sent rows, so only a received row whose file is gone is
                    // switched to the remove action below.
                    var exists: Boolean? = null
                    if (item.isReceived) {
                        val found = item.exists(ctr.context)
                        exists = found
                        if (!found) {
                            // Status 3 is stored on the in-memory item just before statusText is
                            // read. Nothing here saves it to the repository.
                            item.status = 3
                        }
                        binding.error.text = item.statusText(ctr.context)
                    }
                    // All three listeners are set on each bind because the row may have held
                    // another item before.
                    binding.actionButton.setOnClickListener(ItemOpenClickListener(ctr, item))
                    onLongClick(binding.root, TransferItemAction(ctr, item))
                    binding.root.setOnClickListener(ShowDialogClickListener(ctr))
                    if (item.isFolder) {
                        binding.icon.setImageResource(R.drawable.ic_folder)
                        binding.icon.setColorFilter(ctr.folderTint)
                    } else {
                        // Removes the folder tint that a recycled row may still carry.
                        binding.icon.clearColorFilter()
                    }
                    // resolve can yield a Uri, a File or a DocumentFile, and each is fed to the
                    // same fresh request. Null skips the thumbnail and leaves the Open label.
                    val target = item.resolve(ctr.context)
                    var label: Int
                    if (target != null && !item.isFolder) {
                        val requestBuilder = ImageModule.get(ctr.context).newRequest()
                        requestBuilder.synchronous = true
                        requestBuilder.skipCache = true
                        requestBuilder.setPlaceholderResId(R.drawable.ic_unknown_file)
                        requestBuilder.setCacheFile(ctr.cacheDir)
                        if (target is Uri) {
                            requestBuilder.fromUri(target)
                        }
                        if (target is File) {
                            requestBuilder.fromFile(target)
                        }
                        if (target is DocumentFile) {
                            requestBuilder.fromUri(target.uri)
                        }
                        // Thumbnail kind and action label follow the file category
                        when (FileTypes.category(item.name)) {
                            8 -> {
                                thumbnailType = 1
                                label = R.string.play
                            }
                            14 -> label = R.string.install
                            7 -> {
                                label = R.string.view
                                thumbnailType = 0
                            }
                            0 -> {
                                thumbnailType = 2
                                label = R.string.play
                            }
                            else -> {
                                label = R.string.open
                                thumbnailType = null
                            }
                        }
                        // Worked cases: category 8 gives the Play label and kind 1, and category 0
                        // gives Play and kind 2. Category 7 gives View and kind 0, category 14
                        // gives Install and kind 3, and any other category gives Open with no
                        // thumbnail request.
                        if (thumbnailType != null) {
                            requestBuilder.loadIntoViewInternal(thumbnailType, binding.icon, ctr.imageTransform)
                        }
                    } else {
                        label = R.string.open
                    }
                    // A missing received file overrides any label chosen above with Remove, and it
                    // replaces the open listener set earlier.
                    if (exists == false) {
                        label = R.string.remove
                        binding.actionButton.setOnClickListener(ItemClickListener2(ctr, item))
                    }
                    binding.actionButton.setText(label)
                    binding.progressBar.visibility = View.GONE
                    binding.cancel.visibility = View.GONE
                    // Folder rows do not show the action button, even when the Remove label is
                    // set.
                    binding.actionButton.visibility = if (item.isFolder) View.GONE else View.VISIBLE
                    binding.root.setBackgroundResource(R.drawable.transfer_complate_bg)
                } else {
                    // Running rows: the progress bar, the cancel button and the status text take
                    // the place of the action button.
                    val progressBar = binding.progressBar
                    // Sent rows fill the bar reversed. The send path in the adapter also sets
                    // reverse before calling here, and this line sets it again from isReceived.
                    progressBar.setReverse(!item.isReceived)
                    // Fraction of bytes done; for example, 512 of 2048 bytes gives 0.25. Later
                    // updates arrive as adapter payloads and animate the bar instead of rebinding
                    // the row.
                    progressBar.setProgress(item.transferred.toFloat() / item.size)
                    onLongClick(binding.root, TransferItemAction(ctr, item))
                    binding.cancel.setOnClickListener(ItemActionClickListener(ctr, item))
                    // The status text is set from the item even while the transfer is running,
                    // whereas finished rows set it only when received.
                    binding.error.text = item.statusText(ctr.context)
                    if (item.isFolder) {
                        binding.icon.setImageResource(R.drawable.ic_folder)
                        binding.icon.setColorFilter(ctr.folderTint)
                    } else {
                        binding.icon.clearColorFilter()
                        // Static type icon by category, using the same categories that choose the
                        // action label above.
                        val resId = when (FileTypes.category(item.name)) {
                            0 -> R.drawable.file_type_audio
                            1 -> R.drawable.file_type_compressed
                            7 -> R.drawable.file_type_image
                            8 -> R.drawable.file_type_video
                            14 -> R.drawable.file_type_apk
                            else -> R.drawable.file_type_unknown
                        }
                        binding.icon.setImageResource(resId)
                    }
                    binding.progressBar.visibility = View.VISIBLE
                    binding.cancel.visibility = View.VISIBLE
                    binding.actionButton.visibility = View.GONE
                    // container and root are the same view as built in onCreateViewHolder, so this
                    // background and the finished one land on one view.
                    binding.container.setBackgroundResource(R.drawable.transfer_progress_bg)
                    // Only sent rows that are not folders get a thumbnail while running; received
                    // rows keep the type icon until they finish.
                    if (!item.isReceived && !item.isFolder) {
                        val target = item.resolve(ctr.context)
                        if (target != null) {
                            val requestBuilder = ImageModule.get(ctr.context).newRequest()
                            // The same request as in the finished case, but without skipCache.
                            requestBuilder.synchronous = true
                            requestBuilder.setPlaceholderResId(R.drawable.ic_unknown_file)
                            requestBuilder.setCacheFile(ctr.cacheDir)
                            if (target is Uri) {
                                requestBuilder.fromUri(target)
                            }
                            if (target is File) {
                                requestBuilder.fromFile(target)
                            }
                            if (target is DocumentFile) {
                                requestBuilder.fromUri(target.uri)
                            }
                            // The same kind choice as above; category 14 keeps the starting 3.
                            when (FileTypes.category(item.name)) {
                                8 -> thumbnailType = 1
                                14 -> {}
                                7 -> thumbnailType = 0
                                0 -> thumbnailType = 2
                                else -> thumbnailType = null
                            }
                            if (thumbnailType != null) {
                                requestBuilder.loadIntoViewInternal(thumbnailType, binding.icon, ctr.imageTransform)
                            }
                        }
                    }
                }
            } else if (binding is ContactsItemBinding) {
                // Contacts rows: the progress bar shows only for a received row still running, and
                // Save shows only on received rows.
                binding.progressBar.visibility =
                    if (!item.isFinished && item.isReceived) View.VISIBLE else View.GONE
                binding.save.visibility = if (!item.isReceived) View.GONE else View.VISIBLE
                // Listeners left from the row's previous item are dropped first. bindContacts sets
                // Save, View and the long press again once the group is known.
                binding.save.setOnClickListener(null)
                binding.viewButton.setOnClickListener(null)
                binding.root.setOnClickListener(ShowRecentClickListener(ctr))
                binding.root.setOnLongClickListener(null)
                // A received row that is still running gets nothing more than the progress bar.
                if (!item.isReceived || item.isFinished) {
                    if (!item.exists(ctr.context)) {
                        item.status = 3
                        binding.progressBar.visibility = View.GONE
                        binding.error.text = item.statusText(ctr.context)
                    } else {
                        // extra holds the group stored earlier by showContacts, so a rebind skips
                        // the background parse. An extra of any other type makes the cast throw
                        // ClassCastException.
                        val group = item.extra as ContactGroup?
                        if (group != null) {
                            ctr.bindContacts(item, group, binding)
                        } else {
                            // The loader thread is interrupted once the row leaves the window
                            val cancelled = Ref.BooleanRef()
                            // The three refs are shared by DetachListener and TaskRunnable2.
                            // listenerRef is filled only after the listener is built, because it
                            // holds that same listener.
                            val thread = Ref.ObjectRef<Thread>()
                            val listenerRef = Ref.ObjectRef<View.OnAttachStateChangeListener>()
                            val listener = DetachListener(cancelled, thread, listenerRef)
                            listenerRef.element = listener
                            binding.root.addOnAttachStateChangeListener(listener)
                            ctr.context.backgroundExecutor
                                .execute(app.image.TaskRunnable2(thread, cancelled, item, ctr, binding))
                        }
                    }
                }
            }
        }

        /**
         * Cancels a transfer through BackgroundTask. When confirm is false the task runs at once
         * on the calling thread. Otherwise it goes to the confirm dialog, whose onConfirm receives
         * the task wrapped in RunnableOnTrue.
         */
        @JvmStatic
        fun confirmCancel(
            page: HistoryPage,
            confirm: Boolean,
            item: TransferItem
        ) {
            val task = BackgroundTask(page, item)
            if (!confirm) {
                task.run()
            } else {
                val activity: Activity = page.context
                val title = activity.getString(R.string.cancel_transfer)
                val message = page.context.getString(R.string.cancel_transfer_msg)
                activity.showConfirmDialog(title, message, onConfirm = RunnableOnTrue(task))
            }
        }

        /**
         * Turns the resolved target into a Uri for IntentHelper.openFile. Uri and DocumentFile
         * targets pass their uri, while File targets go through FileProvider. If resolve throws,
         * returns another type, or FileProvider throws, the error is printed and a null uri is
         * handed on.
         */
        @JvmStatic
        fun openFile(
            page: HistoryPage,
            item: TransferItem
        ) {
            var uri: Uri? = null
            try {
                val activity = page.context
                val target = item.resolve(activity)
                if (target is Uri) {
                    uri = target
                } else if (target is File) {
                    // Plain files are shared through a FileProvider content uri using the
                    // "com.zennolin.provider" authority, not as raw file paths.
                    uri = FileProvider.getUriForFile(activity, "com.zennolin.provider", target)
                } else if (target is DocumentFile) {
                    uri = target.uri
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            val activity = page.context
            IntentHelper.openFile(activity, uri, item.name, activity.androidPermission)
        }

        /**
         * Builds the row menu as label and action pairs, starting with the location line. A
         * finished received file gives Location, Open, Send, Delete, and a finished sent file
         * gives Location, Open, Send, Remove. A running folder gives only Location and Cancel
         * transfer.
         */
        @JvmStatic
        fun showItemMenu(
            page: HistoryPage,
            item: TransferItem
        ) {
            val activity = page.context
            val title = item.name
            // The first entry's label is the path text itself rather than a string resource.
            val entries = arrayListOf<Pair<Any, Any>>(Pair("Location:\n" + item.path, LocationAction))
            if (item.isFinished) {
                entries.add(Pair(R.string.open, TransferActionLambda(page, item)))
            }
            if (!item.isFolder) {
                entries.add(Pair(R.string.send, SetItemLambda(page, item)))
            }
            if (!item.isFinished) {
                entries.add(Pair(R.string.cancel_transfer, ActionLambda(page, item)))
            }
            if (item.isFinished) {
                val entry: Pair<Any, Any> = if (item.isReceived) {
                    Pair(R.string.delete, DeleteDialogLambda(page, item))
                } else {
                    Pair(R.string.remove, ItemRemoveLambda(page, item))
                }
                entries.add(entry)
            }
            activity.showMenuDialog(title, entries)
        }
    }

    /**
     * Stamps the item with a distinct time, reserves its target on the storage root through
     * createTarget, and posts ItemTaskRunnable to the main thread. Synchronized keeps two callers
     * from interleaving the counter increment and the stamp. The post happens even when
     * createTarget returns early and leaves the target path unset.
     */
    @Synchronized
    override fun removeItem(item: TransferItem) {
        itemCounter++
        item.time = Date().time + itemCounter
        createTarget(context.storageRoot(), item)
        context.mainHandler.post(ItemTaskRunnable(item, this))
    }

    /**
     * Finds the first row with the id and stores the status. Once the status is no longer pending,
     * it marks the row finished and flags hasCompleted. The row is then saved and redrawn in full;
     * an unknown id does nothing.
     */
    override fun updateProgress(id: Long, status: Int) {
        for ((index, entry) in items.withIndex()) {
            if (entry is TransferItem && entry.id == id) {
                entry.status = status
                if (!entry.isPending()) {
                    entry.isFinished = true
                    hasCompleted = true
                }
                db.save(entry)
                adapter.notifyItemChanged(index)
                return
            }
        }
    }

    override fun refresh() {
        // After a Send from a row's menu (MultiTask kind 2) only that row, the page's selection, is
        // dropped: the other rows, a running download too, stay as they are.
        if (previewItem != null) return clearSelected()
        items.forEachIndexed { index, entry ->
            if (entry is TransferItem) {
                if (!entry.isFinished && !entry.hasStatus()) {
                    // Every row still running (unfinished, with no status of its own) is forced to
                    // status 1, leaves the active set, and is persisted.
                    entry.status = 1
                    // removeFromActive may reset the speed tracker and, if this call empties the
                    // active set, start the after-transfers action.
                    removeFromActive(entry)
                    db.save(entry)
                    adapter.notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * Registers a received transfer as running; check throws IllegalStateException for sent items.
     * A second add with the same id is ignored by the list and the tracker, but the host still
     * gets the current count.
     */
    fun addToActive(item: TransferItem) {
        check(item.isReceived)
        val exists = activeTransfers.any { it.id == item.id }
        if (!exists) {
            activeTransfers.add(item)
            speedIndicatorController.accumulate(item, true)
        }
        host?.select(activeTransfers.size)
    }

    /**
     * Draws a parsed contact group into the row and wires its buttons. The top container is
     * emptied first so that repeated binds do not stack rows. Each contact becomes one inflated
     * row with its thumbnail and label, and its checkable view hidden.
     */
    fun bindContacts(
        item: TransferItem,
        group: ContactGroup,
        binding: ContactsItemBinding
    ) {
        binding.progressBar.visibility = View.GONE
        binding.topContainer.removeAllViews()
        for (contact in group.contacts) {
            val row = ListItemBinding.inflateContactItem(context.layoutInflater, binding.topContainer, true)
            (row.iconView as ProfileView).setImageBitmap(contact.thumbnail)
            // Without a photo the avatar shows the contact's initials.
            if (contact.thumbnail == null) (row.iconView as ProfileView).setName(contact.label)
            (row.countView as TextView).text = contact.label
            (row.titleView as CheckableImageView).visibility = View.GONE
        }
        // count is shown as one extra 24dp-high line; for example, count 3 gives +3 followed by
        // the more and contacts strings. Zero adds no line.
        if (group.count != 0) {
            val moreText = TextView(ContextThemeWrapper(context, R.style.Text_Title))
            moreText.textAlignment = View.TEXT_ALIGNMENT_GRAVITY
            moreText.gravity = Gravity.CENTER
            moreText.text = "+" + group.count + " " + context.getString(R.string.more) + " " +
                context.getString(R.string.contacts)
            binding.topContainer.addView(moreText, ViewGroup.LayoutParams.MATCH_PARENT, dp(24))
        }
        // View goes through runAfterAd, so a held interstitial is shown first. The viewer is kept
        // in detailsOverlay so that back presses reach it, and it gets ClearSelectionLambda as its
        // onClose.
        binding.viewButton.setOnClickListener {
            runAfterAd {
                val activity = context
                val overlay = activity.findViewById<FrameLayout>(R.id.main_overlay)
                val viewer = ContactsViewer(item, activity, overlay)
                detailsOverlay = viewer
                viewer.onClose = ClearSelectionLambda(this)
                viewer.show()
            }
        }
        // Save first asks for WRITE_CONTACTS with the explanation string. It passes
        // ItemTaskRunnable, kind 1, wrapped in RunnableOnTrue, as the callback of the permission
        // request.
        binding.save.setOnClickListener {
            val task = ItemTaskRunnable(this, item, 1)
            val permissions = listOf("android.permission.WRITE_CONTACTS").toTypedArray()
            val permission = context.androidPermission
            val message = context.getString(R.string.allow_contacts_permission)
            permission.request(permissions, message, false, RunnableOnTrue(task))
        }
        // A long press opens the same item menu that file rows use.
        onLongClick(binding.root) {
            showItemMenu(this, item)
            true
        }
    }

    /**
     * Hands a local File result on after a finish. Folders are processed by TaskRunnable on the
     * background executor, and single files go to the media scanner with the MIME type taken from
     * the name. Uri and DocumentFile targets, and items that do not resolve, are left alone.
     */
    fun sendItem(item: TransferItem) {
        val target = item.resolve(context) ?: return
        if (target is File) {
            if (item.isFolder) {
                context.backgroundExecutor.execute(TaskRunnable(target, this, item))
            } else {
                val type = MimeResolver.mimeType(item.name)
                context.getMediaScanner().scan(target.absolutePath, type)
            }
        }
    }

    /**
     * Chooses a target for an incoming item under the storage root and stores it with
     * setTargetPath. DocumentFile roots get real folders or files created. File roots get folders
     * created, while files only get a path. A root of any other type returns silently; a failed
     * step logs and returns, leaving the target path unset.
     */
    fun createTarget(root: Any?, item: TransferItem) {
        val path: String
        if (root !is File) {
            if (root !is DocumentFile) {
                return
            }
            if (item.isFolder) {
                // Folders go under a Folders subdirectory, and a missing one returns without a
                // log. An existing entry with the unique name is reused, otherwise the directory
                // is created.
                val folders = subDirectory(root, "Folders") ?: return
                val uniqueName = FileUtils.uniqueDocumentName(folders, item.name)
                val dir = folders.findFile(uniqueName) ?: folders.createDirectory(uniqueName)
                val uriString = dir?.uri?.toString()
                if (uriString == null) {
                    logError(this, "can't create dir: item $item")
                    return
                }
                item.setFileName(uniqueName)
                path = uriString
            } else {
                // Files go into the folder that FileTypes.folderName picks for the name, created
                // when absent, or straight into the root when it returns null.
                val folderName = FileTypes.folderName(item.name)
                var dir: DocumentFile? = root
                if (folderName != null) {
                    dir = root.findFile(folderName) ?: root.createDirectory(folderName)
                }
                if (dir == null) {
                    logError(this, "can't create dir: item: $item")
                    return
                }
                val uniqueName = FileUtils.uniqueDocumentName(dir, item.name)
                // createFile gets the wildcard MIME type. The file exists from here on, and its
                // content uri becomes the path.
                val file = dir.createFile("*/*", uniqueName)
                if (file == null) {
                    logError(this, "can't create file: item: $item")
                    return
                }
                item.setFileName(uniqueName)
                path = file.uri.toString()
            }
        } else {
            if (item.isFolder) {
                // The path is joined below root/Folders, and isWithin rejects names whose
                // canonical path leaves the root. For example, a name of ../../x ends above the
                // root.
                val folderPath = File(root, "Folders/" + item.name)
                if (!isWithin(root, folderPath)) {
                    logError(this, "can't create dir: item $item")
                    return
                }
                // mkdirs creates Folders when needed. The !! relies on the joined path having a
                // parent, which the root part supplies.
                folderPath.parentFile?.mkdirs()
                val parent = folderPath.parentFile!!
                val uniqueName = FileUtils.uniqueFileName(parent, folderPath.name)
                item.setFileName(uniqueName)
                val created = File(folderPath.parentFile, uniqueName)
                created.mkdirs()
                path = created.path
            } else {
                val folderName = FileTypes.folderName(item.name)
                // With no category folder, the child becomes a path starting with a slash, which
                // File joins directly below root. For example, root /storage/App and name ../a.txt
                // resolve to /storage/a.txt, which isWithin rejects.
                val file = File(root, (folderName ?: "") + "/" + item.name)
                if (!isWithin(root, file)) {
                    logError(this, "can't create file: item: $item")
                    return
                }
                // Only the path is computed here; neither the file nor its folder is created.
                val parent = file.parentFile!!
                val uniqueName = FileUtils.uniqueFileName(parent, file.name)
                item.setFileName(uniqueName)
                path = File(file.parentFile, uniqueName).path
            }
        }
        // Reached only after every step above has succeeded.
        item.setTargetPath(path)
    }

    /**
     * Compares canonical paths, which resolves .. segments and symbolic links; canonicalPath can
     * throw IOException to the caller. The separator appended to the base stops a sibling with a
     * longer name from matching. For example, base /data/app and target /data/apps/f give the
     * prefix /data/app/ and false. The base itself also gives false.
     */
    private fun isWithin(base: File, target: File): Boolean {
        val basePath = base.canonicalPath
        val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
        return target.canonicalPath.startsWith(prefix)
    }

    /**
     * Removes the transfer by id when present, updates the tracker and the host count, and resets
     * the tracker once nothing is active. The after-transfers action runs, through
     * host.runWhenReady and runAfterAd, only when this call found a non-empty set that is now
     * empty and the item passed in is not pending.
     */
    fun removeFromActive(item: TransferItem) {
        val hadItems = activeTransfers.isNotEmpty()
        val existing = activeTransfers.firstOrNull { it.id == item.id }
        if (existing != null) {
            activeTransfers.remove(existing)
            speedIndicatorController.accumulate(existing, false)
        }
        host?.select(activeTransfers.size)
        if (activeTransfers.isEmpty()) {
            speedIndicatorController.reset()
        }
        if (hadItems && activeTransfers.isEmpty() && !item.isPending()) {
            host?.runWhenReady {
                runAfterAd(AfterTransfersAction)
            }
        }
    }

    /**
     * Adds entries at the top or at the end. With notify, each entry already in the list is first
     * removed with a removal notice, so adding it again moves it instead of duplicating it.
     * Without notify, nothing is removed or announced.
     */
    fun updateList(notify: Boolean, atStart: Boolean, vararg entries: Any) {
        for (entry in entries) {
            // finished rows (also those read back from the database) are what "delete history" removes
            if (entry is TransferItem && entry.isFinished) {
                hasCompleted = true
            }
            if (notify) {
                val index = items.indexOf(entry)
                if (index != -1) {
                    items.removeAt(index)
                    adapter.notifyItemRemoved(index)
                } else {
                    items.remove(entry)
                }
            }
        }
        if (atStart) {
            items.addAll(0, entries.asList())
            if (notify) {
                adapter.notifyItemRangeInserted(0, entries.size)
            }
        } else {
            items.addAll(entries)
            if (notify) {
                // Worked case: 10 rows plus 3 new entries at the end give an inserted range
                // starting at 13 - 3 = 10.
                adapter.notifyItemRangeInserted(items.size - entries.size, entries.size)
            }
        }
        // Shows or hides the empty view after each change.
        updateEmptyState()
    }

    /**
     * Send-side progress: adds the bytes to the first row with the id and sends transferred over
     * partialTransferred as a Float payload, which the payload bind animates. The speed is this
     * chunk's bytes per second, averaged with sendSamples and written into the tracker's send
     * text. For example, 65536 bytes in 500 ms give 131072 before averaging.
     */
    override fun updateStats(id: Long, amount: Int, theoreticalSpeed: Long, elapsed: Long, partialTransferred: Long) {
        for (entry in items) {
            if (entry !is TransferItem) {
                continue
            }
            if (entry.id != id) {
                continue
            }
            entry.transferred += amount
            val index = items.indexOf(entry)
            if (index != -1) {
                adapter.notifyItemChanged(index, (entry.transferred.toDouble() / partialTransferred).toFloat())
            }
            break
        }
        val tracker = speedIndicatorController
        // An elapsed of 0 with a non-zero amount makes the Float division infinite, which toLong
        // turns into Long.MAX_VALUE.
        val speed = SpeedMath.average(tracker.sendSamples, (amount / (elapsed / 1000.0f)).toLong())
        (tracker.binding.iconView as TextView).text = formatSize(speed) + "ps"
    }

    /**
     * Receive-side counterpart of updateStats. It also adds the bytes to the tracker's transferred
     * total and derives the remaining time from it.
     */
    override fun recordStats(id: Long, amount: Int, theoreticalSpeed: Long, elapsed: Long, partialTransferred: Long) {
        for (entry in items) {
            if (entry !is TransferItem) {
                continue
            }
            if (entry.id != id) {
                continue
            }
            entry.transferred += amount
            val index = items.indexOf(entry)
            if (index != -1) {
                adapter.notifyItemChanged(index, (entry.transferred.toDouble() / partialTransferred).toFloat())
            }
            break
        }
        val tracker = speedIndicatorController
        tracker.transferredBytes += amount
        val speed = SpeedMath.average(tracker.receiveSamples, (amount / (elapsed / 1000.0f)).toLong())
        (tracker.binding.countView as TextView).text = formatSize(speed) + "ps"
        if (speed != 0L) {
            // The integer math truncates before the multiply. For example, 3000000 bytes left at
            // 2000000 per second give 1 * 1000 = 1000 ms, not 1500. A zero speed skips this, so
            // the old text stays.
            val etaMs = (tracker.totalBytes - tracker.transferredBytes) / speed * 1000
            (tracker.binding.titleView as TextView).text = formatDuration(etaMs)
        }
    }

    override fun buildTransferList(): List<TransferSource> {
        val item = previewItem ?: return ArrayList()
        val source: Any = if (item.path.startsWith("content://")) Uri.parse(item.path) else File(item.path)
        val time = Date().time
        return listOf(TransferSource(time, item.name, source, item.size))
    }

    /**
     * Finishes the first row with the id: it leaves the active set, takes the status, and is saved
     * and redrawn. It is then handed to sendItem, whose failures are printed and swallowed.
     * removeFromActive runs before the status is stored, so its pending check sees the row's
     * previous status.
     */
    override fun onTransferFinished(id: Long, status: Int) {
        var found: TransferItem? = null
        for ((index, entry) in items.withIndex()) {
            if (entry is TransferItem && entry.id == id) {
                removeFromActive(entry)
                entry.status = status
                if (!entry.isPending()) {
                    entry.isFinished = true
                    // a finished row is there for "delete history" (clearFinished) to remove
                    hasCompleted = true
                }
                db.save(entry)
                adapter.notifyItemChanged(index)
                found = entry
                break
            }
        }
        if (found != null) {
            try {
                sendItem(found)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * New transfers are stamped, inserted into the repository and put at the top with notify, and
     * then the list scrolls to show them.
     */
    override fun addItem(item: TransferItem) {
        itemCounter++
        item.time = currentTime() + itemCounter
        db.insert(item)
        updateList(true, true, item)
        rootView.findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(0)
        updateEmptyState()
    }

    /**
     * Touches the repository and the list only when hasCompleted says a finished row has been
     * seen. The list is walked over a copy, because removing from items while iterating it would
     * throw ConcurrentModificationException. The removals are scattered, so the whole adapter is
     * refreshed.
     */
    override fun clearFinished() {
        if (hasCompleted) {
            db.clearFinished()
            val snapshot = ArrayList<Any>()
            snapshot.addAll(items)
            for (entry in snapshot) {
                if (entry is TransferItem && entry.isFinished) {
                    items.remove(entry)
                }
            }
            adapter.notifyDataSetChanged()
        }
        hasCompleted = false
        updateEmptyState()
    }

    /**
     * Unlike updateProgress, this updates every matching row and removes each from the active set.
     * The row is not saved or marked finished, and only the last match is redrawn.
     */
    override fun setStatus(id: Long, status: Int) {
        var targetItem: TransferItem? = null
        for (entry in items) {
            if (entry is TransferItem) {
                if (id == entry.id) {
                    removeFromActive(entry)
                    entry.status = status
                    targetItem = entry
                }
            }
        }
        val finalItem = targetItem ?: return
        val index = items.indexOf(finalItem)
        if (index != -1) {
            adapter.notifyItemChanged(index)
        }
    }

    /**
     * Drops the row from the list, the active set and the repository. The active removal and the
     * repository delete run even when the row is not in the list.
     */
    override fun updateItem(item: TransferItem) {
        val index = items.indexOf(item)
        if (index != -1) {
            items.removeAt(index)
            adapter.notifyItemRemoved(index)
            updateEmptyState()
        }
        removeFromActive(item)
        db.delete(item)
    }

    /**
     * The order of steps matters. The repository comes from the host, so bindHost must have run,
     * and the adapter and tracker exist before anything calls back. The interstitial load starts
     * only when no ad is held. The first rows are requested by calling the scroll listener's
     * onLoadMore once deleteOld has finished.
     */
    override fun setup() {
        super<ItemSelection>.setup()
        db = host!!.repository()
        adapter = HistoryAdapter()
        val linearLayoutManager = LinearLayoutManager(context)
        rootView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = linearLayoutManager
        rootView.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        val indicatorsView = rootView.findViewById<View>(R.id.indicators)
        speedIndicatorController = TransferSpeedTracker(indicatorsView)
        if (interstitialAd == null) {
            InterstitialAd.load(
                context,
                "YOUR_ADMOB_INTERSTITIAL_UNIT_ID",
                AdRequest.Builder().build(),
                ErrorAwareCallback(this)
            )
        }
        scrollListener = object : ChatScrollListener(linearLayoutManager) {
            override fun onLoadMore(page: Int, totalItems: Int, recyclerView: RecyclerView?) {
                // Each load-more posts AnimationRunnable with kind 1 to the main handler.
                this@HistoryPage.handler.post(AnimationRunnable(this@HistoryPage, 1))
            }
        }
        rootView.findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(scrollListener!!)
        // Adds 4dp of spacing above and below each row.
        val spacing = dp(4)
        rootView.findViewById<RecyclerView>(R.id.recyclerView)
            .addItemDecoration(SpacingItemDecoration(0, spacing, 0, spacing))
        db.deleteOld {
            scrollListener!!.onLoadMore(0, 0, null)
        }
    }

    /**
     * Asks the repository for the user's rows and always passes them to callback. When the newest
     * returned row is not yet in items, loadingItem is set and loadAfter fetches the rows after it
     * for TransferListReplacer.
     */
    override fun loadItems(user: UserProfile, callback: (ArrayList<TransferItem>) -> Unit) {
        db.loadForUser(user.id) { list: ArrayList<TransferItem> ->
            if (list.isNotEmpty()) {
                lastItems = list
            }
            val first = list.firstOrNull()
            if (first != null) {
                val known = items.any { it is TransferItem && it.id == first.id }
                if (!known) {
                    loadingItem = true
                    db.loadAfter(first, TransferListReplacer(this))
                }
            }
            callback(list)
        }
    }

    /**
     * Linear search by id, returning null when no row matches; queryItem and findItem use it too.
     */
    override fun getItem(id: Long): TransferItem? {
        for (entry in items) {
            if (entry is TransferItem) {
                if (entry.id == id) {
                    return entry
                }
            }
        }
        return null
    }

    override fun showAll(enabled: Boolean) {}

    override fun onShown() {}

    /**
     * This only shows a held interstitial, since the action itself is empty.
     */
    override fun cancelAll() {
        runAfterAd {}
    }

    /**
     * Marks each id with status 4 through setStatus, and a null list is ignored.
     */
    override fun removeIds(ids: List<Long>?) {
        if (ids == null) {
            return
        }
        for (id in ids) {
            setStatus(id, 4)
        }
    }

    override fun loadedItems(): ArrayList<TransferItem>? {
        return lastItems
    }

    /**
     * The ViewStub is inflated the first time the list is empty. After that it has no parent,
     * which is how later calls know the no_items view exists. From then on, each call attaches the
     * click and long-click handlers again and toggles visibility. While the stub is still
     * uninflated and the list has rows, nothing happens.
     */
    fun updateEmptyState() {
        val isEmpty = items.isEmpty()
        if (isEmpty && mainBinding.noItemsStub.parent != null) {
            val emptyBinding = ImageTitleBinding.bind(mainBinding.noItemsStub.inflate())
            emptyBinding.imageView.setImageResource(R.drawable.ic_history)
            emptyBinding.titleView.setText(R.string.no_history)
        }
        if (mainBinding.noItemsStub.parent == null) {
            val root = mainBinding.getRoot()
            val noItemsView = root.findViewById<LinearLayout>(R.id.no_items)
            noItemsView.setOnClickListener {
                runAfterAd {}
            }
            onLongClick(noItemsView) {
                runAfterAd(HistoryLongClickAction)
                true
            }
            noItemsView.visibility = if (isEmpty) View.VISIBLE else View.GONE
        }
    }

    /**
     * Runs callback straight away when no interstitial is held. Otherwise the ad is shown, and
     * callback runs from the full-screen callback after dismissal or a failure to show. It also
     * runs as soon as the ad has shown. Each of those paths clears interstitialAd first and then
     * runs the ConditionalRunnable wrapping callback.
     */
    fun runAfterAd(callback: () -> Unit) {
        if (this.interstitialAd == null) {
            callback()
            return
        }
        val conditionalRunnable = ConditionalRunnable(true) { callback() }
        this.interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                this@HistoryPage.interstitialAd = null
                conditionalRunnable.run()
            }

            override fun onAdFailedToShowFullScreenContent(error: com.google.android.gms.ads.AdError) {
                this@HistoryPage.interstitialAd = null
                conditionalRunnable.run()
            }

            override fun onAdShowedFullScreenContent() {
                this@HistoryPage.interstitialAd = null
                conditionalRunnable.run()
            }
        }
        this.interstitialAd?.show(context)
    }

    override fun getTabTitle(): String {
        return context.getString(R.string.history)
    }

    override fun getView(): View {
        return rootView
    }

    /**
     * Posts AnimationRunnable with kind 0 to the main handler ten seconds later.
     */
    override fun onPause() {
        context.mainHandler.postDelayed(AnimationRunnable(this, 0), 10000L)
    }

    /**
     * The super result is ignored, and this page always asks for a reload.
     */
    override fun shouldReload(): Boolean {
        super<ItemSelection>.shouldReload()
        return true
    }

    override fun bindHost(host: ScanControl) {
        this.host = host
    }

    /**
     * Returns true only when an open contacts viewer consumed the back press; otherwise the
     * default runs and false is returned.
     */
    override fun hasAdLoaded(): Boolean {
        val overlay = detailsOverlay
        return if (overlay != null && overlay.onBackPressed()) {
            true
        } else {
            super<ItemSelection>.hasAdLoaded()
            false
        }
    }

    override fun queryItem(id: Long): TransferItem? {
        return getItem(id)
    }

    override fun onAdError(error: AdError) {}

    override fun onAdsLoaded() {}

    override fun onDestroy() {}

    /**
     * As in cancelAll, this only shows a held interstitial.
     */
    override fun onHidden() {
        runAfterAd {}
    }

    override fun onReselected(): Boolean {
        super<ItemSelection>.onReselected()
        return true
    }

    override fun setSearch(userId: String) {}

    /**
     * Adds each entry to the active set; each must be received, or addToActive's check throws.
     */
    override fun replaceItems(entries: ArrayList<TransferItem>) {
        for (entry in entries) {
            addToActive(entry)
        }
    }

    override fun clearSelected() {
        previewItem = null
    }

    /*
     * The remaining slots of ItemSelection and TransferCallbacks, answered with the page's own
     * members above. The history has no selection of its own: what it sends is the row picked
     * with "Send" (previewItem).
     */

    override fun setCallback(callbacks: ScanControl) {
        bindHost(callbacks)
    }

    /** The pager attaches the page after setCallback; the list is set up on the first attach only. */
    override fun onAttached() {
        if (!::adapter.isInitialized) {
            setup()
        }
    }

    /** The page's own paging flag (loadingItem) is not the pager's; nothing to show here. */
    override fun setLoading(loading: Boolean) {}

    override fun canRetry(): Boolean = ItemSelection.PageDefaults.canRetry(this)

    override fun canDismiss(): Boolean = ItemSelection.PageDefaults.canDismiss(this)

    override fun hasFiles(): Boolean = ItemSelection.PageDefaults.hasFiles(this)

    /**
     * True once setup has created the adapter.
     */
    override fun isReady(): Boolean = ::adapter.isInitialized

    override fun getTitle(): String = getTabTitle()

    /** The transfer rows shown (headers and ad rows not counted). */
    override fun getItemCount(): Int = items.count { it is TransferItem }

    override fun getItemType(): Int = 0

    override fun getItemView(): View = rootView

    /**
     * At most one row, previewItem, counts as selected.
     */
    override fun getSelectedCount(): Int = if (previewItem != null) 1 else 0

    override fun hasSelection(): Boolean = previewItem != null

    /** Rows are not selected in the history. */
    override fun selectAll() {}

    override fun canSelectAll(): Boolean = false

    override fun getSelectedItems(): List<TransferSource> = buildTransferList()

    override fun bindItemView() {}

    override fun unbindItemView() {}

    override fun finish() {
        clearSelected()
    }

    /** Back, as the main screen asks it: an open contacts viewer closes (hasAdLoaded). */
    override fun handleBack(): Boolean = hasAdLoaded()

    /**
     * A reload only refreshes the empty view; the rows are kept.
     */
    override fun reload() {
        updateEmptyState()
    }

    override fun findItem(id: Long): TransferItem? = getItem(id)

    override fun getItems(): ArrayList<TransferItem>? = loadedItems()

    /**
     * A computer joined through share to PC: nothing of the history list runs in that mode, the
     * browser side keeps its own list.
     */
    override fun pauseAll() {}

    /**
     * Forwards to onTransferFinished with value as the status.
     */
    override fun setProgress(id: Long, value: Int) {
        onTransferFinished(id, value)
    }

    /**
     * Saves the item, then swaps it into the row with the same id, so that a new instance replaces
     * the old one and is redrawn. The save happens even when no row matches.
     */
    override fun refreshItem(item: TransferItem) {
        db.save(item)
        val index = items.indexOfFirst { it is TransferItem && it.id == item.id }
        if (index != -1) {
            items[index] = item
            adapter.notifyItemChanged(index)
        }
    }

    /**
     * The contacts of a vCard row were read in the background (MultiTask): kept on the item so the
     * row is not parsed again, and shown.
     */
    fun showContacts(item: TransferItem, group: ContactGroup, binding: ContactsItemBinding) {
        // Stored before drawing so that bindItem later finds the group in extra.
        item.extra = group
        bindContacts(item, group, binding)
    }

    /**
     * Parsed contents of a contacts transfer. Each entry in contacts is drawn as one row, and
     * count is shown as the +count more line, which zero hides.
     */
    class ContactGroup {
        @JvmField
        var count: Int = 0
        @JvmField
        val contacts: MutableList<Contact> = ArrayList()
    }

    /**
     * Holds the receive bubble, with the sender profile, and the inner row binding. progress is
     * set only for file rows, and it is what payload binds animate.
     */
    class ReceiveHolder(
        val rootBinding: ReceiveBinding,
        val binding: ViewBinding
    ) : RecyclerView.ViewHolder(rootBinding.root) {
        val progress: ProgressView? = if (binding is FileItemBinding) binding.progressBar else null
    }

    /**
     * Marker entry for view type 3, drawn by DividerHolder and not bound.
     */
    class DateHeader

    /**
     * Send-bubble counterpart of ReceiveHolder, without a profile view.
     */
    class SendHolder(
        shareBinding: RecyclerItemBinding,
        val binding: ViewBinding
    ) : RecyclerView.ViewHolder(shareBinding.root) {
        val progress: ProgressView? = if (binding is FileItemBinding) binding.progressBar else null
    }

    class DividerHolder(binding: RecyclerLoadingBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * adLoaded stops a rebind from loading another native ad into a holder that already shows one.
     */
    class AdHolder(val binding: NativeAdUnitBinding) :
        RecyclerView.ViewHolder(binding.adLayout) {
        var adLoaded: Boolean = false

        fun setAdVisible(visible: Boolean) {
            binding.adContainer.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    /**
     * View types are 0 for received files, 1 for sent files, 5 for received contacts, 6 for sent
     * contacts, 3 for date headers and 4 for native ads. The count includes every entry, headers
     * and ads too.
     */
    inner class HistoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int {
            return items.size
        }

        override fun getItemViewType(position: Int): Int {
            val entry = items[position]
            return if (entry is TransferItem) {
                // Rows whose type is contacts use the contacts layout; any other type uses the
                // file layout.
                if (entry.type == "contacts") {
                    if (entry.isReceived) 5 else 6
                } else {
                    if (entry.isReceived) 0 else 1
                }
            } else if (entry is DateHeader) {
                3
            } else {
                if (entry !is AdSlot) {
                    throw IllegalStateException()
                }
                4
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val type = getItemViewType(position)
            // Ad rows load a NativeAd only while the holder has none, so a recycled holder with
            // adLoaded true keeps showing its earlier ad. The cast below only asserts that the
            // entry is an AdSlot.
            if (type == 4) {
                val adHolder = holder as AdHolder
                items[position] as AdSlot
                if (!adHolder.adLoaded) {
                    adHolder.setAdVisible(false)
                    val ad = NativeAd(context, nativeAdPlacementId)
                    ad.loadAd(ad.buildLoadAdConfig().withAdListener(object : NativeAdListener {
                        override fun onAdLoaded(loaded: Ad?) {
                            // The identity check ignores callbacks for any other ad object.
                            if (loaded != null && loaded === ad) {
                                adHolder.setAdVisible(true)
                                val activity = context
                                // Clears an earlier registration and choices view before the row
                                // is filled.
                                ad.unregisterView()
                                val binding = adHolder.binding
                                binding.adChoicesContainer.removeAllViews()
                                binding.titleView.text = ad.advertiserName
                                binding.descriptionView.text = ad.adBodyText
                                binding.socialView.text = ad.adSocialContext
                                binding.sponsoredView.setText(R.string.sponsored)
                                binding.ctaButton.text = ad.adCallToAction
                                binding.ctaButton.visibility = if (ad.hasCallToAction()) View.VISIBLE else View.INVISIBLE
                                val adChoicesView = AdOptionsView(activity, ad, binding.adLayout)
                                binding.adChoicesContainer.addView(adChoicesView, 0)
                                val clickableViews = ArrayList<View>()
                                clickableViews.add(binding.iconMediaView)
                                clickableViews.add(binding.mediaView)
                                clickableViews.add(binding.ctaButton)
                                // Only the icon, media and call-to-action views are registered as
                                // clickable.
                                ad.registerViewForInteraction(
                                    binding.adLayout,
                                    binding.mediaView,
                                    binding.iconMediaView,
                                    clickableViews
                                )
                                adHolder.adLoaded = true
                                adHolder.adLoaded = true
                            }
                        }

                        // A failed load hides the container and leaves adLoaded false, so the next
                        // bind tries again.
                        override fun onError(failed: Ad?, error: AdError?) {
                            adHolder.setAdVisible(false)
                            adHolder.adLoaded = false
                            adHolder.adLoaded = false
                        }

                        override fun onAdClicked(clicked: Ad?) {}

                        override fun onLoggingImpression(shown: Ad?) {}

                        override fun onMediaDownloaded(downloaded: Ad?) {}
                    }).build())
                }
                return
            }
            // Sent rows set the bar reversed first; bindItem then sets reverse from isReceived
            // again.
            if (type == 1 || type == 6) {
                val sendHolder = holder as SendHolder
                val item = items[position] as TransferItem
                val ctr = this@HistoryPage
                val binding = sendHolder.binding
                if (binding is FileItemBinding) {
                    binding.progressBar.setReverse(true)
                }
                bindItem(ctr, sendHolder.binding, item, ctr)
                return
            }
            // Date headers have nothing to bind.
            if (type != 0 && type != 5) {
                return
            }
            val receiveHolder = holder as ReceiveHolder
            val item = items[position] as TransferItem
            val ctr = this@HistoryPage
            val senderId = item.senderId
            // Sender avatar: an avatar file named by the sender id is loaded into the profile.
            // Without one, the cached user name is used, or an async name load fills it.
            if (senderId != null) {
                val avatar = File(ctr.avatarDir, senderId)
                if (avatar.exists()) {
                    val request = ImageModule.get(ctr.context).newRequest()
                    request.synchronous = true
                    request.fromFile(avatar)
                    request.transformation = ThumbnailViewCallback()
                    request.loadIntoView(receiveHolder.rootBinding.profile, null)
                } else {
                    val user = ctr.lazyModel.cache[senderId]
                    if (user != null) {
                        receiveHolder.rootBinding.profile.setName(user.name)
                    } else {
                        ctr.lazyModel.loadUser(senderId, NameBinderLambda(receiveHolder))
                    }
                }
            }
            bindItem(ctr, receiveHolder.binding, item, ctr)
        }

        /**
         * Progress payloads from updateStats and recordStats animate the bar over 800 ms instead
         * of rebinding, and only the first payload is read. Contacts rows (types 5 and 6) and
         * empty payload lists take the full bind.
         */
        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int,
            payloads: MutableList<Any>
        ) {
            if (payloads.isNotEmpty()) {
                val type = getItemViewType(position)
                if (type == 0) {
                    val value = payloads[0] as Float
                    val progress = (holder as ReceiveHolder).progress ?: return
                    progress.animateTo(value, 800L)
                    return
                }
                if (type == 1) {
                    val value = payloads[0] as Float
                    val progress = (holder as SendHolder).progress ?: return
                    progress.animateTo(value, 800L)
                    return
                }
            }
            onBindViewHolder(holder, position)
        }

        /**
         * Types 3 and 4 return their own holders. For 0, 1, 5 and 6 the row content is inflated
         * first, using the contacts layout for 5 and 6 and the file layout for 0 and 1. It is then
         * placed into a send bubble for 1 and 6, or into a receive bubble with a profile for 0 and
         * 5. Any other type throws IllegalStateException.
         */
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            if (viewType != 0 && viewType != 1) {
                if (viewType == 3) {
                    return DividerHolder(RecyclerLoadingBinding.inflate(context.layoutInflater, parent, false))
                }
                if (viewType == 4) {
                    // The native ad layout is bound by hand, and each missing child throws
                    // NullPointerException naming the resource.
                    val adView = context.layoutInflater.inflate(R.layout.native_ad_unit, parent, false)
                    val adChoices = ViewBindings.findChildViewById<LinearLayout>(adView, R.id.ad_choices_container)
                        ?: throw NullPointerException(
                            "Missing required view with ID: ".plus(adView.resources.getResourceName(R.id.ad_choices_container))
                        )
                    val adContainer = ViewBindings.findChildViewById<LinearLayout>(adView, R.id.ad_container)
                        ?: throw NullPointerException(
                            "Missing required view with ID: ".plus(adView.resources.getResourceName(R.id.ad_container))
                        )
                    val body = ViewBindings.findChildViewById<TextView>(adView, R.id.native_ad_body)
                        ?: throw NullPointerException(
                            "Missing required view with ID: ".plus(adView.resources.getResourceName(R.id.native_ad_body))
                        )
                    val callToAction = ViewBindings.findChildViewById<Button>(adView, R.id.native_ad_call_to_action)
                        ?: throw NullPointerException(
                            "Missing required view with ID: ".plus(adView.resources.getResourceName(R.id.native_ad_call_to_action))
                        )
                    val icon = ViewBindings.findChildViewById<MediaView>(adView, R.id.native_ad_icon)
                        ?: throw NullPointerException(
                            "Missing required view with ID: ".plus(adView.resources.getResourceName(R.id.native_ad_icon))
                        )
                    val media = ViewBindings.findChildViewById<MediaView>(adView, R.id.native_ad_media)
                        ?: throw NullPointerException(
                            "Missing required view with ID: ".plus(adView.resources.getResourceName(R.id.native_ad_media))
                        )
                    val socialContext = ViewBindings.findChildViewById<TextView>(adView, R.id.native_ad_social_context)
                        ?: throw NullPointerException(
                            "Missing required view with ID: ".plus(adView.resources.getResourceName(R.id.native_ad_social_context))
                        )
                    val sponsoredLabel = ViewBindings.findChildViewById<TextView>(adView, R.id.native_ad_sponsored_label)
                        ?: throw NullPointerException(
                            "Missing required view with ID: ".plus(adView.resources.getResourceName(R.id.native_ad_sponsored_label))
                        )
                    val title = ViewBindings.findChildViewById<TextView>(adView, R.id.native_ad_title)
                        ?: throw NullPointerException(
                            "Missing required view with ID: ".plus(adView.resources.getResourceName(R.id.native_ad_title))
                        )
                    val adBinding = NativeAdUnitBinding(
                        adView as NativeAdLayout, adChoices, adContainer, body, callToAction,
                        icon, media, socialContext, sponsoredLabel, title
                    )
                    return AdHolder(adBinding)
                }
                // Types 5 and 6 fall through to the content inflation below.
                if (viewType != 5 && viewType != 6) {
                    throw IllegalStateException()
                }
            }
            val content: ViewBinding
            if (viewType != 0 && viewType != 1) {
                if (viewType != 5 && viewType != 6) {
                    throw IllegalStateException()
                }
                // Contacts content for types 5 and 6; the root must be a ConstraintLayout for the
                // cast.
                val itemView = context.layoutInflater.inflate(R.layout.transfer_contacts_item, parent, false)
                val bottomContainer = ViewBindings.findChildViewById<LinearLayoutCompat>(itemView, R.id.bottom_container)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(itemView.resources.getResourceName(R.id.bottom_container))
                    )
                val error = ViewBindings.findChildViewById<TextView>(itemView, R.id.error)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(itemView.resources.getResourceName(R.id.error))
                    )
                val progressBar = ViewBindings.findChildViewById<ProgressBar>(itemView, R.id.progressBar)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(itemView.resources.getResourceName(R.id.progressBar))
                    )
                val save = ViewBindings.findChildViewById<Button>(itemView, R.id.save)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(itemView.resources.getResourceName(R.id.save))
                    )
                val topContainer = ViewBindings.findChildViewById<LinearLayoutCompat>(itemView, R.id.top_container)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(itemView.resources.getResourceName(R.id.top_container))
                    )
                val viewButton = ViewBindings.findChildViewById<Button>(itemView, R.id.view)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(itemView.resources.getResourceName(R.id.view))
                    )
                content = ContactsItemBinding(
                    itemView as ConstraintLayout, bottomContainer, error, progressBar, save, topContainer, viewButton
                )
            } else {
                // File content for types 0 and 1.
                val itemView = context.layoutInflater.inflate(R.layout.transfer_file_item, parent, false)
                val actionButton = ViewBindings.findChildViewById<Button>(itemView, R.id.actionButton)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(itemView.resources.getResourceName(R.id.actionButton))
                    )
                val actionButtonContainer = ViewBindings.findChildViewById<FrameLayout>(itemView, R.id.actionButtonContainer)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(itemView.resources.getResourceName(R.id.actionButtonContainer))
                    )
                val cancel = ViewBindings.findChildViewById<ImageButton>(itemView, R.id.cancel)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(itemView.resources.getResourceName(R.id.cancel))
                    )
                val error = ViewBindings.findChildViewById<TextView>(itemView, R.id.error)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(itemView.resources.getResourceName(R.id.error))
                    )
                val icon = ViewBindings.findChildViewById<AppCompatImageView>(itemView, R.id.icon)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(itemView.resources.getResourceName(R.id.icon))
                    )
                // The item view serves as both the root and the container of the binding, which is
                // why bindItem's two background calls reach the same view.
                val container = itemView as ConstraintLayout
                val progressBar = ViewBindings.findChildViewById<ProgressView>(itemView, R.id.progressBar)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(itemView.resources.getResourceName(R.id.progressBar))
                    )
                val size = ViewBindings.findChildViewById<TextView>(itemView, R.id.size)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(itemView.resources.getResourceName(R.id.size))
                    )
                val title = ViewBindings.findChildViewById<TextView>(itemView, R.id.title)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(itemView.resources.getResourceName(R.id.title))
                    )
                content = FileItemBinding(
                    container, actionButton, actionButtonContainer, cancel, error, icon, container,
                    progressBar, size, title
                )
            }
            if (viewType != 0 && viewType != 5) {
                if (viewType != 1 && viewType != 6) {
                    throw IllegalStateException()
                }
                val bubble = context.layoutInflater.inflate(R.layout.transfer_bubble_share, parent, false)
                val container = ViewBindings.findChildViewById<LinearLayout>(bubble, R.id.container)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(bubble.resources.getResourceName(R.id.container))
                    )
                val shareBinding = RecyclerItemBinding(bubble as LinearLayout, container)
                // The content view goes inside the bubble's container, so the holder's itemView is
                // the bubble and not the row.
                container.addView(content.root)
                return SendHolder(shareBinding, content)
            }
            val bubble = context.layoutInflater.inflate(R.layout.transfer_bubble_receive, parent, false)
            val container = ViewBindings.findChildViewById<LinearLayout>(bubble, R.id.container)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(bubble.resources.getResourceName(R.id.container))
                )
            val profile = ViewBindings.findChildViewById<ProfileView>(bubble, R.id.profile)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(bubble.resources.getResourceName(R.id.profile))
                )
            val receiveBinding = ReceiveBinding(bubble as LinearLayout, container, profile)
            // Same nesting for the receive bubble, whose profile view the avatar code fills.
            container.addView(content.root)
            return ReceiveHolder(receiveBinding, content)
        }
    }
}
