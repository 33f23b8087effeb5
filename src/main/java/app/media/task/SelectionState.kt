package app.media.task

/**
 * The checked flags of a list that a background job clears in one go (ViewTask kind 0).
 * Lock order: this state first, then [selection].
 */
class SelectionState(size: Int) {
    /** True while an update of the flags is under way; cleared when they are reset. */
    @JvmField var updating: Boolean = false

    /** The flags themselves. */
    @JvmField val selection: Selection = Selection(size)

    /** One flag per row, and whether they changed since they were last read. */
    class Selection(size: Int) {
        @JvmField val checked: BooleanArray = BooleanArray(size)
        @JvmField var changed: Boolean = false
    }

    /** A job that resets every flag (kind 0 of [ViewTask]). */
    fun clearTask(): Runnable = ViewTask(this)
}
