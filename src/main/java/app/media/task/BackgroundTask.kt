/*
 * Runs one of many small jobs behind a single Runnable. Each public constructor fixes a task code
 * and stores a receiver plus one argument, and run() switches on that code, casts both back and
 * does the job. Several branches scan MediaStore or the contacts provider, group and sort the
 * rows, then post the lists and a completion callback to a main-thread handler. Others update
 * transfer, chat, hotspot, clone and upload state, start a Wi-Fi connect sequence, or build a
 * barcode scan result Intent. The casts in run() are unchecked, so the constructor's code and
 * argument type must match the branch that reads them.
 */
package app.media.task

import android.app.Dialog
import android.content.ContentResolver
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.net.Uri
import android.net.wifi.WifiConfiguration
import android.os.Build
import android.provider.ContactsContract
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import app.ui.ViewAnimations
import app.binding.MediaItemBinding
import app.support.DateUtils
import app.image.TaskRunnable
import app.image.WifiConnectAttempt
import app.text.formatTaggedEntry
import app.text.mapToLines
import app.transfer.AddItemsAction
import app.transfer.BleManager
import app.transfer.ConditionalRunnable
import app.transfer.SelectionController as ContactCloneController
import app.transfer.DialogDismissClickListener
import app.transfer.HotspotController
import app.transfer.MultiTask
import app.transfer.PermissionResultReporter
import app.transfer.ScanHostsLambda
import app.transfer.ShareRecord
import app.transfer.ThrowingReceiver
import app.transfer.ThumbnailTarget
import app.transfer.TransferHost
import app.transfer.UploadManager
import app.transfer.User as UserProfile
import app.transfer.WifiConnector
import app.transfer2.AudioPage
import app.transfer2.ContactsPage
import app.transfer2.HistoryPage
import app.transfer2.PhotosPage
import app.transfer2.VideosTab
import ui.util.DpUtils
import apps.IndexItem
import chat.ChatController
import com.google.android.gms.internal.ads.*
import com.google.android.gms.internal.ads.RangeUtils.getColor
import com.google.android.gms.internal.ads.RangeUtils.inflate
import com.google.android.gms.internal.ads.RangeUtils.localIps
import com.zennolin.MainActivity
import com.zennolin.ProfileView
import com.zennolin.R
import com.zennolin.db.entity.TransferItem
import kotlin.jvm.internal.Ref

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Collections
import java.util.regex.Pattern

/**
 * The primary constructor is private, so a task code can only come from a public constructor, and
 * each one pairs its code with a matching argument type. taskId picks the branch in run(), thisRef
 * is the object the branch acts on, and argument is its single input. If a code were paired with
 * the wrong types, run() would fail with a ClassCastException at the cast.
 */
class BackgroundTask private constructor(
        val taskId: Int,
        val thisRef: Any,
        val argument: Any
) : Runnable {

    /**
     * Code 7 queues this one item with the upload manager, but only if uploading is active when
     * run() executes.
     */
    constructor(
            thisRef: MainActivity,
            item: TransferItem
    ) : this(7, thisRef, item)

    /**
     * Code 8 hands the list to the web-share server or to the upload manager, whichever is active,
     * then clears the activity's backgroundTask reference.
     */
    constructor(
            thisRef: MainActivity,
            dataToSend: List<*>
    ) : this(8, thisRef, dataToSend)

    /**
     * Code 6 starts the animated connect overlay and the Wi-Fi connect, host scan and retry chain
     * for this record.
     */
    constructor(
            thisRef: MainActivity,
            connectInfo: ShareRecord
    ) : this(6, thisRef, connectInfo)

    /**
     * Code 9 requests the listed permissions for the clone controller. A List argument selects
     * this overload, while an ArrayList argument selects the more specific code-10 overload below.
     */
    constructor(
            thisRef: ContactCloneController,
            permissions: List<*>
    ) : this(9, thisRef, permissions)

    /**
     * Code 1 turns the scan result into a result Intent, with an optional saved JPEG of the frame.
     */
    constructor(
            thisRef: com.journeyapps.barcodescanner.b_2.a,
            barcodeResult: na.b_2
    ) : this(1, thisRef, barcodeResult)

    /**
     * Code 5 marks the given item as cancelled on the upload manager's host. The argument is cast
     * to TransferItem in run().
     */
    constructor(
            thisRef: UploadManager,
            item: Any
    ) : this(5, thisRef, item)

    /**
     * Code 2 requests one preview frame, but only if the camera is still open when the task runs.
     */
    constructor(thisRef: com.journeyapps.barcodescanner.camera.CameraInstance, callback: com.journeyapps.barcodescanner.camera.PreviewCallback) : this(2, thisRef, callback)

    /**
     * Code 4 calls the two-argument callback with whatever the ObjectRef holds at run time, not at
     * construction time.
     */
    constructor(
            thisRef: Function2<*, *, *>,
            body: Ref.ObjectRef<*>
    ) : this(4, thisRef, body)

    /**
     * Code 3 reports false to the callback, then closes the BLE manager.
     */
    constructor(
            thisRef: Function1<*, *>,
            result: BleManager
    ) : this(3, thisRef, result)

    /**
     * Code 10 rebuilds the receiver-side progress rows, one per type number in the list. Because
     * ArrayList is more specific than List, Kotlin picks this overload over code 9 when the static
     * type is ArrayList.
     */
    constructor(
            thisRef: ContactCloneController,
            receiveItem: ArrayList<*>
    ) : this(10, thisRef, receiveItem)

    /**
     * Code 12 shows the typing indicator if the chat with this user is the open one.
     */
    constructor(thisRef: ChatController, user: UserProfile) : this(12, thisRef, user)

    /**
     * Code 11 builds the list of local URLs for the hotspot and posts it together with the
     * configuration.
     */
    constructor(
            thisRef: HotspotController,
            config: WifiConfiguration
    ) : this(11, thisRef, config)

    /**
     * Code 17 hides this dialog and shows a separate "contacts saved" confirmation dialog.
     */
    constructor(thisRef: AlertDialog, data: HistoryPage) : this(17, thisRef, data)

    /**
     * Code 13 just invokes the callback with the list. It is separated from code 3 by the argument
     * type, ArrayList versus BleManager.
     */
    constructor(
            thisRef: Function1<*, *>,
            contacts: ArrayList<*>
    ) : this(13, thisRef, contacts)

    /**
     * Code 14 scans audio on the calling thread and posts the grouped results to the main handler.
     */
    constructor(
            thisRef: AudioPage,
            onScanComplete: Function0<*>
    ) : this(14, thisRef, onScanComplete)

    /**
     * Code 18 scans images on the calling thread and posts the grouped results to the main
     * handler.
     */
    constructor(thisRef: PhotosPage, onScanComplete: Function0<*>) : this(18, thisRef, onScanComplete)

    /**
     * Code 15 reads contact ids and names, sorts them and posts them with the callback.
     */
    constructor(
            thisRef: ContactsPage,
            onScanComplete: Function0<*>
    ) : this(15, thisRef, onScanComplete)

    /**
     * Code 16 cancels an active transfer locally, tells the remote side, and refreshes its row.
     */
    constructor(thisRef: HistoryPage, item: TransferItem) : this(16, thisRef, item)

    /**
     * Code 19 scans videos on the calling thread and posts the grouped results to the main
     * handler.
     */
    constructor(
            thisRef: VideosTab,
            onScanComplete: Function0<*>
    ) : this(19, thisRef, onScanComplete)

    /**
     * Casting the generic function types and lists needs unchecked casts, which is why the warning
     * is suppressed for the whole dispatcher.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // There is no else branch, so a task code with no case here makes run() return without
        // doing anything.
        when (taskId) {
            // The media scans (18, 19, 14) do blocking ContentResolver queries and build their
            // lists off the UI. Only the finished lists cross to the main thread, inside a posted
            // MultiTask.
            18 -> {
                val photos = thisRef as PhotosPage
                val onScanComplete = argument as Function0<*>
                val images = ArrayList<PhotosPage.MediaItem>()
                val imageFolders = ArrayList<PhotosPage.Album>()
                // Passing a null projection returns every column. use closes the cursor even if a
                // column lookup throws, and a null cursor leaves both lists empty while the
                // callback is still posted.
                photos.activity.contentResolver.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        null,
                        null,
                        null,
                        "LOWER (date_added) DESC"
                ).use {
                    if (it != null) {
                        val nameCol = it.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)
                        var folderNameCol: Int? = null
                        var dataCol: Int? = null
                        // On API 29 and above the bucket name gives the folder. Older versions
                        // instead take the parent directory name from the file path column.
                        // Exactly one of the two column indexes is non-null, and the branch below
                        // repeats the same version test before using !!.
                        if (Build.VERSION.SDK_INT >= 29) {
                            folderNameCol = it.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
                        } else {
                            dataCol = it.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)
                        }
                        val dateAddedCol = it.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED)
                        val dateModifiedCol = it.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED)
                        val idCol = it.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                        val sizeCol = it.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE)
                        if (it.moveToFirst()) {
                            do {
                                val id = it.getInt(idCol)
                                // A missing display name falls back to the localized "unknown"
                                // string, so the grouping below never sees a null name.
                                val nameStr = it.getString(nameCol) ?: photos.activity.getString(R.string.unknown)
                                val folderStr = if (Build.VERSION.SDK_INT >= 29) {
                                    it.getString(folderNameCol!!) ?: photos.activity.getString(R.string.unknown)
                                } else {
                                    DateUtils.getParentDirName(it.getString(dataCol!!)) ?: photos.activity.getString(
                                            R.string.unknown
                                    )
                                }
                                // Media dates are stored in seconds
                                val dateAdded: Long
                                // If the read fails, the date becomes 0, so the later-of-two
                                // choice below falls back to the other timestamp.
                                dateAdded = try {
                                    it.getLong(dateAddedCol) * 1000L
                                } catch (e: Throwable) {
                                    e.printStackTrace()
                                    0L
                                }
                                val dateModified: Long
                                dateModified = try {
                                    it.getLong(dateModifiedCol) * 1000L
                                } catch (e: Throwable) {
                                    e.printStackTrace()
                                    0L
                                }
                                val size = it.getLong(sizeCol)
                                val uri = Uri.withAppendedPath(
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                        id.toString()
                                )
                                // The item date is the later of the added and modified times, and
                                // a tie goes to the modified time. For example, added 1000 s and
                                // modified 1500 s become 1 000 000 ms and 1 500 000 ms, so 1 500
                                // 000 is used.
                                val item = PhotosPage.MediaItem(
                                        nameStr, uri, folderStr,
                                        if (dateAdded <= dateModified) dateModified else dateAdded,
                                        size
                                )
                                images.add(item)
                                // A folder is created only when no existing one has the same name,
                                // so names stay unique and at most one match is found. The lookup
                                // is a linear scan, so the cost grows with items times folders.
                                var folder: PhotosPage.Album? = null
                                for (df in imageFolders) {
                                    if (df.name == folderStr) {
                                        folder = df
                                    }
                                }
                                if (folder == null) {
                                    val mediaItems = arrayListOf(item)
                                    imageFolders.add(PhotosPage.Album(folderStr, mediaItems))
                                } else {
                                    folder.images.add(item)
                                }
                            } while (it.moveToNext())
                        }
                    }
                }
                // Sorting here replaces the cursor's date order with the items' own compareTo
                // ordering. Each album's contents are then sorted, and finally the album list
                // itself.
                images.sort()
                imageFolders.forEach {
                    it.images.sort()
                }
                imageFolders.sort()
                // The lists are handed to the main thread together with the callback. This branch
                // never touches them again after posting.
                photos.activity.mainHandler.post(MultiTask(photos, images, imageFolders, onScanComplete))
            }
            19 -> {
                val videos = thisRef as VideosTab
                val onScanComplete: Function0<*> = argument as Function0<*>
                val videoItems = ArrayList<VideosTab.VideoItem>()
                val videoFolders = ArrayList<VideosTab.VideoFolder>()
                // This is the same scan pattern as for images, but over the video table. It also
                // records duration and resolution.
                videos.context.contentResolver.query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        null,
                        null,
                        null,
                        "LOWER (date_added) DESC"
                ).use {
                    if (it != null) {
                        val idCol: Int = it.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
                        val nameCol: Int = it.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)
                        val dateAddedCol: Int = it.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED)
                        val dateModifiedCol: Int = it.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED)
                        val sizeCol: Int = it.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)
                        // The bucket, path and duration columns are chosen by API level. The
                        // resolution column is looked up on every version, and
                        // getColumnIndexOrThrow would throw if it were absent.
                        val folderNameCol = if (Build.VERSION.SDK_INT >= 29) it.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME) else null
                        val dataCol = if (Build.VERSION.SDK_INT >= 29) null else it.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)
                        val durationCol = if (Build.VERSION.SDK_INT >= 29) it.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION) else null
                        val resolutionCol: Int = it.getColumnIndexOrThrow(MediaStore.Video.Media.RESOLUTION)
                        if (it.moveToFirst()) {
                            do {
                                val id = it.getInt(idCol)
                                val name = it.getString(nameCol) ?: videos.context.getString(R.string.unknown)
                                val size = it.getLong(sizeCol)
                                val folder = if (Build.VERSION.SDK_INT >= 29) it.getString(folderNameCol!!)
                                        ?: videos.context.getString(R.string.unknown) else DateUtils.getParentDirName(
                                        it.getString(dataCol!!)
                                )
                                        ?: videos.context.getString(R.string.unknown)
                                // When the duration column was not read, which happens below API
                                // 29, the duration is -1.
                                val duration = if (durationCol == null) (-1).toLong() else it.getLong(durationCol)
                                // A null resolution is stored as an empty string rather than null.
                                val resolution = it.getString(resolutionCol) ?: ""
                                val dateAdded = try {
                                    it.getLong(dateAddedCol) * 1000L
                                } catch (e: Throwable) {
                                    e.printStackTrace()
                                    0L
                                }
                                val dateModified = try {
                                    it.getLong(dateModifiedCol) * 1000L
                                } catch (e: Throwable) {
                                    e.printStackTrace()
                                    0L
                                }
                                val uri = Uri.withAppendedPath(
                                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                        id.toString()
                                )
                                // Picks the later timestamp, and on a tie takes the modified time.
                                // For example, 2 000 000 and 2 000 000 yield 2 000 000 either way.
                                val date = if (dateAdded > dateModified) dateAdded else dateModified
                                val videoItem = VideosTab.VideoItem(
                                        name, uri, folder,
                                        resolution, duration, date, size
                                )
                                videoItems.add(videoItem)
                                var videosFolder: VideosTab.VideoFolder? = null
                                for (candidate in videoFolders) {
                                    if (candidate.name == folder) {
                                        videosFolder = candidate
                                    }
                                }
                                // continue inside a do-while jumps to the moveToNext() condition,
                                // so the cursor still advances. It only skips adding the item a
                                // second time to the folder just created.
                                if (videosFolder == null) {
                                    videoFolders.add(
                                            VideosTab.VideoFolder(
                                                    folder,
                                                    arrayListOf(videoItem)
                                            )
                                    )
                                    continue
                                }
                                videosFolder.videos.add(videoItem)
                            } while (it.moveToNext())
                        }
                    }
                }
                // The videos are not sorted here, unlike images and contacts, so they reach the UI
                // in the query's date_added order.
                val task = MultiTask(videos, videoItems, videoFolders, onScanComplete)
                videos.context.mainHandler.post(task)
            }
            17 -> {
                val dialog = thisRef as Dialog
                val historyPage = argument as HistoryPage
                // hide() keeps the original dialog object alive instead of dismissing it, and the
                // confirmation appears as a separate dialog.
                dialog.hide()
                val activity = historyPage.activity
                val message: String = activity.getString(R.string.contacts_saved)
                val doneView: View = LayoutInflater.from(activity).inflate(R.layout.done, null as ViewGroup?, false)
                val closeId: Int = R.id.close
                // Each required child is looked up by id. A missing one throws
                // NullPointerException carrying its resource name, so a layout change fails loudly
                // instead of silently.
                val closeView: View? = androidx.viewbinding.ViewBindings.findChildViewById(doneView, R.id.close)
                if (closeView != null) {
                    val closeButton: Button = closeView as Button
                    val doneTextId: Int = R.id.done_text
                    val doneTextView: View? = androidx.viewbinding.ViewBindings.findChildViewById(doneView, R.id.done_text)
                    if (doneTextView != null) {
                        val doneText: TextView = doneTextView as TextView
                        // The width is fixed at 300 dp, converted to pixels. For example, at
                        // density 2.0 this gives 600 px.
                        val layoutParams: ViewGroup.LayoutParams = ViewGroup.LayoutParams(
                                DpUtils.dpToPx(300),
                                -2
                        )
                        val layout: LinearLayout = doneView as LinearLayout
                        layout.setLayoutParams(layoutParams)
                        layout.setBackgroundResource(R.drawable.dialog_curved_bg)
                        layout.setElevation(20.0f)
                        val builder = AlertDialog.Builder(activity)
                        // The styled layout is placed inside a centring container's FrameLayout,
                        // and that container becomes the dialog content.
                        val container: View = inflate(activity, R.layout.center_container, null as ViewGroup?, false, 6)
                        container.findViewById<FrameLayout>(R.id.container)
                                .addView(layout)
                        builder.setView(container)
                        val doneDialog: AlertDialog = builder.create()
                        // Tapping outside the dialog cancels it, and the close button dismisses it
                        // through DialogDismissClickListener.
                        doneDialog.setCanceledOnTouchOutside(true)
                        val window: Window? = doneDialog.window
                        if (window != null) {
                            // The window background is made transparent so that only the curved
                            // background drawable of the layout shows.
                            window.setBackgroundDrawableResource(R.drawable.transparent)
                        }
                        doneText.setText(message)
                        closeButton.setOnClickListener(DialogDismissClickListener(doneDialog))
                        doneDialog.show()
                    } else {
                        throw NullPointerException("Missing required view with ID: " + doneView.getResources().getResourceName(doneTextId))
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: " + doneView.getResources().getResourceName(closeId))
                }
            }
            16 -> {
                val history = thisRef as HistoryPage
                val item = argument as TransferItem
                // The item is removed from the active set and its status reset before the cancel
                // request and notifications go out. This way the final refreshItem draws the
                // updated state.
                history.removeFromActive(item)
                item.status = 0
                val mainActivity = history.activity
                // The cancel request carries only the item id, serialized as lines through
                // mapToLines. The trailing arguments are passed as given.
                TransferHost.DefaultImpls.sendRequestDefault(mainActivity, null, "cancel",
                                hashMapOf(Pair("id", item.id)).mapToLines(), null, 8, null)
                // The activity is told the type and id so it can react to the cancellation apart
                // from this page.
                history.activity.onTransferCancelled(item.type, item.id)
                history.refreshItem(item)
            }
            15 -> {
                val contactsPage = thisRef as ContactsPage
                val onScanComplete: Function0<*> = argument as Function0<*>
                val contacts: MutableList<IndexItem> = ArrayList<IndexItem>()
                // A null resolver skips the query, but an empty list is still sorted and posted,
                // so the callback always runs.
                val resolver: ContentResolver? = contactsPage.activity.getContentResolver()
                if (resolver != null) {
                    // Only id, lookup key and display name are requested. The rows arrive sorted
                    // by display name ascending, and are re-sorted below by IndexItem's own order.
                    resolver.query(
                            ContactsContract.Contacts.CONTENT_URI,
                            arrayOf("_id", "lookup", "display_name"),
                            null as String?,
                            null as Array<String>?,
                            "display_name ASC"
                    )?.use { cursor ->
                        if (cursor.moveToFirst()) {
                            val idCol: Int = cursor.getColumnIndex("_id")
                            val nameCol: Int = cursor.getColumnIndex("display_name")
                            val fallbackNameCol: Int = cursor.getColumnIndex("display_name")

                            do {
                                val id: Long = cursor.getLong(idCol)
                                // Rows whose name is still null after the second read are dropped,
                                // so every posted IndexItem has a name.
                                var name: String? = cursor.getString(nameCol)
                                if (name == null) {
                                    name = cursor.getString(fallbackNameCol)
                                }

                                if (name != null) {
                                    contacts.add(IndexItem(id, name))
                                }
                            } while (cursor.moveToNext())
                        }
                    }
                }
                contacts.sort()
                // The finished list goes to the main thread together with the page and the
                // callback.
                contactsPage.activity.mainHandler.post(TaskRunnable(contacts, contactsPage, onScanComplete))
            }
            14 -> {
                val audioPage = thisRef as AudioPage
                val onScanComplete = argument as Function0<*>
                val mediaItems = ArrayList<AudioPage.AudioItem>()
                val audioFolders = ArrayList<AudioPage.AudioFolder>()
                // This is the same scan as images and videos, over the audio table. The grouping
                // key is the bucket or parent folder name.
                audioPage.activity.contentResolver.query(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        null,
                        null,
                        null,
                        "LOWER (date_added) DESC"
                ).use {
                    if (it != null) {
                        val idCol = it.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)
                        val nameCol = it.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME)
                        val folderNameCol: Int?
                        val dataCol: Int?
                        if (Build.VERSION.SDK_INT >= 29) {
                            folderNameCol = it.getColumnIndexOrThrow(MediaStore.Audio.Media.BUCKET_DISPLAY_NAME)
                            dataCol = null
                        } else {
                            folderNameCol = null
                            dataCol = it.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)
                        }
                        val durationCol = if (Build.VERSION.SDK_INT >= 29) {
                            it.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)
                        } else {
                            null
                        }
                        val dateAddedCol = it.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_ADDED)
                        val dateModifiedCol = it.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_MODIFIED)
                        val sizeCol = it.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE)
                        if (it.moveToFirst()) {
                            do {
                                val id = it.getInt(idCol)
                                val title = it.getString(nameCol) ?: audioPage.activity.getString(R.string.unknown)
                                val album = if (Build.VERSION.SDK_INT >= 29) {
                                    it.getString(folderNameCol!!) ?: audioPage.activity.getString(R.string.unknown)
                                } else {
                                    DateUtils.getParentDirName(it.getString(dataCol!!)) ?: audioPage.activity.getString(R.string.unknown)
                                }
                                // Below API 29 no duration is read, and -1 stands in for it.
                                val duration = if (durationCol == null) -1L else it.getLong(durationCol)
                                val dateAdded = try {
                                    it.getLong(dateAddedCol) * 1000L
                                } catch (e: Throwable) {
                                    e.printStackTrace()
                                    0L
                                }
                                val dateModified = try {
                                    it.getLong(dateModifiedCol) * 1000L
                                } catch (e: Throwable) {
                                    e.printStackTrace()
                                    0L
                                }
                                val size = it.getLong(sizeCol)
                                val uri = Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id.toString())
                                val item = AudioPage.AudioItem(
                                        title,
                                        uri,
                                        album,
                                        duration,
                                        if (dateAdded > dateModified) dateAdded else dateModified,
                                        size
                                )
                                mediaItems.add(item)
                                var folder: AudioPage.AudioFolder? = null
                                // Folder names stay unique because a new AudioFolder is only added
                                // when this scan finds no match.
                                for (candidate in audioFolders) {
                                    if (candidate.name == album) folder = candidate
                                }

                                if (folder == null) {
                                    val folderItems = arrayListOf(item)
                                    audioFolders.add(AudioPage.AudioFolder(album, folderItems))
                                } else {
                                    folder.audios.add(item)
                                }
                            } while (it.moveToNext())
                        }
                    }
                }
                // Audio lists are posted unsorted, in the query's date_added order.
                audioPage.activity.mainHandler.post(
                        MultiTask(audioPage, mediaItems, audioFolders, onScanComplete)
                )
            }
            13 -> {
                val on = thisRef as Function1<Any?, Any?>
                val inComplete = argument as ArrayList<*>
                // The list is passed through unchanged. Whatever the callback returns is ignored.
                on.invoke(inComplete)
            }
            12 -> {
                val chat = thisRef as ChatController
                val user = argument as UserProfile
                // The typing indicator is shown only for the user whose chat is open. If there is
                // no overlay, nothing happens.
                if (chat.isChatOpenWith(user)) {
                    chat.overlay?.setTyping(true)
                }
            }
            11 -> {
                val hotspot = thisRef as HotspotController
                val config = argument as WifiConfiguration
                // The string lives in an ObjectRef because it is appended in the loop and then
                // handed to the posted TaskRunnable.
                val ips = Ref.ObjectRef<String>()
                ips.element = ""
                val list = localIps().toList()
                val iterator = list.iterator()
                while (iterator.hasNext()) {
                    val ip = iterator.next()
                    val port = hotspot.listener?.let { it.listeningPort }
                    ips.element += "http://$ip:$port\n"
                }

                // The result is posted to the hotspot's own handler rather than run inline.
                hotspot.handler.post(TaskRunnable(hotspot, config, ips))
            }
            10 -> {
                val clone = thisRef as ContactCloneController
                val receiveItem = argument as ArrayList<*>
                val isSender = clone.isSender
                // This branch is only valid for a controller in the receiver role. A null or true
                // isSender throws IllegalStateException before any view is touched.
                if (isSender == null || isSender == true) {
                    throw IllegalStateException()
                }
                val list = clone.receiveBinding.receiveItems as LinearLayout
                // The old rows and the type-to-binding map are cleared first, so after the rebuild
                // they describe only the current list.
                list.removeAllViews()
                clone.receivedViews.clear()
                val iterator = receiveItem.iterator()
                while (iterator.hasNext()) {
                    // Each element must be a Number, and its int value is the item type. Any other
                    // element type throws ClassCastException.
                    val type = (iterator.next() as Number).toInt()
                    val itemView = clone.activity.layoutInflater
                            .inflate(R.layout.clone_receive_item, null as ViewGroup?, false)
                    val nameId: Int = R.id.name
                    val nameView = androidx.viewbinding.ViewBindings.findChildViewById<View>(itemView, R.id.name)
                    if (nameView != null) {
                        val nameText: TextView = nameView as TextView
                        val receiveDoneId: Int = R.id.receive_done
                        val receiveDone = androidx.viewbinding.ViewBindings.findChildViewById<View>(itemView, R.id.receive_done)
                        if (receiveDone != null) {
                            val receiveDoneView: ImageView = receiveDone as ImageView
                            val receiveProgressId: Int = R.id.receive_progress
                            val receiveProgress = androidx.viewbinding.ViewBindings.findChildViewById<View>(itemView, R.id.receive_progress)
                            if (receiveProgress != null) {
                                val receiveProgressView: ProgressBar = receiveProgress as ProgressBar
                                val receivedCountId: Int = R.id.received_count
                                val countView = androidx.viewbinding.ViewBindings.findChildViewById<View>(itemView, R.id.received_count)
                                if (countView != null) {
                                    val receivedCount: TextView = countView as TextView
                                    val progressContainerId: Int = R.id.received_progress_container
                                    val progressContainer = androidx.viewbinding.ViewBindings.findChildViewById<View>(itemView, R.id.received_progress_container)
                                    if (progressContainer != null) {
                                        val progressContainerView: FrameLayout = progressContainer as FrameLayout
                                        // All required children were found, so a binding is built
                                        // for this row. The row is labelled with the type name and
                                        // shown as waiting.
                                        val item = MediaItemBinding(itemView as LinearLayout,
                                                nameText, receiveDoneView,
                                                receiveProgressView, receivedCount,
                                                progressContainerView)
                                        nameText.setText(ContactCloneController.getItemLabel(type))
                                        receivedCount.setText(R.string.waiting_for_receive)
                                        list.addView(itemView)
                                        // The binding is stored by type so later progress updates
                                        // can find the row. A duplicate type adds a second row but
                                        // replaces the map entry, so updates reach only the newer
                                        // row.
                                        clone.receivedViews.put(type, item)
                                        // continue moves on to the next type and skips the chain
                                        // of missing-view throws below.
                                        continue
                                    }

                                    // Each throw below reports the first required child that was
                                    // not found, checked in the order the lookups ran.
                                    throw NullPointerException(
                                            "Missing required view with ID: " + itemView.getResources()
                                                    .getResourceName(progressContainerId)
                                    )
                                }

                                throw NullPointerException(
                                        "Missing required view with ID: " + itemView.getResources()
                                                .getResourceName(receivedCountId)
                                )
                            }

                            throw NullPointerException(
                                    "Missing required view with ID: " + itemView.getResources()
                                            .getResourceName(receiveProgressId)
                            )
                        }

                        throw NullPointerException(
                                "Missing required view with ID: " + itemView.getResources()
                                        .getResourceName(receiveDoneId)
                        )
                    }

                    throw NullPointerException(
                            "Missing required view with ID: " + itemView.getResources()
                                    .getResourceName(nameId)
                    )
                }
            }
            9 -> {
                val clone = thisRef as ContactCloneController
                val perms = argument as List<String>
                // The screen is kept on before the permission request starts, so it stays awake
                // through the prompt.
                clone.setKeepScreenOn(true)
                val permission = clone.activity.androidPermission
                val permissionArray: Array<String> = perms.toTypedArray()
                val message: String = clone.activity.getString(R.string.transfer_need_perms)
                // The list is converted to an array and requested together with the explanation
                // string. The result goes to PermissionResultReporter with the controller.
                permission.requestPermissions(permissionArray, message, false, PermissionResultReporter(clone))
            }
            8 -> {
                val activity = thisRef as MainActivity
                val dataToSend = argument as List<*>
                // Web share takes precedence over upload. If neither flag is set, the data is
                // dropped, but backgroundTask is still cleared below.
                if (activity.webShareActive) {
                    activity.service.server().offerFiles(dataToSend)
                } else if (activity.uploadActive) {
                    val uploadManager = activity.service.uploadManager()
                    val body = StringBuilder()
                    val iterator = dataToSend.iterator()
                    while (iterator.hasNext()) {
                        // Each entry is followed by a blank-line separator. For items a and b the
                        // body is E(a)\n\nE(b)\n\n, where E is formatTaggedEntry("file", …).
                        body.append(formatTaggedEntry("file", iterator.next().toString()) + "\n\n")
                    }
                    val bodyText = body.toString()
                    // Drop the separator after the last entry
                    val pattern = Pattern.compile("(\\n\\n)$")
                    // The regex anchors at the end, so only the final "\n\n" is removed.
                    // E(a)\n\nE(b)\n\n becomes E(a)\n\nE(b). An empty list produces an empty body,
                    // which is still sent.
                    val trimmed = pattern.matcher(bodyText).replaceAll("")
                    // AddItemsAction gets the manager and the original list, so it can act on the
                    // items once the request has been sent.
                    uploadManager.sendRequest(trimmed, AddItemsAction(uploadManager, dataToSend as List<TransferItem>))
                }

                // This runs on every path through the branch, so the activity's reference to the
                // pending task is cleared once it has run.
                activity.backgroundTask = null
            }
            7 -> {
                val activity = thisRef as MainActivity
                val item = argument as TransferItem
                // The single item is wrapped in a new list. If uploading is not active, it is
                // ignored.
                if (activity.uploadActive) {
                    activity.service.uploadManager().addItems(arrayListOf(item))
                }
            }
            6 -> {
                val activity = thisRef as MainActivity
                val connectInfo = argument as ShareRecord
                val overlay = activity.progressOverlay()
                val myProfile = activity.myProfile()
                // Missing extra or name fields become empty strings, so the profile for the peer
                // never holds null.
                val peerProfile = UserProfile(connectInfo.extra ?: "", connectInfo.name ?: "")
                // The overlay view is inflated fresh on each run and replaces any previous one
                // held by the overlay.
                overlay.overlayView = inflate(overlay.context, R.layout.connect_anim, null as ViewGroup?, false, 6)
                val first: ProfileView = overlay.overlayView!!.findViewById(R.id.first)
                // Both profiles are bound with their avatar width, or 0 if there is no avatar.
                MainActivity.bindProfile(overlay.context, myProfile.avatar?.width ?: 0, myProfile, first)
                val second: ProfileView = overlay.overlayView!!.findViewById(R.id.second)
                MainActivity.bindProfile(overlay.context, peerProfile.avatar?.width ?: 0, peerProfile, second)
                // Being clickable and focusable lets the overlay consume touches, so the screen
                // behind it cannot be used while connecting.
                overlay.overlayView?.setClickable(true)
                overlay.overlayView?.setFocusable(true)
                overlay.overlayView?.setBackgroundColor(getColor(overlay.context, R.color.white_black))
                overlay.animator = androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat.create(overlay.context, R.drawable.connect_anim)
                // The animation callback is registered before start() so that it sees the whole
                // run.
                overlay.animator?.registerAnimationCallback(ThumbnailTarget(overlay))
                overlay.overlayView!!.findViewById<ImageView>(R.id.connect_anim_iv).setImageDrawable(overlay.animator)
                overlay.animator?.start()
                // The new overlay is animated into the overlay's container.
                ViewAnimations.`fadeSlideIn$default`(overlay.container, overlay.overlayView!!, 0L, null, 6)
                overlay.setTitle(R.string.connecting)
                activity.progressOverlay().setTitle(R.string.connecting_wifi)
                // The network monitor is stopped and the transfer page marked busy before
                // connecting starts.
                activity.networkMonitor.stop()
                activity.transferPage().setBusy(true)
                val connectTask = Ref.ObjectRef<ConditionalRunnable>()
                // connectTask starts with a placeholder receiver. WifiConnectAttempt needs this
                // holder before the real Wi-Fi task exists, and the element is swapped in once
                // wifiTask is built.
                connectTask.element = ConditionalRunnable(false, ThrowingReceiver.INSTANCE, 1)
                val scanRetries = Ref.IntRef()
                // These shared counters start at 30 for the host scan and 3 for connect attempts.
                // Ref.IntRef lets the lambdas decrement the same value across retries.
                scanRetries.element = 30
                val scanHosts = ConditionalRunnable(false, ScanHostsLambda(activity, connectInfo, scanRetries), 1)
                val connectRetries = Ref.IntRef()
                connectRetries.element = 3
                val attempt = WifiConnectAttempt(activity, connectInfo, scanHosts, connectRetries, connectTask)
                val wifiTask = ConditionalRunnable(false, WifiConnector(activity, connectInfo, attempt), 1)
                connectTask.element = wifiTask
                // The Wi-Fi task is stored on the activity before it runs, then run directly on
                // this thread rather than posted.
                activity.pendingWifiAction = wifiTask
                wifiTask.run()
            }
            5 -> {
                val uploadManager = thisRef as UploadManager
                val item = argument
                // The item is marked cancelled on the host by its id only.
                uploadManager.host.setCancelled((item as TransferItem).id, true)
            }
            4 -> {
                val callback = thisRef as Function2<Boolean, Any?, Any?>
                val body = argument as Ref.ObjectRef<*>
                // The flag is true exactly when the ref holds a non-null value, and the same value
                // is passed as the second argument.
                callback.invoke(body.element != null, body.element)
            }
            3 -> {
                val resultCallback = thisRef as Function1<Boolean, Any?>
                val bleManager = argument as BleManager
                // The failure is reported before closing, so the callback still runs if close()
                // throws.
                resultCallback.invoke(false)

                try {
                    // Any exception from close() is printed and swallowed, and run() returns
                    // normally.
                    bleManager.close()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            2 -> {
                val cameraInstance = thisRef as com.journeyapps.barcodescanner.camera.CameraInstance
                val callback = argument as com.journeyapps.barcodescanner.camera.PreviewCallback
                // Checking isOpen when the task runs, not when it is queued, covers a camera that
                // closed in between.
                if (!cameraInstance.isOpen) {
                    Log.d("b", "Camera is closed, not requesting preview")
                } else {
                    cameraInstance.requestPreview(callback)
                }
            }
            1 -> {
                val callback = thisRef as com.journeyapps.barcodescanner.b_2.a
                val result = argument as na.b_2
                val manager = callback.`this$0`
                // This counter numbers the byte-segment extras from 0, giving
                // SCAN_RESULT_BYTE_SEGMENTS_0, _1 and so on.
                var segmentIndex = 0
                var imagePath: String? = null

                // The frame is saved as an image only when the checked flag is set. Otherwise
                // imagePath stays null and no image extra is added.
                if (manager.d) {
                    val sourceData: na.q_2 = result.b
                    val rawImage: q4.i4_2 = sourceData.a
                    val rect = Rect(0, 0, rawImage.c, rawImage.d)
                    val image = YuvImage(rawImage.b, sourceData.b, rawImage.c, rawImage.d, null)
                    val stream = ByteArrayOutputStream()
                    // The YUV frame is compressed to JPEG at quality 90 over the whole frame
                    // rectangle, which starts at 0,0.
                    image.compressToJpeg(rect, 90, stream)
                    val jpeg = stream.toByteArray()
                    val options = BitmapFactory.Options()
                    // An inSampleSize of 2 halves each dimension during decoding. For example,
                    // 1920×1080 decodes to 960×540.
                    options.inSampleSize = 2
                    var bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size, options)
                    // The bitmap is rotated only for a non-zero angle. createBitmap with the
                    // rotation matrix produces a new bitmap whose size matches the rotated one.
                    if (sourceData.c != 0) {
                        val matrix = Matrix()
                        matrix.postRotate(sourceData.c.toFloat())
                        bitmap = Bitmap.createBitmap(
                                bitmap,
                                0,
                                0,
                                bitmap.getWidth(),
                                bitmap.getHeight(),
                                matrix,
                                false
                        )
                    }

                    // The bitmap is written as a temp JPEG at quality 100 in the cache directory.
                    // On an IOException the path stays null, and the Intent is sent without an
                    // image path.
                    try {
                        val file = File.createTempFile(
                                "barcodeimage",
                                ".jpg",
                                manager.a.getCacheDir()
                        )
                        val out = FileOutputStream(file)
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                        out.close()
                        imagePath = file.getAbsolutePath()
                    } catch (e: IOException) {
                        Log.w("b", "Unable to create temporary file and store bitmap! $e")
                        imagePath = null
                    }
                }

                // The extras below use the SCAN_RESULT key names of the ZXing scan Intent. The
                // text and format are always set.
                val intent = Intent("com.google.zxing.client.android.SCAN")
                intent.addFlags(524288)
                intent.putExtra("SCAN_RESULT", result.a.a)
                intent.putExtra("SCAN_RESULT_FORMAT", result.a.d.toString())
                val rawBytes = result.a.b
                // Raw bytes are attached only when they exist and are not empty.
                if (rawBytes != null && rawBytes.size > 0) {
                    intent.putExtra("SCAN_RESULT_BYTES", rawBytes)
                }

                // Each optional metadata value is added only when it is present: the UPC/EAN
                // extension as a string, the orientation as an int, and the error correction level
                // as a string.
                val metadata = result.a.e
                if (metadata != null) {
                    if (metadata.containsKey(com.google.zxing.ResultMetadataType.UPC_EAN_EXTENSION)) {
                        intent.putExtra(
                                "SCAN_RESULT_UPC_EAN_EXTENSION",
                                metadata[com.google.zxing.ResultMetadataType.UPC_EAN_EXTENSION]!!.toString()
                        )
                    }

                    val orientation = metadata[com.google.zxing.ResultMetadataType.ORIENTATION] as Number?
                    if (orientation != null) {
                        intent.putExtra("SCAN_RESULT_ORIENTATION", orientation.toInt())
                    }

                    val errorCorrectionLevel = metadata[com.google.zxing.ResultMetadataType.ERROR_CORRECTION_LEVEL] as String?
                    if (errorCorrectionLevel != null) {
                        intent.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", errorCorrectionLevel)
                    }

                    val byteSegments = metadata[com.google.zxing.ResultMetadataType.BYTE_SEGMENTS] as Iterable<ByteArray>?
                    if (byteSegments != null) {
                        // Each byte segment gets its own numbered extra, in iteration order.
                        for (segment in byteSegments) {
                            intent.putExtra("SCAN_RESULT_BYTE_SEGMENTS_$segmentIndex", segment)
                            segmentIndex++
                        }
                    }
                }

                if (imagePath != null) {
                    intent.putExtra("SCAN_RESULT_IMAGE_PATH", imagePath)
                }

                // The result code and the Intent are set before the call that follows.
                manager.a.setResult(-1, intent)
                manager.a()
            }
            0 -> {
                val holder = thisRef as CallbackHolder
                val text = argument as String
                holder.listener.onResult(text, Collections.emptyList())
            }
        }
    }
}
