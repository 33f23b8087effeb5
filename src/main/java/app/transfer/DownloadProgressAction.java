/*
 * Progress callback handed to FileUtils.copyStreamTo. Each call forwards the percent and byte
 * counts to the host's notifyStatus, then checks the UploadManager's resumeMarker. It returns true
 * only when that check cancels the item.
 */
package app.transfer;

import com.zennolin.db.entity.TransferItem;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class DownloadProgressAction extends Lambda implements Function3 {
    public final UploadManager controller;
    public final TransferItem item;
    public final ObjectRef<Runnable> onDone;

    @Override
    public Object invoke(Object percent, Object transferred, Object total) {
        int progress = ((Number) percent).intValue();
        long transferredBytes = ((Number) transferred).longValue();
        long totalBytes = ((Number) total).longValue();
        TransferHost host = controller.host;
        TransferItem transferItem = item;
        // Both the running total from the copy and the item's own recorded size are passed to the
        // host.
        host.notifyStatus(transferItem.id, progress, transferredBytes, totalBytes, transferItem.size);
        UploadManager uploadManager = controller;
        ResumeMarker marker = uploadManager.resumeMarker;
        boolean stopped = false;
        // A cancelled marker ends the copy and reports the item as cancelled
        if (marker != null && marker.resumable) {
            // The marker is cleared so the cancel is acted on once, and the shared onDone holder
            // is emptied before the host marks the row cancelled.
            uploadManager.resumeMarker = null;
            onDone.element = null;
            TransferHost cancelHost = uploadManager.host;
            TransferItem cancelledItem = item;
            cancelHost.setCancelled(cancelledItem.id, true);
            stopped = true;
        }
        // This is false when no marker is set or when its resumable flag is off.
        return stopped;
    }

    public DownloadProgressAction(UploadManager uploadManager, TransferItem transferItem, ObjectRef<Runnable> objectRef) {
        super(3);
        controller = uploadManager;
        item = transferItem;
        onDone = objectRef;
    }
}
