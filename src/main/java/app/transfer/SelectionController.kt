/*
 * Runs a phone-to-phone clone panel. It shows a role choice over the container. On the sending
 * side it walks a queue of category numbers one at a time. On the receiving side it reacts to
 * "clone" messages from the peer. cloneNext polls itemsToClone on the main thread, updates that
 * category's card in itemViews and hands the work to background tasks, while the transfer
 * callbacks repost their updates to activity.mainHandler. Contacts travel as vCard text:
 * writeVcardFile exports the contacts provider to contacts.vcf, and importVcard and sendVcfFile
 * insert parsed entries through the content resolver. pendingStopDialog holds the role, which
 * drives applyPendingToggle, sendEvent and handleBackPressed.
 */
package app.transfer

import android.content.Context
import android.os.Looper
import android.provider.ContactsContract
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieAnimationView
import com.zennolin.MainActivity
import com.zennolin.R
import com.zennolin.db.entity.TransferItem

import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.AdError
import app.anim.fadeIn
import app.anim.fadeOut
import app.binding.DialogButtonsBinding
import app.binding.ListItemBinding
import app.binding.LoadingBinding
import app.binding.MainBinding
import app.binding.MediaItemBinding
import app.binding.ProgressCardBinding
import app.image.TaskRunnable as StartSendTask
import app.text.mapToLines
import ui.util.DialogFactory
import app.util.logMessage
import com.android.vcard.VCardEntry as ContactEntry
import com.android.vcard.VCardComposer as ContactsComposer
import com.android.vcard.VCardEntryHandler as EntryHandler
import com.android.vcard.VCardEntryConstructor as ListenerList
import com.android.vcard.VCardParser_V21 as Receiver
import com.android.vcard.VCardParserImpl_V21 as VcardParser
import androidx.viewbinding.ViewBindings
import app.transfer.ConditionalRunnable as CancelToken
import app.transfer.FragmentTask as StatusRunnable
import app.transfer.UploadManager.UploadListener as TransferEventListener

import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.LinkedBlockingQueue

class SelectionController(
    @JvmField
    val container: FrameLayout,
    @JvmField
    val activity: MainActivity
) : TransferEventListener, CloneProgressListener {


    /**
     * The panel's current binding, set by show; hide, showCloneComplete and setSelectPanelVisible
     * read it, so they must not run before show.
     */
    lateinit var mainBinding: MainBinding
    lateinit var mainBindingHolder: MainBinding
    /**
     * The back hook that show adds to activity.pendingRecords; hide removes it so back returns to
     * the activity once the panel is gone.
     */
    @JvmField
    var pendingRecord: PendingRecord? = null
    /**
     * Stops show from inflating a second panel, and tells handleBackPressed whether back should
     * close the panel.
     */
    @JvmField
    var panelShown = false
    /**
     * Cleared when a fade in setSelectPanelVisible ends, and by hide.
     */
    @JvmField
    var animating = false
    /**
     * The other phone. cloneNext reads its sdkVersion for the contacts category and sendEvent
     * reads its id; if it is null when category 0 comes up, cloneNext returns without starting
     * anything.
     */
    @JvmField
    var peerInfo: User? = null
    /**
     * An ad to show before the panel closes. runAfterAd clears it in every callback, so a later
     * call runs its action at once.
     */
    @JvmField var interstitialAd: InterstitialAd? = null
    /**
     * When false, startSend finishes the activity before it begins.
     */
    @JvmField
    var standalone = false
    /**
     * The category cloneNext polled last, or -1 once the queue is empty; onItemStart and
     * onProgress use it to find the card to update.
     */
    @JvmField
    var currentItem = 0
    /**
     * Contacts inserted on this phone so far. sendVcfFile adds one per entry and onCloneMessage
     * adds one per contact message; updateReceivedCount shows it.
     */
    @JvmField
    var importedCount = 0

    /**
     * The sending list: cloneNext sets its countView to the cloning text, and startSend hands it
     * to the start task.
     */
    lateinit var sendBinding: ListItemBinding
    /**
     * Set only on the older-peer contacts path in cloneNext; -1 before that, or when the contacts
     * query gives no cursor.
     */
    @JvmField
    var contactCount = -1
    /**
     * The receivedViews key whose row is marked done when clone_complete arrives.
     */
    @JvmField
    var startItem = -1
    /**
     * Set by showCloneComplete; from then on back closes the panel directly.
     */
    @JvmField
    var cloneFinished = false
    var startTime = System.currentTimeMillis()

    /**
     * The categories still to send, taken in order, one per cloneNext call. It is lateinit, so
     * onCloneMessage checks isInitialized before calling cloneNext.
     */
    lateinit var itemsToClone: LinkedBlockingQueue<Int>
    /**
     * Views keyed by category. Key -1 holds a LoadingBinding and category keys hold
     * ProgressCardBinding, so each cast depends on the key. startSend clears the map.
     */
    @JvmField
    val itemViews = HashMap<Int, Any>()
    /**
     * Receiving-side rows keyed by category, read by updateReceivedCount and on clone_complete.
     */
    @JvmField
    val receivedViews = HashMap<Int, MediaItemBinding>()
    /**
     * The categories picked to send; startSend sorts it and asks for the contacts permission only
     * when 0 is present.
     */
    @JvmField
    val selectedTypes: MutableList<Int> = ArrayList()

    /**
     * Null means no connection is open. applyPendingToggle closes the server for true and the
     * client for false, then resets it to null, so a second call does nothing.
     */
    @JvmField
    var pendingStopDialog: Boolean? = null

    /**
     * Run once after back closes the panel, then cleared.
     */
    @JvmField
    var pendingAction: Runnable? = null


    /**
     * Turns screen-keeping off, drops the back hook and the event listener, and closes the
     * connection the role opened before removing the view.
     */
    fun hide() {
        setKeepScreenOn(false)

        activity.pendingRecords.remove(pendingRecord)
        activity.transferEvents.remove(viewSwitcher)
        applyPendingToggle()

        container.removeView(mainBinding.root)
        panelShown = false
        animating = false
    }

    /**
     * Parses vCard bytes with the v2.1 parser, using the parser's charset. Unlike sendVcfFile, it
     * sets the line reader and calls parseItems itself, so it fires onStarted and onEnded on every
     * interpreter around that call.
     */
    fun importVcard(data: ByteArray) {
        val receiver = Receiver()
        val adapter = ListenerList()
        receiver.parser.interpreters.add(adapter)
        adapter.handlers.add(object : EntryHandler {
            override fun onEnd() {}

            override fun onStart() {}

            override fun onEntry(entry: ContactEntry?) {
                if (entry == null) return
                activity.contentResolver
                // Each entry becomes one list of provider operations, applied in a single
                // applyBatch; null entries are skipped.
                val ops = entry.toInsertOperations(null)
                activity.contentResolver
                    .applyBatch(ContactsContract.AUTHORITY, ops)
            }
        })
        val input = ByteArrayInputStream(data)
        val reader = InputStreamReader(input, receiver.parser.charset)
        receiver.parser.reader = VcardParser.LineReader(reader)
        System.currentTimeMillis()
        for (listener in receiver.parser.interpreters) {
            listener.onStarted()
        }
        receiver.parser.parseItems()
        for (listener in receiver.parser.interpreters) {
            listener.onEnded()
        }
    }

    fun cloneNext() {
        // The check throws IllegalStateException when it is called off the main thread, because
        // the method touches views directly.
        check(Looper.getMainLooper().thread.id == Thread.currentThread().id)

        // When a new category starts, the loading row at key -1 swaps its spinner for its image.
        val loadingBinding = itemViews[-1] as LoadingBinding?
        if (loadingBinding != null) {
            loadingBinding.progressBar.setVisibility(View.GONE)
            loadingBinding.imageView.setVisibility(View.VISIBLE)
        }
        (sendBinding.countView as TextView).setText(R.string.cloning)
        val item: Int? = itemsToClone.poll()
        currentItem = item ?: -1
        cloneItemType = currentItem
        // With the queue empty, the peer is told clone_complete, this side shows the done screen,
        // and the transfer finishes.
        if (item == null) {
            sendEvent("clone_complete", HashMap())
            showCloneComplete()
            activity.finishTransfer(null, this)
        } else {
            val progressBinding = itemViews[item] as ProgressCardBinding?
            if (progressBinding != null) {
                setItemVisibility(progressBinding, true)
                val string = activity.getString(getItemLabel(item))
                progressBinding.titleView.setText(
                    activity.getString(
                        R.string.is_being_preparing, string
                    )
                )
            }
            // Category 0 (contacts): a peer above SDK 28 gets ReceiveUpdateTask in mode 1. For
            // example, sdkVersion 28 instead sends a "send" event, counts the contacts and starts
            // ContactExportTask.
            when (item) {
                0 -> {
                    val peer = peerInfo ?: return
                    if (peer.sdkVersion > 28) {
                        activity.backgroundExecutor
                            .execute(ReceiveUpdateTask(this, item, 1))
                    } else {
                        sendEvent("send", hashMapOf(Pair("item_type", item)))
                        contactCount = countContacts()
                        activity.backgroundExecutor
                            .execute(ContactExportTask(this, item, 0))
                    }
                }

                in 2..6 -> {
                    // Categories 2 to 6 all use mode 2. Any other number (1, for example) starts
                    // nothing here.
                    activity.backgroundExecutor
                        .execute(ReceiveUpdateTask(this, item, 2))
                }

                else -> {}
            }
        }
    }

    /**
     * Replaces the panel's contents with the completion layout. Each ViewBindings lookup checks
     * for a required child and throws a NullPointerException naming the missing id.
     */
    fun showCloneComplete() {
        setKeepScreenOn(false)
        cloneFinished = true
        mainBinding.primaryView.removeAllViews()
        val inflate: View = activity.layoutInflater.inflate(R.layout.clone_complete_view, null, false)
        val id = R.id.complete
        val complete: TextView? = ViewBindings.findChildViewById(inflate, R.id.complete)
        if (complete != null) {
            val id2 = R.id.done
            val button: Button? = ViewBindings.findChildViewById(inflate, R.id.done)
            if (button != null) {
                val done: LottieAnimationView? = ViewBindings.findChildViewById(inflate, R.id.lottie_done)
                if (done != null) {
                    val root = inflate as ConstraintLayout

                    // The done button goes through handleBackPressed; with cloneFinished set, that
                    // closes the panel after any ad.
                    button.setOnClickListener (object :View.OnClickListener{
                        override fun onClick(v: View){
                            handleBackPressed()
                        }
                    })

                    mainBinding.primaryView.addView(root, -1, -1)
                    return
                }
                throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        inflate.getResources().getResourceName(R.id.lottie_done)
                    )
                )
            }
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    inflate.getResources().getResourceName(id2)
                )
            )
        }
        throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(id)))
    }


    /**
     * Exports every contact, sorted by display name, into contacts.vcf, replacing any earlier
     * file. It returns false only when the composer cannot prepare its query.
     */
    fun writeVcardFile(): Boolean {
        val vcardFile = getVcfFile(activity)
        if (vcardFile.exists()) {
            vcardFile.delete()
        }
        val composer = ContactsComposer(activity, 0, "UTF-8")
        if (!composer.prepare(
                ContactsContract.Contacts.CONTENT_URI,
                ContactsComposer.PROJECTION,
                null,
                null,
                "display_name ASC",
                null
            )
        ) {
            logMessage(
                this,
                "composer init failed......"
            )
            return false
        }
        val writer: OutputStreamWriter
        try {
            writer = OutputStreamWriter(vcardFile.outputStream(), Charsets.UTF_8)
        } catch (exc: Exception) {
            exc.printStackTrace()
            composer.terminate()
            return true
        } catch (th: Throwable) {
            composer.terminate()
            throw th
        }
        // Writes one entry per pass until the composer's cursor reports it is past the last row.
        while (true) {
            try {
                // Stop once the composer's cursor has moved past the last contact.
                val cursor = composer.cursor
                val afterLast = if (cursor == null) {
                    Log.w("VCardComposer", "This object is not ready yet.")
                    false
                } else {
                    cursor.isAfterLast
                }
                if (afterLast) {
                    break
                }

                var result: String?
                try {
                    // An entry that fails to compose is skipped; the rest are still written.
                    result = composer.createEntry()
                } catch (th: Throwable) {
                    th.printStackTrace()
                    result = null
                }
                if (result != null) {
                    writer.write(result)
                }
            } catch (exc: Exception) {
                exc.printStackTrace()
                writer.close()
                composer.terminate()
                return true
            } catch (th2: Throwable) {
                writer.close()
                composer.terminate()
                throw th2
            }
        }
        writer.close()
        composer.terminate()
        return true
    }


    /**
     * Imports a received vCard file into contacts and counts each inserted entry. Progress posts
     * are throttled to one per more than 500 ms: with entries 100 ms apart, the check is false at
     * 500 ms and true at 600 ms, so about every sixth entry posts.
     */
    override fun sendVcfFile(vcardFile: File) {
        val receiver = Receiver()
        val adapter = ListenerList()
        receiver.parser.interpreters.add(adapter)
        var lastUpdateTime = System.currentTimeMillis()
        adapter.handlers.add(object : EntryHandler {
            override fun onEnd() {}

            override fun onStart() {}

            override fun onEntry(entry: ContactEntry?) {
                if (entry == null) return
                activity.contentResolver
                val ops = entry.toInsertOperations(null)
                activity.contentResolver
                    .applyBatch(ContactsContract.AUTHORITY, ops)
                importedCount++
                if (500L < System.currentTimeMillis() - lastUpdateTime) {
                    activity.mainHandler
                        .post(StatusRunnable(this@SelectionController, 2))
                    lastUpdateTime = System.currentTimeMillis()
                }
            }
        })
        receiver.parse(vcardFile.inputStream())
        // The card shows the last count too, however soon the import ended.
        activity.mainHandler.post(StatusRunnable(this@SelectionController, 2))
        // The peer is told contact_saved, which on the sending side posts StatusRunnable mode 1.
        sendEvent("contact_saved", HashMap())
    }


    /**
     * Called off the main thread. It is dropped when currentItem has no card; otherwise the update
     * is reposted to the main thread.
     */
    override fun onItemStart(index: Int, info: TransferSource) {
        val binding = itemViews[currentItem] ?: return
        val progressBinding = binding as ProgressCardBinding
        activity.mainHandler
            .post(TransferTask(progressBinding, info, this, index))
    }

    override fun onProgress(
        index: Int,
        transferred: Long,
        total: Long
    ) {
        // Same lookup as onItemStart: without a card for currentItem, progress is ignored.
        val binding = itemViews[currentItem] ?: return
        val progressBinding = binding as ProgressCardBinding
        activity.mainHandler
            .post(ProgressUpdater(progressBinding, transferred, total))
    }


    /**
     * The received item is handled on the main thread by TaskRunnable, keyed by its index.
     */
    override fun onItemReceived(item: TransferItem, index: Int) {
        activity.mainHandler
            .post(TaskRunnable(this, index, item))
    }

    /**
     * Posts StatusRunnable mode 1, the same step a contact_saved message posts.
     */
    override fun onFinish() {
        activity.mainHandler
            .post(StatusRunnable(this, 1))
    }

    fun applyPendingToggle() {
        val shouldEnable = pendingStopDialog ?: return
        if (shouldEnable) {
            TransferConnection.closeServer(activity)
        } else {
            TransferConnection.closeClient(activity)
        }
        pendingStopDialog = null
    }

    /**
     * Returns -1 when the query gives no cursor; use closes the cursor after reading its count.
     */
    fun countContacts(): Int {
        val cursor = activity.contentResolver
            .query(ContactsContract.Contacts.CONTENT_URI, null, null, null, "display_name ASC")
            ?: return -1
        return cursor.use { it.count }
    }


    /**
     * Returns true when the panel takes the back press. When a connection is open, confirming
     * closes it and calls this again. With pendingStopDialog now null, that call falls to the
     * panelShown branch and closes the panel after any ad, then runs pendingAction.
     */
    fun handleBackPressed(): Boolean {
        if (cloneFinished) {
            runAfterAd(::hide)
            return true
        }
        if (pendingStopDialog != null) {
            DialogFactory.showConfirmationDialog(activity,
                activity.getString(R.string.confirm), activity.getString(
                    R.string.stop_clone_msg
                ), null
            ) { confirmed: Boolean ->
                if (confirmed) {
                    applyPendingToggle()
                    handleBackPressed()
                }
            }
            return true
        }
        if (panelShown) {
            runAfterAd {
                hide()
                val action = pendingAction
                if (action != null) {
                    action.run()
                }
                pendingAction = null
            }
            return true
        }
        return false
    }

    /**
     * Shows or hides the title, subtitle and both progress views of a card together.
     */
    fun setItemVisibility(binding: ProgressCardBinding, visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        binding.titleView.setVisibility(visibility)
        binding.progressView.setVisibility(visibility)
        binding.subtitleView.setVisibility(visibility)
        binding.secondaryProgressView.setVisibility(visibility)
    }

    /**
     * Does nothing when the category has no received row.
     */
    fun updateReceivedCount(category: Int) {
        val binding = receivedViews[category]
        if (binding != null) {
            binding.labelView.setText(
                activity.getString(R.string.received_count, importedCount)
            )
        }
    }

    /**
     * Adds or clears the same window flag, according to keepOn.
     */
    fun setKeepScreenOn(keepOn: Boolean) {
        if (keepOn) {
            activity.window.addFlags(128)
        } else {
            activity.window.clearFlags(128)
        }
    }

    /**
     * With no ad loaded, the action runs at once. Otherwise it is wrapped in CancelToken, and each
     * of the ad's showed, dismissed and failed callbacks clears the ad and runs that task.
     */
    fun runAfterAd(action: () -> Unit) {
        if (interstitialAd == null) {
            action()
            return
        }
        val task = CancelToken(true) { action() }
        interstitialAd?.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                interstitialAd = null
                task.run()
            }

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                interstitialAd = null
                task.run()
            }

            override fun onAdShowedFullScreenContent() {
                interstitialAd = null
                task.run()
            }
        })
        interstitialAd?.show(activity)
    }

    /**
     * Sorting puts the categories in ascending order, and clearing itemViews drops cards from an
     * earlier run. When no permission is needed, the start task runs at once; if the contacts
     * permission is refused, nothing starts.
     */
    fun startSend() {
        if (!standalone) {
            activity.finish()
        }
        setKeepScreenOn(true)
        val binding = sendBinding
        selectedTypes.sort()
        itemViews.clear()
        val permissions = ArrayList<String>()
        if (selectedTypes.contains(0)) {
            permissions.add("android.permission.READ_CONTACTS")
        }
        val taskRunnable = StartSendTask(
            this, binding, permissions
        )
        if (permissions.isEmpty()) {
            taskRunnable.run()
        } else {
            activity.androidPermission
                .request(
                    permissions.toTypedArray(),
                    activity.getString(R.string.transfer_need_perms),
                    true
                ) { success: Boolean ->
                    if (success) {
                        taskRunnable.run()
                    }
                }
        }
    }


    /**
     * Fades the role choice out, or clears primaryView and fades the choice in over 200 ms; each
     * fade clears animating when it ends.
     */
    fun setSelectPanelVisible(visible: Boolean) {
        if (!visible) {
            mainBinding.selectPhone.root.fadeOut { animating = false }
        } else {
            try {
                throw IllegalStateException()
            } catch (exception: Throwable) {
                exception.printStackTrace()
                mainBinding.primaryView.removeAllViews()
                mainBinding.selectPhone.root.fadeIn(200L) { animating = false }
            }
        }
    }


    /**
     * Adds the type to the map and serializes it with mapToLines. For example, sendEvent("send",
     * {item_type=3}) sends item_type=3 and type=send.
     */
    fun sendEvent(
        type: String,
        data: HashMap<String, Any?>,
        listener: (Boolean) -> Unit = {}
    ) {
        data["type"] = type
        // Only the sending side (pendingStopDialog true) addresses the peer's id; otherwise the id
        // is null.
        val id = if (pendingStopDialog == true) peerInfo?.id else null
        activity.sendMessage(id, "clone", mapToLines(data), listener)
    }


    /** The category being sent now, as TransferTask reads it; follows [currentItem]. */
    @JvmField
    var cloneItemType = -1

    /**
     * The receiving screen (phone_clone_receive), under the name the receive rows use; set with
     * mainBindingHolder when that screen is built (CloneViewSwitcher.onUserAdded).
     */
    lateinit var receiveBinding: MainBinding

    /** True on the sending side (this phone hosts), false on the receiving side, null before a role is chosen. */
    val isSender: Boolean?
        get() = pendingStopDialog

    /** Hears the connection events while the panel is shown: a peer joined, left, or none is left. */
    @JvmField
    val viewSwitcher = CloneViewSwitcher(this)

    /**
     * Shows the clone panel over [container]: the role choice (send from this phone, which then
     * hosts; or receive on this phone, which joins the other). Back is taken by the panel while it
     * is shown (pendingRecord).
     */
    fun show() {
        if (panelShown) return
        // Both role buttons share one ViewClickDispatcher.
        val binding = MainBinding.inflateClonePanel(activity.layoutInflater)
        mainBinding = binding
        val choose = ViewClickDispatcher(this)
        binding.selectPhone.sendButton.setOnClickListener(choose)
        binding.selectPhone.receiveButton.setOnClickListener(choose)
        container.addView(binding.root, -1, -1)
        panelShown = true
        cloneFinished = false
        selectedTypes.clear()
        // The record sends back presses to handleBackPressed while the panel is shown.
        val record = PendingRecord(this) { handleBackPressed() }
        pendingRecord = record
        activity.pendingRecords.add(record)
        // The host side hears joins and leaves, the joining side its host's answer, through
        // transferEvents.
        if (!activity.transferEvents.contains(viewSwitcher)) {
            activity.transferEvents.add(viewSwitcher)
        }
    }

    /**
     * A "clone" record from the peer (`key:value` lines with `type`). Runs on the main thread.
     * Receiving side: `perms` asks for the contacts permission (the answer goes back as
     * `permsResult`), `receiveInfo` lists the categories to come, `send` starts one category
     * (pulled with GET /clone), a number carries one contact as a Base64 vCard, `clone_complete`
     * ends the run. Sending side: `permsResult` starts the run, `contact_saved` ends the contacts
     * category.
     */
    fun onCloneMessage(fields: Map<String, String>) {
        when (val type = fields["type"]) {
            "perms" -> {
                val perms = ArrayList<String>()
                // Only the key "0" matters here, and it asks for both reading and writing
                // contacts.
                if (fields.containsKey("0")) {
                    perms.add("android.permission.READ_CONTACTS")
                    perms.add("android.permission.WRITE_CONTACTS")
                }
                if (perms.isEmpty()) {
                    // With nothing to ask for, the answer is reported as granted straight away.
                    PermissionResultReporter(this).invoke(true)
                } else {
                    setKeepScreenOn(true)
                    activity.androidPermission.requestPermissions(
                        perms.toTypedArray(), activity.getString(R.string.transfer_need_perms), false
                    ) { granted: Boolean -> PermissionResultReporter(this).invoke(granted) }
                }
            }
            "permsResult" -> {
                // The receiver answered the permission request: the run starts (a refusal still
                // sends what needs no permission; the contacts are then not saved there).
                if (isSender == true && ::itemsToClone.isInitialized) {
                    cloneNext()
                }
            }
            "receiveInfo" -> {
                val types = ArrayList<Int>()
                // Every field other than type whose value is a number counts as a category. For
                // example, {type=receiveInfo, a=3, b=0} gives [0, 3].
                for ((key, value) in fields) {
                    if (key != "type") value.toIntOrNull()?.let { types.add(it) }
                }
                types.sort()
                app.media.task.BackgroundTask(this, types).run()
            }
            "send" -> {
                // A missing or non-numeric item_type is ignored.
                val item = fields["item_type"]?.toIntOrNull() ?: return
                ReceiveUpdateTask(this, item, 0).run()
            }
            "contact_saved" -> activity.mainHandler.post(StatusRunnable(this, 1))
            "clone_complete" -> {
                val done = receivedViews[startItem]
                if (done != null) {
                    done.progressBar.visibility = View.GONE
                    done.receiveDone.visibility = View.VISIBLE
                }
                showCloneComplete()
            }
            else -> {
                // A numeric type carries one contact. Messages without a payload are dropped; the
                // Base64 payload is decoded and imported on the background executor.
                val category = type?.toIntOrNull() ?: return
                val payload = fields["payload"] ?: return
                activity.backgroundExecutor.execute {
                    try {
                        importVcard(android.util.Base64.decode(payload, android.util.Base64.NO_WRAP))
                        importedCount++
                        activity.mainHandler.post { updateReceivedCount(category) }
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                }
            }
        }
    }

    companion object {



        /**
         * The categories that getItemLabel and getItemIcon accept; 1 is not among them.
         */
        val cloneTypes = arrayOf(0, 2, 3, 4, 5, 6)

        /** The companion under the name the decompiled Java callers read. */
        @JvmField
        val companion: Companion = this

        /** [sendEvent] as Java sees it with its default listener (bit 4 of mask). */
        @JvmStatic
        fun sendEvent(
            controller: SelectionController,
            type: String,
            data: HashMap<String, Any?>,
            listener: ((Boolean) -> Unit)?,
            mask: Int
        ) {
            // A null listener, or a mask with the value 4 set, gives the no-op listener. For
            // example, mask 4 ignores any listener that is passed.
            controller.sendEvent(type, data, if (mask and 4 != 0 || listener == null) ({ _: Boolean -> }) else listener)
        }


        /**
         * Any number outside cloneTypes throws a RuntimeException.
         */
        fun getItemLabel(type: Int): Int {
            return when (type) {
                0 -> R.string.contacts
                2 -> R.string.apps
                3 -> R.string.photos
                4 -> R.string.audio
                5 -> R.string.videos
                6 -> R.string.documents
                else -> throw RuntimeException()
            }
        }

        /**
         * Same keys as getItemLabel, with the same throw for any other number.
         */
        fun getItemIcon(type: Int): Int {
            return when (type) {
                0 -> R.drawable.ic_baseline_contacts_24
                2 -> R.drawable.ic_apk
                3 -> R.drawable.ic_image
                4 -> R.drawable.ic_audio
                5 -> R.drawable.ic_video
                6 -> R.drawable.ic_document
                else -> throw RuntimeException()
            }
        }


        /**
         * The file lives in the app's external files directory under a fixed name, so each export
         * replaces the one before.
         */
        fun getVcfFile(context: Context): File {
            return File(context.getExternalFilesDir(null), "contacts.vcf")
        }
    }
}
