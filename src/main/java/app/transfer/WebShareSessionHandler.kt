package app.transfer

import android.content.Context
import android.os.Handler
import app.ui.JsonBuilder
import com.zennolin.HttpServer
import com.zennolin.MainActivity
import com.zennolin.db.entity.TransferItem
import java.io.File
import java.io.FilterInputStream
import java.io.IOException
import java.io.InputStream
import java.net.URLEncoder
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The host's session server (port [PORT]): every client that joins the hotspot first posts its
 * profile to /info, then long-polls /shareInfo for what is offered and pulls the files with
 * /download; in move mode it pushes files with /uploadInfo and /upload, in clone mode ("1") it
 * pulls the clone files one by one with /clone. Every request names its sender in `skp-user-id`.
 *
 * The collections below are changed under the lock of this object (see UserUpdateRunnable).
 */
class WebShareSessionHandler(
    hostname: String?,
    val activity: MainActivity,
    val handler: Handler,
    port: Int = PORT
) : HttpServer(hostname, port) {

    companion object {
        /** The port the host listens on; tests may set another one before the server is built. */
        @JvmField
        var PORT = 8108

        /** How long one /shareInfo poll is held open when nothing is queued (below the client's 20 s read timeout). */
        @JvmField
        var POLL_TIMEOUT_MS = 15_000L

        /** A client that has sent no request for this long has left the session. */
        @JvmField
        var LEAVE_TIMEOUT_MS = 45_000L

        const val USER_HEADER = "skp-user-id"
        const val MIME_BINARY = "application/octet-stream"
        const val MIME_TEXT = "text/plain"

        /** The `t:<type>;<data>` record the client's parseTaggedRecords reads. */
        fun record(type: String, data: String) = "t:$type;$data"

        fun linesOf(map: Map<*, *>) = map.entries.joinToString("\n") { "${it.key}:${it.value}" }

        fun parseLines(text: String): HashMap<String, String> {
            val map = HashMap<String, String>()
            for (line in text.split("\n")) {
                val i = line.indexOf(':')
                if (i > 0) map[line.substring(0, i)] = line.substring(i + 1)
            }
            return map
        }

        fun parseRecords(text: String): List<Pair<String, String>> =
            text.split("\n\n").mapNotNull { rec ->
                val i = rec.indexOf(';')
                if (!rec.startsWith("t:") || i < 0) null else Pair(rec.substring(2, i), rec.substring(i + 1))
            }
    }

    /** The connect type of the session: "0" transfer, "1" phone clone, "2" PC browser. */
    @JvmField
    var mode: String = "0"

    /** Run on the handler when the server stops. */
    @JvmField
    var onClose: Runnable? = null

    /** Per user id: the items to resume, by item id (TransferItem). */
    @JvmField
    val pendingItems = HashMap<String, HashMap<Long, Any>>()

    /** Per user id: records waiting for the next /shareInfo poll. */
    @JvmField
    val sessionMessages = HashMap<String, LinkedBlockingQueue<String>>()

    /** User ids removed by the host; their requests are refused until they join again. */
    @JvmField
    val removedSessions = HashSet<String>()

    /** The users that joined with /info, by id. */
    val sessions = LinkedHashMap<String, User>()

    /** Everything offered in this session, by source id. */
    val offered = LinkedHashMap<Long, TransferSource>()

    /** Per user id: the clone files still to hand out with /clone, each with its type and the name it is offered under. */
    val cloneQueues = HashMap<String, LinkedBlockingQueue<Triple<File, String, String>>>()

    /** Per user id: how many clone files of the current category were handed out, and its type. */
    private val cloneServed = HashMap<String, Pair<Int, String>>()

    private val lastSeen = HashMap<String, Long>()
    private val folderQueues = HashMap<String, ArrayDeque<File>>()

    private val watchdog = object : Runnable {
        override fun run() {
            dropIdleUsers()
            if (isAlive) handler.postDelayed(this, 5_000L)
        }
    }

    /** Starts listening unless already running. */
    fun ensureStarted() {
        if (isAlive) return
        start()
        handler.postDelayed(watchdog, 5_000L)
    }

    /**
     * Forgets every user and queued record of the last session and (re)starts listening. The offer
     * stays: a send offers its items before the hotspot is up, and the hotspot's start clears the
     * session.
     */
    fun clearSession() {
        synchronized(this) {
            sessions.clear()
            sessionMessages.clear()
            pendingItems.clear()
            removedSessions.clear()
            cloneQueues.clear()
            cloneServed.clear()
            lastSeen.clear()
            folderQueues.clear()
        }
        ensureStarted()
    }

    /** Offers a new selection: it replaces the earlier offer and goes to every user, present or later. */
    fun sendData(list: List<*>) {
        synchronized(this) { offered.clear() }
        offerFiles(list)
    }

    /** Adds sources to the offer and queues them for the users already connected. */
    fun offerFiles(list: List<*>) {
        val sources = list.filterIsInstance<TransferSource>()
        synchronized(this) {
            for (s in sources) offered[s.id] = s
            for (id in sessions.keys) queueSources(id, sources)
        }
        ensureStarted()
    }

    /** Queues a command record for one user's next /shareInfo poll; false when the user is not connected. */
    fun postMessage(userId: String, type: String, data: String): Boolean {
        synchronized(this) {
            val queue = sessionMessages[userId] ?: return false
            queue.add(record(type, data))
            return true
        }
    }

    override fun stop() {
        super.stop()
        handler.removeCallbacks(watchdog)
        handler.post { onClose?.run() }
    }

    // Caller holds the lock.
    private fun queueSources(userId: String, sources: Collection<TransferSource>) {
        if (mode == "1") {
            val queue = cloneQueues.getOrPut(userId) { LinkedBlockingQueue() }
            for (s in sources) {
                val root = s.source as? File ?: continue
                if (root.isDirectory) {
                    root.walkTopDown().filter { it.isFile }.forEach { queue.add(Triple(it, s.type, it.name)) }
                } else {
                    queue.add(Triple(root, s.type, s.name))
                }
            }
            return
        }
        val queue = sessionMessages.getOrPut(userId) { LinkedBlockingQueue() }
        for (s in sources) queue.add(record("file", s.toString()))
    }

    override fun serve(session: IHTTPSession): Response {
        // In PC mode ("2") a browser, which sends no user header, gets the page and its JSON routes.
        if (session.headers[USER_HEADER] == null && mode == "2") return try {
            browser(session)
        } catch (e: Throwable) {
            e.printStackTrace()
            newTextResponse(Response.Status.INTERNAL_ERROR, MIME_TEXT, e.toString())
        }
        val userId = session.headers[USER_HEADER]
            ?: return newTextResponse(Response.Status.BAD_REQUEST, MIME_TEXT, "missing $USER_HEADER")
        return try {
            when (session.uri) {
                "/info" -> info(session, userId)
                else -> {
                    val user = synchronized(this) {
                        if (userId in removedSessions) null else sessions[userId]?.also { lastSeen[userId] = System.currentTimeMillis() }
                    } ?: return if (session.uri == "/shareInfo" && synchronized(this) { userId in removedSessions }) {
                        // A removed user's poll is told that the host took it out of the session.
                        newTextResponse(Response.Status.OK, MIME_TEXT, record("out", ""))
                    } else newTextResponse(Response.Status.FORBIDDEN, MIME_TEXT, "not in session")
                    when (session.uri) {
                        "/shareInfo" -> shareInfo(userId)
                        "/download" -> download(session, userId)
                        "/upload" -> upload(session)
                        "/uploadInfo" -> uploadInfo(session, user)
                        "/clone" -> cloneNext(userId)
                        else -> newTextResponse(Response.Status.NOT_FOUND, MIME_TEXT, "not found")
                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            newTextResponse(Response.Status.INTERNAL_ERROR, MIME_TEXT, e.toString())
        }
    }

    /** Browsers seen in PC mode, by address; each is shown once in the bottom bar. */
    private val browsers = HashSet<String>()

    @Suppress("UNCHECKED_CAST")
    private fun json(block: Any): Response =
        newTextResponse(Response.Status.OK, "application/json", JsonBuilder().build(block as Function1<JsonBuilder, Unit>).toString())

    /**
     * The browser side of PC mode: the page (assets/share-pc/index.html), this phone's profile, its
     * volumes and categories, the offered items, and each offered file by id.
     */
    private fun browser(session: IHTTPSession): Response {
        val address = session.remoteIpAddress ?: ""
        if (synchronized(this) { browsers.add(address) }) {
            handler.post(UserUpdateRunnable(activity, User("pc-$address", "PC"), 0))
        }
        return when (session.uri) {
            "/", "/index.html" -> {
                val page = activity.assets.open("share-pc/index.html").use { it.readBytes() }
                newTextResponse(Response.Status.OK, "text/html", String(page, Charsets.UTF_8))
            }
            "/api/profile" -> json(ProfileJsonBuilder(activity.myProfile(), kotlin.jvm.internal.Ref.ObjectRef<String>().apply { element = "/api/avatar" }))
            "/api/volumes" -> json(VolumeJsonBuilder(activity.getRepository() ?: index.FileIndex(ArrayList(), ArrayList())))
            "/api/download" -> json(DownloadJsonBuilder(synchronized(this) { offered.values.toList() }))
            "/api/avatar" -> {
                val file = activity.settings.profileImageFile
                if (!file.exists()) newTextResponse(Response.Status.NOT_FOUND, MIME_TEXT, "no picture")
                else newStreamResponse(Response.Status.OK, "image/jpeg", file.inputStream(), file.length(), null)
            }
            "/api/file" -> {
                val source = session.parms["id"]?.toLongOrNull()?.let { synchronized(this) { offered[it] } }
                    ?: return newTextResponse(Response.Status.NOT_FOUND, MIME_TEXT, "not offered")
                val response = newStreamResponse(Response.Status.OK, MIME_BINARY, progressStream(source.openStream(activity), source.id, source.size), source.size, null)
                response.addHeader("Content-Disposition", "attachment; filename=\"${source.name}\"")
                response
            }
            else -> newTextResponse(Response.Status.NOT_FOUND, MIME_TEXT, "not found")
        }
    }

    private fun readBody(session: IHTTPSession): String {
        val length = session.headers["content-length"]?.toIntOrNull() ?: 0
        val bytes = ByteArray(length)
        var read = 0
        while (read < length) {
            val n = session.inputStream.read(bytes, read, length - read)
            if (n < 0) break
            read += n
        }
        return String(bytes, 0, read, Charsets.UTF_8)
    }

    /** A user joins: its profile comes as headers and key:value body lines; the answer is the host's profile. */
    private fun info(session: IHTTPSession, userId: String): Response {
        val map = HashMap<String, String>(session.headers)
        map.putAll(parseLines(readBody(session)))
        map["user-id"] = userId
        val user = User.fromMap(map)
        synchronized(this) {
            removedSessions.remove(userId)
            val known = sessions.put(userId, user) != null
            lastSeen[userId] = System.currentTimeMillis()
            if (!known) {
                sessionMessages[userId] = LinkedBlockingQueue()
                queueSources(userId, offered.values)
            } else {
                // A poll of the user's earlier connection may still be held on the old queue: the
                // rejoin takes its records over to a new one, so the next poll gets what is sent now.
                sessionMessages[userId] = LinkedBlockingQueue<String>().also { sessionMessages[userId]?.drainTo(it) }
            }
        }
        handler.post(UserUpdateRunnable(activity, user, 0))
        return newTextResponse(Response.Status.OK, MIME_TEXT, linesOf(activity.myProfile().toMap()))
    }

    /** Long poll: answers at once with every queued record, or after [POLL_TIMEOUT_MS] with what came meanwhile. */
    private fun shareInfo(userId: String): Response {
        val queue = synchronized(this) { sessionMessages.getOrPut(userId) { LinkedBlockingQueue() } }
        val records = ArrayList<String>()
        val first = queue.poll(POLL_TIMEOUT_MS, TimeUnit.MILLISECONDS)
        if (first != null) {
            records.add(first)
            queue.drainTo(records)
        }
        return newTextResponse(Response.Status.OK, MIME_TEXT, records.joinToString("\n\n"))
    }

    /**
     * Streams an offered source or an item to resume. A folder is sent one file per request, the
     * relative path (starting with the folder's name) in the `path` header and `last-folder-item`
     * true on its last file.
     */
    private fun download(session: IHTTPSession, userId: String): Response {
        val id = session.parms["id"]?.toLongOrNull()
            ?: return newTextResponse(Response.Status.BAD_REQUEST, MIME_TEXT, "missing id")
        val resumeItem = synchronized(this) { pendingItems[userId]?.get(id) as? TransferItem }
        if (resumeItem != null) return downloadResumed(userId, resumeItem)
        val source = synchronized(this) { offered[id] }
            ?: return newTextResponse(Response.Status.NOT_FOUND, MIME_TEXT, "no such item")
        if (!source.isDirectory) {
            val stream = source.openStream(activity)
                ?: return newTextResponse(Response.Status.NOT_FOUND, MIME_TEXT, "cannot open")
            return fileResponse(id, stream, source.size, false, null, true, false)
        }
        val root = source.source as File
        val key = "$userId/$id"
        val (file, last) = synchronized(this) {
            val queue = folderQueues.getOrPut(key) { ArrayDeque(root.walkTopDown().filter { it.isFile }.toList()) }
            val next = queue.removeFirstOrNull()
            if (queue.isEmpty()) folderQueues.remove(key)
            Pair(next, queue.isEmpty())
        }
        if (file == null) return newTextResponse(Response.Status.NOT_FOUND, MIME_TEXT, "folder is empty")
        return fileResponse(id, file.inputStream(), file.length(), true, relativePath(root.path, file), last, false)
    }

    private fun downloadResumed(userId: String, item: TransferItem): Response {
        if (!item.directory) {
            val offset = item.partSizes?.firstOrNull()?.second ?: 0L
            val stream = item.openStream(activity)
                ?: return newTextResponse(Response.Status.NOT_FOUND, MIME_TEXT, "cannot open")
            skipFully(stream, offset)
            synchronized(this) { pendingItems[userId]?.remove(item.id) }
            return fileResponse(item.id, stream, item.size - offset, false, null, true, offset > 0)
        }
        val (next, last) = synchronized(this) {
            val key = "$userId/${item.id}/resume"
            if (!folderQueues.containsKey(key)) {
                folderQueues[key] = ArrayDeque()
                File(item.path).walkTopDown().filter { it.isFile }.forEach { item.pendingSources.add(it) }
            }
            val pair = item.nextPendingFile()
            val done = item.pendingSources.isEmpty()
            if (pair == null || done) {
                folderQueues.remove(key)
                pendingItems[userId]?.remove(item.id)
            }
            Pair(pair, done)
        }
        if (next == null) return newTextResponse(Response.Status.NOT_FOUND, MIME_TEXT, "nothing left")
        val file = next.first
        val offset = next.second?.second ?: 0L
        val stream = file.inputStream()
        skipFully(stream, offset)
        return fileResponse(item.id, stream, file.length() - offset, true, relativePath(item.path, file), last, offset > 0)
    }

    private fun relativePath(rootPath: String, file: File): String =
        file.path.removePrefix(rootPath.substringBeforeLast("/", rootPath) + "/")

    private fun skipFully(stream: InputStream, count: Long) {
        var left = count
        while (left > 0) {
            val n = stream.skip(left)
            if (n <= 0) {
                if (stream.read() < 0) throw IOException("source shorter than the resume offset")
                left--
            } else {
                left -= n
            }
        }
    }

    private fun fileResponse(id: Long, stream: InputStream, length: Long, folder: Boolean, path: String?, last: Boolean, resume: Boolean): Response {
        val response = newStreamResponse(Response.Status.OK, MIME_BINARY, progressStream(stream, id, length, last), length, null)
        response.addHeader("is-folder", folder.toString())
        response.addHeader("last-folder-item", last.toString())
        response.addHeader("is-resume", resume.toString())
        if (path != null) response.addHeader("path", URLEncoder.encode(path, "UTF-8"))
        return response
    }

    /** Receives one pushed file (move mode) into the item the client announced through /uploadInfo. */
    private fun upload(session: IHTTPSession): Response {
        val id = session.parms["id"]?.toLongOrNull()
            ?: return newTextResponse(Response.Status.BAD_REQUEST, MIME_TEXT, "missing id")
        val item = activity.findItem(id)
            ?: return newTextResponse(Response.Status.NOT_FOUND, MIME_TEXT, "no such item")
        val length = session.headers["content-length"]?.toLongOrNull() ?: -1L
        val append = session.headers["is-resume"] == "true"
        FileUtils.copyStreamTo(activity, session.inputStream, item, session.parms["path"], length, append) { partial, written, millis ->
            activity.notifyProgress(id, partial, written, millis, 0L)
            false
        }
        // The pushed file (of a folder, its last one) is stored: the row completes (TransferHost: a receive that went well).
        if (session.headers["last-folder-item"] != "false") activity.setSelected(id, false)
        return newTextResponse(Response.Status.OK, MIME_TEXT, "true")
    }

    /** The client announces what it will push: each record goes to the activity as a receive. */
    private fun uploadInfo(session: IHTTPSession, user: User): Response {
        val records = parseRecords(readBody(session))
        handler.post { for ((type, data) in records) activity.prepareReceive(type, data, user) }
        return newTextResponse(Response.Status.OK, MIME_TEXT, "true")
    }

    /** Hands out the next clone file of this user, with its name and folder in `file-name` and `file-path`. */
    private fun cloneNext(userId: String): Response {
        val listener = activity.cloneController
        val next = synchronized(this) { cloneQueues[userId]?.poll() }
        if (next == null) {
            // Asked past the last file of a category: it went across in full. Contacts (type 0)
            // end with the receiver's "contact_saved" instead.
            val ended = synchronized(this) { cloneServed.remove(userId) }
            if (ended != null && ended.second != "0") listener?.onFinish()
            return newTextResponse(Response.Status.NOT_FOUND, MIME_TEXT, "nothing to clone")
        }
        val file = next.first
        val index = synchronized(this) {
            // Each category counts from 1 (contacts never ask past their last file).
            val count = (cloneServed[userId]?.takeIf { it.second == next.second }?.first ?: 0) + 1
            cloneServed[userId] = Pair(count, next.second)
            count
        }
        listener?.onItemStart(index, TransferSource(index.toLong(), next.third, file, file.length(), false))
        val input = if (listener == null) file.inputStream() else ProgressStream(file.inputStream(), file.length()) { _, sent, _ ->
            listener.onProgress(index, sent, file.length())
        }
        val response = newStreamResponse(Response.Status.OK, MIME_BINARY, input, file.length(), null)
        response.addHeader("file-name", next.third)
        response.addHeader("file-path", "")
        return response
    }

    /** Users silent for [LEAVE_TIMEOUT_MS] have left; UserUpdateRunnable mode 1 takes them out of the session. */
    private fun dropIdleUsers() {
        val now = System.currentTimeMillis()
        val gone = synchronized(this) {
            val ids = lastSeen.filter { now - it.value > LEAVE_TIMEOUT_MS }.keys.toList()
            // A user the host already removed is forgotten without a second "left" update.
            ids.mapNotNull { lastSeen.remove(it); sessions.remove(it)?.takeIf { _ -> it !in removedSessions } }
        }
        for (user in gone) handler.post(UserUpdateRunnable(activity, user, 1))
    }

    /**
     * An offered item's bytes as they are served go to the item's progress; once all of them are
     * served (of a folder's [last] file), the item's row completes (TransferHost: a send that went well).
     */
    private fun progressStream(input: InputStream, id: Long, total: Long, last: Boolean = true) =
        ProgressStream(input, total) { partial, sent, elapsed ->
            activity.notifyProgress(id, partial, sent, elapsed, 0L)
            if (last && sent >= total) activity.setCancelled(id, false)
        }

    /**
     * Reports the bytes served for one item at most every 800 ms, and once more at its end: the
     * bytes since the last report, all sent, and the ms since the last report.
     */
    private class ProgressStream(input: InputStream, val total: Long, val report: (Int, Long, Long) -> Unit) : FilterInputStream(input) {
        var sent = 0L
        var partial = 0L
        var lastTime = System.currentTimeMillis()
        var ended = false

        override fun read(): Int {
            val b = super.read()
            count(if (b < 0) -1 else 1)
            return b
        }

        override fun read(b: ByteArray, off: Int, len: Int): Int {
            val n = super.read(b, off, len)
            count(n)
            return n
        }

        private fun count(n: Int) {
            if (n > 0) {
                sent += n
                partial += n
            }
            val now = System.currentTimeMillis()
            // The server stops reading at the Content-Length, so the end is "total reached" as well as EOF.
            val end = n < 0 || sent >= total
            if ((end && !ended) || now - lastTime > 800) {
                ended = ended || end
                // At least 1 ms: an end in the same millisecond as the last report divides by it.
                report(partial.toInt(), sent, maxOf(now - lastTime, 1L))
                partial = 0
                lastTime = now
            }
        }
    }
}
