/*
 * Runs when a transfer item's folder step ends, and chooses its path by two flags. A selected root
 * item, or any non-root item, is unselected on the service, and then the upload manager's
 * completion runnable runs. An unselected root item instead runs the runnable held in the shared
 * folderFn box, if there is one.
 */
package app.transfer;

import com.zennolin.db.entity.TransferItem;

import kotlin.jvm.internal.Ref;

public final class FolderDeleteTask implements Runnable {
    public final boolean isRoot;
    public final boolean selected;
    /**
     * A box shared with the code that created this task. Its element is a runnable to run later,
     * and null means nothing is pending.
     */
    public final Ref.ObjectRef folderFn;
    public final UploadManager this$0;
    public final TransferItem item;

    public FolderDeleteTask(boolean isRoot, boolean selected, Ref.ObjectRef folderFn, UploadManager uploadManager, TransferItem transferItem) {
        this.isRoot = isRoot;
        this.selected = selected;
        this.folderFn = folderFn;
        this.this$0 = uploadManager;
        this.item = transferItem;
    }

    @Override
    public final void run() {
        boolean isRoot = this.isRoot;
        boolean selected = this.selected;
        Ref.ObjectRef objectRef = this.folderFn;
        UploadManager uploadManager = this.this$0;
        TransferItem transferItem = this.item;
        if (isRoot) {
            if (selected) {
                // Cleared so that anyone else reading the shared box sees no pending folder
                // runnable once this root item is done.
                objectRef.element = null;
                TransferHost.DefaultImpls.setSelectedDefault(uploadManager.service, transferItem.id, false, 2, null);
                // The folder is complete: the download queue goes on with its next item.
                Runnable next = uploadManager.completionRunnable;
                if (next != null) {
                    next.run();
                }
                return;
            }
            // With the root not selected, the stored runnable runs in place of the completion
            // runnable. If none is stored, the task does nothing.
            Runnable runnable = (Runnable) objectRef.element;
            if (runnable == null) {
                return;
            }
            runnable.run();
            return;
        }
        // Non-root items take the same steps as a selected root: unselect first, then run
        // completionRunnable when one is set.
        TransferHost.DefaultImpls.setSelectedDefault(uploadManager.service, transferItem.id, false, 2, null);
        Runnable runnable2 = uploadManager.completionRunnable;
        if (runnable2 == null) {
            return;
        }
        runnable2.run();
    }
}
