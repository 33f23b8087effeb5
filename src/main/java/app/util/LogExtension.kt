@file:JvmName("LogExtension")
package app.util

/** Debug log line tagged with the receiver's simple class name; see [logMessage]. */
fun Any.log(message: String) = logMessage(this, message)
