package app.media.task

import app.transfer.UploadManager
import app.transfer.WebShareSessionHandler
import com.zennolin.TransferService

/** The session server of the transfer service, as BackgroundTask kind 8 calls it. */
fun TransferService.server(): WebShareSessionHandler = getActivityProvider()

/** The upload manager of the transfer service, as BackgroundTask kinds 7 and 8 call it. */
fun TransferService.uploadManager(): UploadManager = getServiceProvider()
