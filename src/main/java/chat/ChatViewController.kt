/*
 * Runs one chat screen: a reversed RecyclerView shows `items`, where index 0 is the newest entry
 * and is drawn at the bottom. Typed text goes from SendClickListener to sendMessage, which shows
 * the message at once, stores it through ChatRepository, and only in the store callback reports it
 * through the ChatController as a CHAT_NEW event. Status, presence and typing updates arrive
 * through updateMessageStatus, updateOnlineStatus and setTyping. Long-press selection lives in
 * selectedMessages, which bindMessageItem, updateToolbar and the lazily built selection toolbar
 * all share. currentUser must be set before any row is bound or a message is sent, because only
 * updateOnlineStatus checks whether it is initialized.
 */
package chat

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.format.DateFormat
import android.text.style.ForegroundColorSpan
import android.text.util.Linkify
import android.util.Base64
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.transfer.ConditionalRunnable
import app.transfer.ContactListViews
import app.transfer.SpacingItemDecoration
import app.transfer.User as UserProfile

import app.transfer2.HistoryPage

import com.zennolin.db.entity.ChatMessage
import app.chat.store.ChatRepository

import app.binding.RecyclerLoadingBinding

import app.ui.RemoveViewAction
import app.ui.ViewAnimations

import ui.util.DpUtils
import ui.util.TimeUtils

import app.support.DateUtils

import com.google.android.gms.internal.ads.RangeUtils.hideKeyboard
import com.google.android.gms.internal.ads.RangeUtils
import com.google.android.gms.internal.ads.RangeUtils.inflate
import com.zennolin.R

import kotlin.jvm.internal.Ref

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Looks the list up by id on every access, so each use inside this class runs findViewById again.
 */
private val View.user_recycler_view: RecyclerView get() = findViewById(R.id.user_recycler_view)

/**
 * The ChatController passed in supplies the activity, the connection state, user lookups and the
 * outgoing chat events.
 */
class ChatViewController(@JvmField val container: FrameLayout, @JvmField val chatViewController: ChatController) {
    /** Shares waiting for the chat view; ViewTask kind 13 runs them in order. */
    @JvmField val pendingShares: java.util.Queue<Runnable> = java.util.concurrent.ConcurrentLinkedQueue()

    // The conversation partner, or a group when pinned is true; it is read without a check by
    // binding, sending and marking messages seen.
    lateinit var currentUser: UserProfile
    // Only read by the back button, which calls clearMessages when it is true; clearMessages sets
    // it back to false.
    @JvmField var selecting = false
    @JvmField val activity = chatViewController.activity
    @JvmField val chatRepository: ChatRepository
    val handler = activity.mainHandler

    // Holds ChatMessage, Date and HistoryPage.DateHeader objects, newest first; any other type
    // makes getItemViewType throw.
    @JvmField val items = ArrayList<Any>()
    @JvmField val adapter = MessageAdapter()
    @JvmField val maxMessages = 100
    // Assigned once in init from the user_chat layout; clearMessages slides it out of container.
    @JvmField var view: View

    // Formats date separators that are neither today nor yesterday, with fixed Locale.ROOT month
    // names.
    val dateFormat = SimpleDateFormat("d MMM yyyy", Locale.ROOT)
    // Kept in selection order, so buildSelectedText lists messages in the order they were picked,
    // not by time.
    val selectedMessages = ArrayList<ChatMessage>()
    // Built on the first updateToolbar call, so the toolbar layout is inflated only once a
    // selection exists; each of its five buttons gets a listener that holds this controller.
    val toolbarView by lazy {
        val toolbar = activity.inflate(R.layout.chat_selection_toolbar)
        val back = toolbar.findViewById<View>(R.id.back)
        back.setOnClickListener(PanelClickListener(this))

        val delete = toolbar.findViewById<View>(R.id.delete)
        delete.setOnClickListener(DeleteClickListener(this))

        val copy = toolbar.findViewById<View>(R.id.copy)
        copy.setOnClickListener(CopyClickListener(this))

        val share = toolbar.findViewById<View>(R.id.share)
        share.setOnClickListener(ShareClickListener(this))

        val info = toolbar.findViewById<View>(R.id.info)
        info.setOnClickListener(InfoClickListener(this))

        toolbar
    }
    @JvmField var pendingTask: Runnable? = null
    // Reset to 0 by clearMessages and raised by one after each stored send, but only while it is
    // not negative.
    @JvmField var lastActionTime = 0L
    var selectedMessage: ChatMessage? = null
    lateinit var scrollListener: ChatScrollListener

    // Stops updateToolbar from adding toolbarView to the overlay again while it is already shown.
    var toolbarShown = false
    init {
        view = activity.inflate(R.layout.user_chat)
        chatRepository = ChatRepository(activity.application, activity.mainHandler)
        // reverseLayout is true, so position 0 sits at the bottom and items.add(0, …) makes a new
        // message appear there.
        val manager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, true)
        view.user_recycler_view.layoutManager = manager
        view.user_recycler_view.adapter = adapter
        val spaceOffset = DpUtils.dpToPx(4)
        // Items are spaced 4 dp at the start and end and 2 dp at the top and bottom, so
        // neighbouring rows end up 4 dp apart.
        val spacingDecoration = SpacingItemDecoration(spaceOffset, spaceOffset / 2, spaceOffset, spaceOffset / 2)
        view.user_recycler_view.addItemDecoration(spacingDecoration)
        val massageInput = view.findViewById<AppCompatEditText>(R.id.massage_input)
        val sendButton = view.findViewById<AppCompatImageButton>(R.id.action_send)
        sendButton?.setOnClickListener(SendClickListener(massageInput, this))
        // Set when the controller is built, so no typing event goes out in the first 3 seconds
        // after that, even for the first keystroke.
        var typingSentAt = System.currentTimeMillis()
        massageInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Text changes while the controller is not connected send nothing and do not move
                // typingSentAt.
                if (chatViewController.connected) {
                    val now = System.currentTimeMillis()
                    // typing events are sent at most every 3 seconds
                    if (now - typingSentAt > 3000L) {
                        typingSentAt = System.currentTimeMillis()
                        // Example: edits at 1 s, 2.5 s and 4 s after the last event send only one
                        // event, at 4 s, which then restarts the 3-second window.
                        chatViewController.sendChatEvent(currentUser, "CHAT_TYPING", HashMap())
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        val backButton = view.findViewById<ImageButton>(R.id.back)
        backButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                activity.hideKeyboard()
                view.findViewById<AppCompatEditText>(R.id.massage_input).clearFocus()
                // Hiding the keyboard and clearing focus happen on every press; the chat view is
                // only removed while selecting is true.
                if (selecting) {
                    clearMessages()
                }
            }
        })
        val menuButton = view.findViewById<ImageButton>(R.id.menu)
        menuButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val anchor = view.findViewById<ImageButton>(R.id.menu)
                // The dismiss action has to exist before the window it closes, because the window
                // is built from the options view that holds the action; the holder is filled in
                // just after.
                val popupWindowRef = Ref.ObjectRef<PopupWindow>()
                val optionsView = ContactListViews.buildOptionsView(
                    activity,
                    listOf(
                        ContactListViews.OptionItem(
                            null,
                            R.string.clear_chat,
                            ClearChatMenuAction(this@ChatViewController)
                        )
                    ),
                    DismissPopupAction(popupWindowRef)
                )
                val window = PopupWindow(
                    optionsView,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    true
                )
                window.setBackgroundDrawable(
                    RangeUtils.getDrawable(activity,
                        R.drawable.dialog_curved_bg
                    )
                )
                popupWindowRef.element = window
                // The popup width falls back to 0 only when contentView is null.
                val popupWidth = window.contentView?.width ?: 0
                val locations = IntArray(2)
                anchor.getLocationOnScreen(locations)
                // x puts the popup's right edge 8 dp left of the anchor's right edge; y puts its
                // top 8 dp below the anchor's bottom.
                popupWindowRef.element.showAtLocation(
                    anchor,
                    Gravity.NO_GRAVITY,
                    locations[0] + anchor.width - (popupWidth + DpUtils.dpToPx(8)),
                    locations[1] + anchor.height + DpUtils.dpToPx(8)
                )
            }
        })

        // When the scroll listener asks for more rows, the loading work is posted to the main
        // handler as PanelRunnable kind 1 instead of running inside the scroll callback.
        scrollListener = object : ChatScrollListener(manager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, recyclerView: RecyclerView) {
                handler.post(PanelRunnable(this@ChatViewController, 1))
            }
        }
        view.user_recycler_view.addOnScrollListener(scrollListener)
    }

    // Called on every bind, so recycled rows get their background, listeners and time label set
    // again for the current message.
    fun bindMessageItem(itemView: View, message: ChatMessage) {
        // The highlight is set from selectedMessages on each bind, so a recycled view never keeps
        // another message's highlight.
        itemView.setBackgroundColor(if (selectedMessages.contains(message)) RangeUtils.getColor(activity, R.color.white_black_shade_2) else Color.TRANSPARENT)
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A tap only toggles a message when a selection already exists; with nothing
                // selected it does nothing.
                if (selectedMessages.isNotEmpty()) {
                    if (selectedMessages.contains(message)) {
                        itemView.setBackgroundColor(Color.TRANSPARENT)
                        selectedMessages.remove(message)
                    } else {
                        itemView.setBackgroundColor(RangeUtils.getColor(activity, R.color.white_black_shade_2))
                        selectedMessages.add(message)
                    }
                    updateToolbar(selectedMessages.size)
                }
            }
        })
        itemView.setOnLongClickListener {
            // A long press starts a selection; once one exists it acts like a tap and toggles this
            // message.
            if (selectedMessages.isEmpty()) {
                itemView.setBackgroundColor(RangeUtils.getColor(activity, R.color.white_black_shade_2))
                selectedMessages.add(message)
                updateToolbar(selectedMessages.size)
            } else {
                itemView.performClick()
            }
            // Returning true consumes the long press, so no ordinary click follows it.
            true
        }
        val calendar = Calendar.getInstance(Locale.ENGLISH)
        // Only the remainder within one day is kept, so the label depends on that remainder alone:
        // any timestamp of several whole days plus 3,600,000 ms gets the same label as 3,600,000.
        val timeStamp = message.timestamp % 86400000L
        val timeText = itemView.findViewById<TextView>(R.id.time)
        calendar.timeInMillis = timeStamp
        timeText.text = DateFormat.format("hh:mm a", calendar).toString()
        if (message.type == 0) {
            val textView = itemView.findViewById<View>(R.id.item_text).findViewById<TextView>(R.id.item_text)
            textView.text = message.text
            // Appending the transparent suffix after setting the text leaves space at the end for
            // the time label.
            textView.append(timeSuffix)
            // Linkify runs after the suffix is appended, so the links cover the whole displayed
            // text.
            Linkify.addLinks(textView, Linkify.ALL)
        }
        if (message.type != 0) {
            // Other types (1 is a voice message) have no player here: the text bubble shows their
            // label, or the text they carry.
            val textView = itemView.findViewById<TextView>(R.id.item_text)
            textView.text = if (message.type == 1) activity.getString(R.string.voice_message) else message.text
            textView.append(timeSuffix)
        }
    }

    // With exactly one message selected, only its raw text is returned. With more, each message
    // becomes "(HH:mm, d MMM yyyy) name: text" followed by a blank line, and an author that
    // findUser does not resolve gives an empty name. With none selected, the result is an empty
    // string.
    fun buildSelectedText(): String {
        val textBuilder = StringBuilder()
        @SuppressLint("SimpleDateFormat")
        val dateFormat = SimpleDateFormat("HH:mm, d MMM yyyy", Locale.ROOT)
        if (selectedMessages.size == 1) {
            textBuilder.append(selectedMessages.first().text)
        } else {
            for (selectedMessage in selectedMessages) {
                val user = chatViewController.findUser(selectedMessage.author)
                textBuilder.append("(${dateFormat.format(selectedMessage.timestamp)}) ${user?.name ?: ""}: ${selectedMessage.text}")
                textBuilder.append("\n\n")
            }
        }
        return textBuilder.toString()
    }

    // notifyDataSetChanged rebinds every row, so bindMessageItem clears all highlights;
    // updateToolbar(0) hides the toolbar.
    fun clearSelection() {
        selectedMessages.clear()
        updateToolbar(0)
        adapter.notifyDataSetChanged()
    }

    // Resets the list and the paging counter before sliding the chat view out of container.
    fun clearMessages() {
        lastActionTime = 0L
        items.clear()
        adapter.notifyDataSetChanged()
        ViewAnimations.slideOutAndRemove(container, view)
        selecting = false
    }

    // A size of 0 hides the toolbar; any other size updates the counter and shows the toolbar if
    // it is hidden.
    fun updateToolbar(size: Int) {
        if (size == 0) {
            toolbarShown = false
            ViewAnimations.slideOutAndRemove(view.findViewById<FrameLayout>(R.id.toolbar_overlay), toolbarView)
        } else {
            toolbarView.findViewById<TextView>(R.id.counter).text = size.toString()
            if (!toolbarShown) {
                toolbarShown = true
                ViewAnimations.fadeSlideIn(view.findViewById<FrameLayout>(R.id.toolbar_overlay), toolbarView, 200L, null)
            }
            // selectedMessage is set only when exactly one message is selected, it is outgoing,
            // and the conversation is pinned.
            if (size == 1) {
                val message = selectedMessages.first()
                if (!message.incoming && currentUser.pinned) {
                    selectedMessage = message
                }
            }
        }
    }

    // Times that are not positive, or later than now, give "in Future". Examples: a diff of
    // 150,000 ms gives "2 minutes ago", 3,200,000 ms (between 50 and 60 minutes) gives "an hour
    // ago", and 7,200,000 ms gives "2 hours ago".
    private fun Long.humanReadableTime(): String {
        val now = TimeUtils.currentTimeMillis()
        val diff = now - this
        return if (this <= now && this > 0L) {
            when {
                diff < 60000L -> "just now"
                diff < 120000L -> "a minute ago"
                diff < 3000000L -> "${diff / 60000L} minutes ago"
                diff < 3600000L -> "an hour ago"
                diff < 86400000L -> "${diff / 3600000L} hours ago"
                diff < 172800000L -> "yesterday"
                diff < 604800000L -> "a week ago"
                diff < 2419200000L -> "${diff / 604800000L} weeks ago"
                diff < 2592000000L -> "a month ago"
                else -> "${diff / 2592000000L} months ago"
            }
        } else {
            "in Future"
        }
    }

    // The message is shown before it is stored; the event is sent, and the contact list's last
    // message updated, only inside the repository callback.
    fun sendMessage(text: String) {
        val message = ChatMessage(text = text, author = currentUser.userId, incoming = false)
        items.add(0, message)
        adapter.notifyItemInserted(0)
        chatRepository.updateItems(message) {
            // Stored: the list, told of the row when it was added, scrolls to it; older pages start one further.
            if (lastActionTime >= 0) lastActionTime++
            view.user_recycler_view.scrollToPosition(0)
            chatViewController.storeNewMessage(currentUser)
            // group conversations are sent without a single receiver
            val receiver = if (currentUser.pinned) null else currentUser
            val logItems = HashMap<String, Any>()
            // The text is sent as UTF-8 bytes in Base64; NO_WRAP keeps the payload on one line, so
            // "hi" becomes "aGk=".
            val payLoad = Base64.encodeToString(text.toByteArray(charset = Charsets.UTF_8), Base64.NO_WRAP)
            logItems["KEY_CHAT_PAYLOAD"] = payLoad
            logItems["KEY_CHAT_MESSAGE_TYPE"] = message.type
            logItems["KEY_CHAT_MESSAGE_ID"] = message.id
            logItems["KEY_CHAT_FOR_GROUP"] = receiver == null
            if (receiver == null) {
                // For a group, the conversation is identified by currentUser.userId, because there
                // is no single receiver.
                logItems["KEY_CHAT_FOR_CONVERSATION_ID"] = currentUser.userId
            }
            chatViewController.sendChatEvent(receiver, "CHAT_NEW", logItems)
            chatViewController.updateLastMessage(currentUser, message)
        }
    }

    // Reads the stored unseen ids for this user. If there are any, it resets the unread count,
    // deletes those ids and sends them in one CHAT_SEEN event; an empty result sends nothing.
    fun markMessagesSeen() {
        chatRepository.queryIds(currentUser.userId) {
            if (it.isNotEmpty()) {
                chatViewController.updateUnreadCount(currentUser, 0)
                chatRepository.deleteByKey(currentUser.userId)
                val seenIds = buildString {
                    for (id in it) {
                        append(id)
                        append(",")
                    }
                }

                // Example: ids 5 and 7 build "5,7," and the trailing comma is dropped, giving
                // "5,7".
                chatViewController.sendChatEvent(currentUser, "CHAT_SEEN", mapOf("KEY_CHAT_MESSAGE_ID" to seenIds.removeSuffix(",")))
            }
        }
    }

    // Updates only the first item with a matching id; if no item matches, nothing happens.
    fun updateMessageStatus(messageId: Long, status: Int) {
        for ((i, item) in items.withIndex()) {
            if (item is ChatMessage) {
                if (item.id == messageId) {
                    // check throws IllegalStateException when the matching message is incoming.
                    check(!item.incoming)//can't update incoming message
                    item.status = status
                    // The (0, status) payload makes the payload onBindViewHolder redraw only the
                    // status icon, not the whole row.
                    adapter.notifyItemChanged(i, 0 to status)
                    break
                }
            }
        }
    }


    fun updateOnlineStatus() {
        // Returns without doing anything until currentUser is set, so it can be called before a
        // conversation is opened.
        val user = if (this::currentUser.isInitialized) currentUser else null
        if (user == null) {
            return
        }
        // Online takes precedence; a lastOnline of -1 means no known last-seen time, so plain
        // offline is shown.
        val onlineStatus: String = if (chatViewController.isUserOnline(user)) {
            activity.getString(R.string.online)
        } else if (user.lastOnline != -1L) {
            "${activity.getString(R.string.last_seen)} ${user.lastOnline.humanReadableTime()}"
        } else {
            activity.getString(R.string.offline)
        }
        view.findViewById<TextView>(R.id.online_status).text = onlineStatus
    }

    fun setTyping(isTyping: Boolean) {
        if (isTyping) {
            view.findViewById<TextView>(R.id.online_status).text = activity.getString(R.string.typing)
            // Shows the typing label and posts a call to updateOnlineStatus for 4000 ms later,
            // which puts the presence text back.
            handler.postDelayed(ConditionalRunnable(false) {
                updateOnlineStatus()
            }, 4000)
        } else {
            updateOnlineStatus()
        }
    }

    inner class DateViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val dateView = view.findViewById<TextView>(R.id.date)
    }

    inner class IncomingViewHolder(val root: View) : RecyclerView.ViewHolder(root) {
        val nameView = root.findViewById<TextView>(R.id.user_name)

    }

    inner class OutgoingViewHolder(val root: View) : RecyclerView.ViewHolder(root) {
        /**
         * Status 0 shows the send icon, 1 a check mark in the default shade, and 2 a check mark in
         * the seen color; any other value throws.
         */
        fun setStatus(status: Int) {
            val icon: Int
            val color: Int
            when (status) {
                0 -> {
                    icon = R.drawable.ic_msg_send
                    color = R.color.black_white_shade_1
                }
                1 -> {
                    icon = R.drawable.ic_right_check
                    color = R.color.black_white_shade_1
                }
                2 -> {
                    icon = R.drawable.ic_right_check
                    color = R.color.message_seen
                }
                else -> throw IllegalStateException()
            }
            root.findViewById<ImageView>(R.id.message_status).apply {
                setImageResource(icon)
                setColorFilter(RangeUtils.getColor(activity, color))
            }
        }

    }

    inner class MessageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            return items.size
        }

        override fun getItemViewType(position: Int): Int {
            val item = items[position]
            return when (item) {
                is ChatMessage -> {
                    // incoming messages get positive view types, outgoing ones negative
                    val type = 0 // every message type is drawn in the text bubble (see bindMessageItem)
                    // Incoming messages get LEFT_TEXT (100) and outgoing ones RIGHT_TEXT (-100),
                    // which match the companion constants.
                    val viewType = if (item.incoming) type + 100 else -(type + 100)
                    viewType
                }
                is Date -> {
                    // A Date maps to DATE_SEPARATOR and a HistoryPage.DateHeader to
                    // DIVIDER_HEADER, which match the companion constants.
                    0
                }
                is HistoryPage.DateHeader -> {
                    1
                }
                else -> {
                    throw IllegalStateException()
                }
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            // Because the layout is reversed, position + 1 is the older entry drawn just above
            // this one.
            val nextMessage = items.getOrNull(position + 1)
            when (getItemViewType(position)) {
                LEFT_TEXT -> {
                    holder as IncomingViewHolder
                    item as ChatMessage
                    // The tailed bubble is used when the row above is not a message from the same
                    // side and author, so the oldest message in each run gets the tail.
                    val sameUser = nextMessage is ChatMessage && (nextMessage.incoming == item.incoming && nextMessage.author == item.author)
                    val drawable = if (sameUser) {
                        R.drawable.bubble_left
                    } else {
                        R.drawable.bubble_left_tail
                    }
                    holder.root.findViewById<LinearLayoutCompat>(R.id.bubble_container).setBackgroundResource(drawable)
                    // Sender names are shown only in pinned conversations, where messages can come
                    // from several people.
                    holder.nameView.visibility = if (currentUser.pinned) View.VISIBLE else View.GONE
                    if (currentUser.pinned) {
                        holder.nameView.text = chatViewController.findUser(item.senderId)?.name
                    }
                    bindMessageItem(holder.root, item)
                }
                RIGHT_TEXT -> {
                    holder as OutgoingViewHolder
                    item as ChatMessage
                    // Outgoing rows compare only the incoming flag, since every outgoing message
                    // belongs to this device's user.
                    val sameUser = nextMessage is ChatMessage && nextMessage.incoming == item.incoming
                    val drawable = if (sameUser) {
                        R.drawable.bubble_right
                    } else {
                        R.drawable.bubble_right_tail
                    }
                    holder.root.findViewById<LinearLayoutCompat>(R.id.bubble_container).setBackgroundResource(drawable)
                    holder.setStatus(item.status)
                    bindMessageItem(holder.root, item)
                }
                DATE_SEPARATOR -> {
                    holder as DateViewHolder
                    item as Date
                    val dateText = when {
                        // Today and yesterday are shown as words; any other day uses the "d MMM
                        // yyyy" format.
                        android.text.format.DateUtils.isToday(item.time) -> {
                            activity.getString(R.string.today)
                        }
                        DateUtils.isYesterday(item.time) -> {
                            activity.getString(R.string.yesterday)
                        }
                        else -> {
                            dateFormat.format(item)
                        }
                    }
                    holder.dateView.text = dateText
                }
                // Divider rows get no data.
                DIVIDER_HEADER -> {

                }
                else -> {
                    throw IllegalStateException()
                }
            }
        }



        /**
         * With payloads, only (0, status) pairs on an outgoing message holder are applied, and any
         * other payload is skipped. With no payloads, it falls back to a full bind.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
            if (payloads.isNotEmpty()) {
                val item = items[position]
                for (payload in payloads) {
                    if (payload !is Pair<*, *>) continue
                    val value = payload.second
                    when (payload.first) {
                        0 -> {//status update for message
                            if (holder is OutgoingViewHolder && item is ChatMessage) {
                                value as Int
                                holder.setStatus(value)
                            }
                        }
                    }
                }
            } else {
                onBindViewHolder(holder, position)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                LEFT_TEXT -> {
                    val itemContainer = activity.inflate(R.layout.chat_item_text)
                    val root = activity.inflate(R.layout.chat_item_left, parent)
                    // Each side layout wraps the shared chat_item_text content, so both left and
                    // right rows contain the item_text view that bindMessageItem fills.
                    root.findViewById<LinearLayoutCompat>(R.id.container).addView(itemContainer)
                    IncomingViewHolder(root)
                }
                RIGHT_TEXT -> {
                    val itemContainer = activity.inflate(R.layout.chat_item_text)
                    val root = activity.inflate(R.layout.chat_item_right, parent)
                    root.findViewById<LinearLayoutCompat>(R.id.container).addView(itemContainer)
                    OutgoingViewHolder(root)
                }
                DIVIDER_HEADER -> {
                    // Divider rows are inflated without being attached to parent; RecyclerView
                    // attaches them itself.
                    HistoryPage.DividerHolder(RecyclerLoadingBinding.inflate(activity.layoutInflater, parent, false))
                }
                DATE_SEPARATOR -> {
                    val dateView = activity.inflate(R.layout.chat_item_date, parent)
                    DateViewHolder(dateView)
                }
                else -> throw IllegalStateException()
            }
        }


    }

    companion object {
        /**
         * These values must match the numbers returned by getItemViewType, or onBindViewHolder and
         * onCreateViewHolder reach their throwing else branches.
         */
        private const val LEFT_TEXT = 100
        private const val RIGHT_TEXT = -100
        private const val DATE_SEPARATOR = 0
        private const val DIVIDER_HEADER = 1

        // invisible placeholder that keeps room for the time label at the end of the text
        val timeSuffix: Spannable = SpannableString("00:00am").apply {
            // One shared Spannable is appended to every message; it is drawn in transparent color,
            // so it takes up space but is never seen.
            setSpan(ForegroundColorSpan(Color.TRANSPARENT), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
    class SendClickListener(val input: AppCompatEditText, val controller: ChatViewController) : View.OnClickListener {
        override fun onClick(v: View) {
            // The text is trimmed before it is sent. Blank input leaves the field unchanged and
            // sends nothing; otherwise the field is cleared before sendMessage runs.
            val content = input.text.toString()
            val formattedContent = content.trim()
            if (!formattedContent.isBlank()) {
                input.setText("")
                controller.sendMessage(formattedContent)
            }
        }
    }

}
