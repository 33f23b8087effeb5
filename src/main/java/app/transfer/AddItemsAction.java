/*
 * Function1 callback that appends a batch of TransferItems to the UploadManager's pending queue,
 * and starts the next upload only when none is under way.
 */
package app.transfer;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import java.util.List;
import com.zennolin.db.entity.TransferItem;

import kotlin.Unit;

public final class AddItemsAction extends Lambda implements Function1 {

    public final UploadManager controller;
    public final List<TransferItem> items;

    public AddItemsAction(UploadManager uploadManager, List<TransferItem> list) {
        super(1);
        this.controller = uploadManager;
        this.items = list;
    }

    @Override
    public final Object invoke(Object obj) {
        ((Boolean) obj).booleanValue();
        // The Boolean argument is unboxed but not used, so the items are queued for either value;
        // a null argument throws while unboxing.
        this.controller.pendingQueue.addAll(this.items);
        UploadManager uploadManager = this.controller;
        // A null startRunnable is the idle case, so startNext is called; otherwise the items are
        // only queued.
        if (uploadManager.startRunnable == null) {
            uploadManager.startNext();
        }
        return Unit.INSTANCE;
    }
}
