package app.callback

/** Hears the outcome of a connection attempt: whether it worked and what came back (may be null). */
fun interface ConnectionCallback {
    fun onResult(success: Boolean, body: Any?)
}
