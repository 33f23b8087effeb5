/*
 * Builds and runs one image load. A source set with fromUri, fromFile or the source field becomes
 * a cache key, and loadIntoView either hands the request to the module's dispatcher or, for a URL
 * with no usable cache file, runs a DownloadTask on the dispatcher's download executor. Requests
 * compare and hash by that key, so the dispatcher's pending set treats two requests for the same
 * source as one, and a repeated load only retargets the pending request's view. generateKey must
 * run before getCacheKey, getSizeKey, getCacheFile or equals, because they throw while the key is
 * empty.
 */
package request

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.ImageView
import app.image.BitmapConsumer
import app.image.Call
import app.image.ErrorAwareCallback
import app.image.ImageModule
import app.image.ProgressForwarder
import app.image.SubmitDecodeTask
import app.image.ViewDetachCanceller
import app.image.ViewDetachRemover
import kotlin.jvm.internal.Ref.ObjectRef
import java.io.File
import java.lang.ref.WeakReference
import java.net.URL
import format.ImageFormat
import download.DownloadTask
import cache.BitmapPools
import cache.MemoryCache

class ImageRequest
internal constructor(private val mod: ImageModule) {
    @JvmField val module = mod

    // Defaults to the context's external cache dir and falls back to the internal cacheDir when
    // that is null.
    private var cacheDir: File = mod.getOptions().context
            .let {
                it.externalCacheDir ?: it.cacheDir
            }
    @JvmField var imageType: ImageFormat = ImageFormat.UNKNOWN
    @JvmField var width = -1
    @JvmField var height = -1
    private var cacheKey: String = ""
    @JvmField var useMemoryCache = true
    @JvmField var placeholderResId: Int? = null
    @JvmField var errorResId: Int? = null
    @JvmField var useCachedFile: Boolean = false
    @JvmField var skipCache: Boolean = false
    @JvmField var targetView: WeakReference<ImageView>? = null
    @JvmField var call: Call? = null

    @JvmField var canceled: Boolean = false

    @JvmField var synchronous: Boolean = false
    @JvmField var transformation: BitmapConsumer? = null

    @JvmField var source: Any? = null

    fun getCacheFile(): File = File(cacheDir, getCacheKey())

    // The given file replaces cacheDir, so getCacheFile later returns a child of it named by the
    // key. It also sets useCachedFile, so loadIntoView checks for an existing file instead of
    // deleting it.
    fun setCacheFile(file: File): ImageRequest {
        this.useCachedFile = true
        this.cacheDir = file
        return this
    }

    /**
     * 设定占位图片
     */
    fun setPlaceholderResId(placeholder: Int): ImageRequest {
        this.placeholderResId = placeholder
        return this
    }


    @Throws(IllegalArgumentException::class)
    private fun generateKey() {
        // URL, Uri, File path and String all become the decimal hash of their text, so a String
        // source "a" gives "97". An Int source gives "D" plus the number, so 5 gives "D5".
        val key: String = when (source) {
            is URL -> source.toString().hashCode().toString()
            is Uri -> source.toString().hashCode().toString()
            is File -> (source as File).path.hashCode().toString()
            is String -> (source as String).hashCode().toString()
            is Int -> "D${source}"
            null -> throw IllegalArgumentException("must call method from().")
            else -> throw IllegalArgumentException(
                    "KeyGenerator only support [URL, Uri, String, File, Int].")
        }
        cacheKey = key
    }


    /**
     * 请使用此方法加载网络图片
     */
    fun loadIntoView(destView: ImageView, callback: ErrorAwareCallback? = null) {
        targetView = WeakReference(destView)

        generateKey()

        val dispatcher = mod.getDispatcher()
        val target = targetView?.get()
        if (target != null) {
            // A matching request is already pending: point it at this view.
            if (dispatcher.pendingRequests.contains(this)) {
                dispatcher.pendingRequests.forEach {
                    if (it == this) {
                        it.targetView = targetView
                    }
                }

            } else {
                // Begin a new request to download the bitmap.
                dispatcher.clearTarget(this)

                // The holder starts empty and is filled once the listener exists, because the
                // listener takes the holder as a constructor argument.
                val listenerHolder = ObjectRef<View.OnAttachStateChangeListener>()
                val detachRemover = ViewDetachRemover(this, dispatcher, listenerHolder)
                listenerHolder.element = detachRemover
                target.addOnAttachStateChangeListener(detachRemover)

                //only cache url source.
                var hitCache: Boolean = false
                if (source is URL) {
                    val cacheFile = getCacheFile()
                    // Without useCachedFile, an earlier download at the cache path is deleted so
                    // the URL is fetched again. A failed delete is only printed.
                    if (!useCachedFile) {//如果不使用缓存就删除
                        try {
                            cacheFile.delete()
                        } catch(e: Throwable) {
                            e.printStackTrace()
                        }
                    } else {
                        hitCache = cacheFile.isFile && cacheFile.exists()
                    }
                }

                // Non-URL sources, and URLs whose cache file already exists, go to the
                // dispatcher's load queue. Only uncached URLs are downloaded.
                if (source !is URL || hitCache) {
                    dispatcher.enqueueLoad(this, callback)
                } else {
                    val forwarder = ProgressForwarder(callback, dispatcher, this)
                    val config = dispatcher.config

                    config.prepare()
                    // The shared MemoryCache is created lazily, the first time a download is
                    // needed, with arguments 4194304 (4*1024*1024) and 2.
                    if (BitmapPools.instance == null) {
                        BitmapPools.instance = MemoryCache(4 * 1024 * 1024, 2)
                    }
                    val task = DownloadTask(BitmapPools.instance!!, source as URL, getCacheFile(), forwarder)
                    // Keeping the task here lets cancel() stop the download.
                    call = task

                    dispatcher.downloadExecutor.execute(task)
                }
            }
        }
    }

    fun loadIntoViewInternal(skip: Int, view: ImageView, callback: ErrorAwareCallback? = null) {

        // A skip of 0 takes the plain path. Any other value marks the request synchronous, tries
        // the memory cache, and otherwise defers a SubmitDecodeTask carrying skip until the
        // dispatcher's layout wait.
        if (skip == 0) {
            loadIntoView(view, callback)
            return
        }
        targetView = WeakReference(view)

        synchronous = true
        generateKey()

        val dispatcher = mod.getDispatcher()
        if (dispatcher.pendingRequests.contains(this)) {
            dispatcher.pendingRequests.forEach {
                if (it == this) {
                    it.targetView = targetView
                }
            }

        } else {
            // The lookup uses the size key, so the same source at different sizes gives separate
            // entries.
            val bitmap = dispatcher.getMemoryCache().get(getSizeKey()) as Bitmap?
            if (bitmap != null) {
                dispatcher.deliverBitmap(this, bitmap, false)
            } else {
                // Begin a new request to download the bitmap.
                dispatcher.clearTarget(this)

                val cancellerHolder = ObjectRef<View.OnAttachStateChangeListener>()
                val viewDetachCanceller = ViewDetachCanceller(this, dispatcher, cancellerHolder)
                cancellerHolder.element = viewDetachCanceller
                targetView?.get()?.addOnAttachStateChangeListener(viewDetachCanceller)

                dispatcher.waitForLayout(
                        this,
                        SubmitDecodeTask(
                                this,
                                dispatcher,
                                callback,
                                skip
                        )
                )

            }
        }
    }

    fun getCacheKey(): String {
        if (cacheKey.isEmpty()) {
            // An empty key means generateKey has not run yet.
            throw IllegalAccessError("key is empty.")
        }
        return cacheKey
    }


    fun setTransformation(imageTransform: BitmapConsumer?): ImageRequest {
        transformation = imageTransform
        return this
    }

    fun getSizeKey(): String {
        // The parts are joined without separators. Key "97" at 100x50 gives "9710050", and the
        // defaults give "97-1-1".
        return getCacheKey() + width + height
    }

    // Clearing the weak reference leaves the view unreachable from this request, even if a load is
    // still running.
    fun cancel() {
        canceled = true
        if (call != null) {
            call?.cancel()
        }
        targetView?.clear()
    }

    fun getTempFile(): File {
        // The temp file sits beside the cache file under the same key with a ".t" suffix. mkdirs
        // ensures the directory exists before anything is written there.
        cacheDir.mkdirs()
        return File(cacheDir, "${getCacheKey()}.t")
    }

    fun fromUri(uri: Uri): ImageRequest {
        source = uri
        return this
    }

    fun fromFile(file: File): ImageRequest {
        source = file
        return this
    }


    fun getResolvedSource(): Any? {
        // URL sources resolve to their local cache file. Every other source is returned as set.
        return when (source) {
            is URL -> getCacheFile()
            else   -> source
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Subclasses never compare equal because the class must match exactly. If either key is
        // still empty, getCacheKey throws instead of returning false.
        if (other?.javaClass != ImageRequest::class.java) return false

        val request = other as ImageRequest
        if (getCacheKey() != request.getCacheKey()) return false

        return true
    }

    override fun hashCode(): Int {
        return getCacheKey().hashCode()
    }
}
