package app.share

import app.transfer2.HistoryPage

/** The contacts read out of a received vCard file. */
object ContactBundle {
    /** A new, empty collection for the parsed contacts. */
    @JvmStatic
    @Suppress("FunctionName")
    fun Collector(): HistoryPage.ContactGroup = HistoryPage.ContactGroup()
}
