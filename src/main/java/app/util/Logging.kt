package app.util

import android.util.Log

/** Writes a debug log line tagged with the simple class name of [source]. */
fun logMessage(source: Any, message: String) {
    Log.d(source.javaClass.simpleName.ifEmpty { "app" }, message)
}
