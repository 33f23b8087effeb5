package app.transfer

/**
 * A panel laid over the main screen that takes the back key while it is shown (the phone clone
 * panel). MainActivity keeps them in `pendingRecords`, the newest last; back goes to the newest
 * one first, and a record whose [onBack] returns false lets back go on.
 */
class PendingRecord(@JvmField val owner: Any, private val onBack: () -> Boolean) {
    fun handleBack(): Boolean = onBack()
}
