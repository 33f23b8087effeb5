@file:JvmName("PageExtensions")
package app.transfer2

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.text.onLongClick
import com.google.android.gms.internal.ads.RangeUtils
import ui.util.DialogFactory

// Context and view helpers under the names the media pages (Apps, Photos, Videos, Audio) call them.

/** A dimension resource in pixels, as a float (corner radii of thumbnails). */
fun Context.dimenFloat(dimen: Int): Float = RangeUtils.dimension(this, dimen)

/** A colour resource as an ARGB int. */
fun Context.resolveColor(color: Int): Int = RangeUtils.getColor(this, color)

/** Inflates a layout without a parent (the caller sets the layout params). */
fun Context.inflate(layout: Int): View = RangeUtils.inflate(this, layout, null, false, 6)

/** A short toast. */
fun Context.toast(message: String) = RangeUtils.toast(this, message)

/** The file path behind a media Uri, null when it cannot be found. */
fun Context.resolvePath(uri: Uri): String? = DialogFactory.getFilePathFromUri(this, uri)

/** A dialog with a title and one row per entry; tapping a row runs its action and closes it. */
fun Context.showList(title: String, entries: List<Pair<String, () -> Unit>>): AlertDialog =
    DialogFactory.showOptionsDialog(this, title, entries)

/** Long press runs [action]; a Boolean result says whether it was consumed (true otherwise). */
fun View.setOnLongClick(action: (View) -> Any?) = onLongClick(action)

/**
 * A transfer source under the argument names the photos page gives (Kotlin cannot pass named
 * arguments to the Java constructor).
 */
fun TransferSource(id: Long, title: String, uri: Any, sizeInBytes: Long): app.transfer.TransferSource =
    app.transfer.TransferSource(id, title, uri, sizeInBytes)

/**
 * The album (bucket) a photo comes from. It travels in mimeType, where the audio and videos pages
 * put the folder of a track or video.
 */
var app.transfer.TransferSource.albumName: String?
    get() = mimeType
    set(value) {
        mimeType = value
    }
