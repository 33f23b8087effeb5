/*
 * Advances one of UploadManager's queues, chosen by mode. Mode 0 takes the next TransferItem from
 * pendingItems and runs a TaskRunnable for it, or clears queueRunnable when the queue is empty.
 * Mode 1 takes the next entry from pendingQueue and sends directories to a TaskRunnable. It turns
 * files into a request body and an upload with an is-resume header, and skips entries that give no
 * body by running startRunnable again. Any other mode just runs startRunnable if it is set.
 */
package app.transfer;

import com.zennolin.db.entity.TransferItem;

import java.io.InputStream;
import java.util.List;

import app.image.TaskRunnable;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.Pair;
import okhttp3.RequestBody;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TransferQueueRunnable implements Runnable {
    public final int mode;
    public final UploadManager owner;

    @Override
    public final void run() {
        int mode = this.mode;
        RequestBody data = null;
        switch (mode) {
            case 0:
                {
                    UploadManager owner = this.owner;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    // An empty queue clears queueRunnable on the owner instead of running
                    // anything.
                    TransferItem item = owner.pendingItems.poll();
                    if (item == null) {
                        owner.queueRunnable = null;
                    } else {
                        // The task is placed in the holder before it runs, so it can reach itself
                        // through that holder.
                        ObjectRef ref = new ObjectRef();
                        TaskRunnable task = new TaskRunnable(owner, item, ref);
                        ref.element = task;
                        task.run();
                    }
                    return;
                }
            case 1:
                {
                    UploadManager owner = this.owner;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    Object item = owner.pendingQueue.poll();
                    if (item == null) {
                        owner.startRunnable = null;
                    } else {
                        // Each entry must be a TransferSource or a TransferItem; anything else
                        // throws IllegalArgumentException.
                        boolean isSource = item instanceof TransferSource;
                        boolean isDirectory;
                        if (isSource) {
                            isDirectory = ((TransferSource) item).isDirectory();
                        } else {
                            if (!(item instanceof TransferItem)) {
                                throw new IllegalArgumentException();
                            }
                            isDirectory = ((TransferItem) item).directory;
                        }
                        if (isDirectory) {
                            ObjectRef ref = new ObjectRef();
                            TaskRunnable task = new TaskRunnable(item, owner, ref);
                            ref.element = task;
                            task.run();
                        } else {
                            RequestBody body;
                            long size;
                            boolean resumable;
                            long id;
                            if (isSource) {
                                TransferSource source = (TransferSource) item;
                                id = source.id;
                                size = source.size;
                                // A TransferSource is sent from the start with a null offset, and
                                // its upload is marked as not resumable.
                                body = owner.createBody(source.openStream(owner.host.getContext()), source.size, null);
                                resumable = false;
                            } else {
                                if (!(item instanceof TransferItem)) {
                                    throw new IllegalArgumentException();
                                }
                                TransferItem transferItem = (TransferItem) item;
                                id = transferItem.id;
                                size = transferItem.size;
                                List<Pair<String, Long>> parts = transferItem.partSizes;
                                Long offset;
                                Pair firstPart;
                                // The resume offset is the second value of the first part pair, so
                                // partSizes [(a.txt, 1024)] gives 1024. An empty list makes get(0)
                                // throw, and InfoParseRunnable only stores non-empty lists.
                                if (parts != null && (firstPart = parts.get(0)) != null) {
                                    offset = (Long) firstPart.getSecond();
                                } else {
                                    offset = null;
                                }
                                InputStream inputStream = transferItem.openStream(owner.host.getContext());
                                // without a resume offset the item is skipped
                                body = offset != null ? owner.createBody(inputStream, transferItem.size, offset) : data;
                                resumable = true;
                            }
                            // A skipped entry moves on by running startRunnable directly on this
                            // thread.
                            if (body == null) {
                                Runnable next = owner.startRunnable;
                                if (next != null) {
                                    next.run();
                                }
                            } else {
                                Pair[] headers = new Pair[1];
                                // The header value is the text form of resumable: "false" for a
                                // TransferSource and "true" for a TransferItem.
                                String resumeFlag = String.valueOf(resumable);
                                headers[0] = new Pair("is-resume", resumeFlag);
                                // Upload errors are reported to a TransferErrorCallback bound to
                                // this owner.
                                owner.upload(MapsKt.hashMapOf(headers), body, null, id, size, new TransferErrorCallback(owner));
                            }
                        }
                    }
                    return;
                }
            default:
                {
                    UploadManager owner = this.owner;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    // Kicks the start queue by running startRunnable when one is set; a null field
                    // makes this mode a no-op.
                    Runnable next = owner.startRunnable;
                    if (next != null) {
                        next.run();
                    }
                    return;
                }
        }
    }

    public TransferQueueRunnable(UploadManager owner, int mode) {
        super();
        this.mode = mode;
        if (mode != 1) {
            this.owner = owner;
        } else {
            this.owner = owner;
        }
    }
}
