@file:JvmName("HistoryUtils")
package app.util

import android.content.Context
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import ui.util.DialogFactory
import ui.util.TimeUtils

/*
 * Helpers of the history page: the clock, an error log line, and the two dialogs it asks with.
 */

/** Milliseconds since the epoch. */
fun currentTime(): Long = TimeUtils.currentTimeMillis()

/** An error log line tagged with the simple class name of [source]. */
fun logError(source: Any, message: String) {
    Log.e(source.javaClass.simpleName.ifEmpty { "app" }, message)
}

/**
 * Asks [title] / [message] with the app's confirmation dialog (optionally with [view] under the
 * text); [onConfirm] gets true for yes and false for no.
 */
fun Context.showConfirmDialog(
    title: String,
    message: String,
    view: View? = null,
    onConfirm: (Boolean) -> Any?
): AlertDialog = DialogFactory.showConfirmationDialog(this, title, message, view) { ok: Boolean? ->
    onConfirm(ok == true)
    Unit
}

/**
 * A menu dialog titled [title]: each entry is a label (a String, or a string resource id) and the
 * action (a Function0) run when it is tapped, before the dialog closes.
 */
fun Context.showMenuDialog(title: String, entries: List<Pair<Any, Any>>): AlertDialog =
    DialogFactory.showOptionsDialog(this, title, entries)
