package app.transfer

import com.zennolin.db.entity.TransferItem

/**
 * A received item that did not end can be asked for again ("resume"): it has a place on this phone
 * to continue writing to and it is not finished.
 */
val TransferItem.isResumable: Boolean
    get() = receive && !isFinished && !path.isNullOrEmpty()
