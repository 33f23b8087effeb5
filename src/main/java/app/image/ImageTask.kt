/*
 * Loads an image request in two phases, chosen by which constructor built the task. Phase 0 opens
 * the request's resolved source as a stream, detects its image type and stores it in
 * request.imageType. It then posts a phase 1 task to the config's handler. Phase 1 reads that type
 * and either hands the request to ImageDispatcher.submitDownload or, for a File source with a live
 * target view, builds a GifImage and attaches it to that view. The config's type detector is
 * created on first use and then reused by later tasks.
 */
package app.image

import android.net.Uri
import android.util.Log
import android.widget.ImageView
import com.sybelio.image.gif.GifImage
import request.ImageRequest
import format.ImageFormat
import imagetype.ImageTypeDetector
import logging.tag
import java.io.ByteArrayInputStream
import java.io.File
import widget.GifView

class ImageTask : Runnable {

    /**
     * 0 means the detection phase, set by the first constructor, and 1 means the dispatch phase,
     * set by the second.
     */
    val kind: Int
    val loader: ImageDispatcher
    val request: ImageRequest
    val callback: ErrorAwareCallback?

    constructor(imageLoader: ImageDispatcher, request: ImageRequest, callback: ErrorAwareCallback?) {
        kind = 0
        loader = imageLoader
        this.request = request
        this.callback = callback
    }

    /**
     * Only the parameter order tells this constructor apart from the first; phase 0 calls it to
     * queue phase 1.
     */
    constructor(request: ImageRequest, loader: ImageDispatcher, callback: ErrorAwareCallback?) {
        kind = 1
        this.loader = loader
        this.request = request
        this.callback = callback
    }

    override fun run() {
        when (kind) {
            0 -> {
                try {
                    // An unsupported source type throws, and the catch below reports it to the
                    // callback.
                    val stream = when (val src = request.getResolvedSource()) {
                        is File -> java.io.FileInputStream(src)
                        is Int -> loader.config.context.resources.openRawResource(src)
                        is ByteArray -> ByteArrayInputStream(src)
                        is Uri -> loader.config.context.contentResolver.openInputStream(src)
                        else -> throw IllegalArgumentException("source type not supported.")
                    }

                    // openInputStream may return null; imageType then stays as it was, and phase 1
                    // is still posted.
                    if (stream == null) {
                        Log.v(loader.tag(), "knowImageType() -> inputStream is Null")
                    } else {
                        stream.use {
                            // A failed detection sets UNKNOWN rather than aborting, and use closes
                            // the stream either way.
                            request.imageType = try {
                                val config = loader.config
                                // The type detector is created lazily on first use
                                if (config.imageTypeDetector == null) {
                                    config.imageTypeDetector = ImageTypeDetector()
                                }
                                config.imageTypeDetector!!.detect(stream)
                            } catch (e: Throwable) {
                                ImageFormat.UNKNOWN
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Phase 1 is still posted after an error.
                    callback?.onError(e)
                    e.printStackTrace()
                }

                loader.config.handler.post(ImageTask(request, loader, callback))
            }
            else -> {
                val sc = request.targetView?.get()?.scaleType
                // If the view is gone, sc is null, so skipCache becomes false.
                request.skipCache = sc == ImageView.ScaleType.CENTER_CROP
                val forwardingCallback = CallbackForwarder(callback, request, loader)

                // Only the first image format (GIF) on a non-synchronous request takes the GIF path
                if (request.imageType.ordinal != 0 || request.synchronous) {
                    ImageDispatcher.submitDownload(loader, request, forwardingCallback)
                    return
                }

                val source = request.getResolvedSource()
                // A GIF source that is not a File takes the regular load path instead.
                if (source !is File) {
                    ImageDispatcher.submitDownload(loader, request, forwardingCallback)
                    return
                }

                // If the target view has been collected, nothing is loaded.
                val targetView = request.targetView?.get() ?: return
                val g = GifImage(loader.config.gifDecoder.value.host, source, targetView)

                if (targetView is GifView) {
                    targetView.gifImage = g
                }
                // Any view gets the click listener, but only a GifView also keeps the image.
                targetView.setOnClickListener(GifClickListener(g))
            }
        }
    }
}
