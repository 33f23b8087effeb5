package com.zennolin.db.entity

import kotlin.random.Random

/**
 * One row of the chat database's `Message` table (ChatDB_Impl, MessageDaoImpl).
 *
 * conversationId is the id of the user the conversation is with, or of the group for a group
 * conversation; groupUserId is the member who sent a group message ("" otherwise). receive is
 * true for a message that came from a peer. status of a sent message: 0 stored, 1 delivered,
 * 2 seen; a received message goes from 0 (unread) to 2 (read). type 0 is a text message.
 * Every column is NOT NULL, so a null string given to the constructor is stored as "".
 */
class ChatMessage(
    id: Long = newId(),
    text: String? = "",
    dataId: String? = "",
    conversationId: String? = "",
    groupUserId: String? = "",
    receive: Boolean = false,
    type: Int = 0,
    status: Int = 0,
    timestamp: Long = System.currentTimeMillis()
) {
    @JvmField var id: Long = id
    @JvmField var text: String = text ?: ""
    @JvmField var dataId: String = dataId ?: ""
    @JvmField var conversationId: String = conversationId ?: ""
    @JvmField var groupUserId: String = groupUserId ?: ""
    @JvmField var receive: Boolean = receive
    @JvmField var type: Int = type
    @JvmField var status: Int = status
    @JvmField var timestamp: Long = timestamp

    /** A new message written on this device: author is the conversation it belongs to. */
    constructor(text: String, author: String, incoming: Boolean) :
            this(text = text, conversationId = author, receive = incoming)

    /** The conversation (user or group) the message belongs to. */
    val author: String
        get() = conversationId

    /** True for a message that came from a peer. */
    val incoming: Boolean
        get() = receive

    /** The group member who sent a received group message. */
    val senderId: String
        get() = groupUserId

    companion object {
        /**
         * Ids are the primary key on both ends (a peer stores a received message under the
         * sender's id), so a new message takes a random positive id rather than a counter.
         */
        @JvmStatic
        fun newId(): Long = Random.nextLong(1L, Long.MAX_VALUE)
    }
}
