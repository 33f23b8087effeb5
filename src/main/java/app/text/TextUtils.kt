@file:JvmName("TextUtils")
package app.text

import android.view.View
import ui.util.DpUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

// Small formatting and view helpers shared by the media tabs and the history page.

/** Density-independent pixels to screen pixels: `4.dp`, `4.dp()` and `dp(4)` are the same. */
val Int.dp: Int
    get() = DpUtils.dpToPx(this)

fun Int.dp(): Int = DpUtils.dpToPx(this)

@JvmName("dpToPx")
fun dp(value: Int): Int = DpUtils.dpToPx(value)

/** Byte count for display: "512 B", "1.5 KB", "12.3 MB", "1.1 GB". */
fun Long.formatBytes(): String {
    if (this < 1024) {
        return "$this B"
    }
    val units = arrayOf("KB", "MB", "GB", "TB")
    var value = this / 1024.0
    var unit = 0
    while (value >= 1024 && unit < units.size - 1) {
        value /= 1024
        unit++
    }
    return String.format(Locale.US, "%.1f %s", value, units[unit])
}

fun Long.formatSize(): String = formatBytes()

@JvmName("formatSizeOf")
fun formatSize(bytes: Long): String = bytes.formatBytes()

/** Milliseconds as a clock duration: "3:07", or "1:02:03" from one hour; negative gives "0:00". */
fun Long.toDuration(): String {
    val totalSeconds = if (this > 0) this / 1000 else 0
    val hours = totalSeconds / 3600
    val minutes = totalSeconds / 60 % 60
    val seconds = totalSeconds % 60
    return if (hours > 0) {
        String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
    } else {
        String.format(Locale.US, "%d:%02d", minutes, seconds)
    }
}

fun Long.formatDuration(): String = toDuration()

@JvmName("formatDurationOf")
fun formatDuration(millis: Long): String = millis.toDuration()

/** Milliseconds since the epoch as a local date and time, e.g. "5 Mar 2024 14:07". */
fun Long.formatDate(): String = SimpleDateFormat("d MMM yyyy HH:mm", Locale.getDefault()).format(Date(this))

fun Long.isSameDay(other: Long): Boolean {
    val a = Calendar.getInstance().apply { timeInMillis = this@isSameDay }
    val b = Calendar.getInstance().apply { timeInMillis = other }
    return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
}

fun Long.isToday(): Boolean = isSameDay(System.currentTimeMillis())

fun Long.isYesterday(): Boolean {
    val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -1) }
    return isSameDay(yesterday.timeInMillis)
}

/** Name of the folder that holds the file at this path ("/sdcard/Music/a.mp3" gives "Music"). */
fun String.parentFolderName(): String? = File(this).parentFile?.name?.takeIf { it.isNotEmpty() }

/** Long press runs [action] with the view; a Boolean result says whether it was consumed (default true). */
fun View.onLongClick(action: (View) -> Any?) {
    setOnLongClickListener { view -> action(view) as? Boolean ?: true }
}

@JvmName("onLongClickOf")
fun onLongClick(view: View, action: (View) -> Any?) = view.onLongClick(action)

object DateUtils {
    /** Folder name of a media file path, null when the path has no parent. */
    @JvmStatic
    fun folderName(path: String?): String? = path?.parentFolderName()
}
