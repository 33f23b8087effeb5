/*
 * Packs a target, a payload and a position into one Runnable and, in run, casts them according to
 * kind. Kind 0 stores a count and sends a "send" event. Kind 1 records one received transfer item
 * and has its output scanned. Kind 2 stores a list of search results under a position.
 */
package app.transfer;

import com.zennolin.db.entity.TransferItem;

import java.io.File;
import java.util.List;

// Runs one of three posted actions, chosen by kind.
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;
    public final int position;
    @Override public final void run() {
        switch (kind) {
            case 0: {
                final SelectionController manager = (SelectionController) this.target;
                final int position = this.position;
                final Integer item = (Integer) this.payload;
                // Here position is the count to store, and the payload becomes the "item_type"
                // entry of the event map. The event's Boolean result is ignored.
                manager.contactCount = position;
                final kotlin.Pair[] pairs = new kotlin.Pair[1];
                pairs[0] = new kotlin.Pair<>("item_type", item);
                manager.sendEvent("send", kotlin.collections.MapsKt.hashMapOf(pairs), IgnoreBooleanLambda.INSTANCE);
                return;
            }
            case 1: {
                final SelectionController manager = (SelectionController) this.target;
                final int position = this.position;
                final TransferItem item = (TransferItem) this.payload;
                // importedCount grows by one per task, and the position is passed on to
                // updateReceivedCount.
                ++manager.importedCount;
                manager.updateReceivedCount(position);
                if (item != null) {
                    final Object output = item.getOutput(manager.activity);
                    if (output != null) {
                        // The MIME type comes from the text after the last dot: "clip.mp4" looks
                        // up "mp4", and a name with no dot looks up an empty string.
                        final String value = MimeTypes.INSTANCE.mimeTypeFor(kotlin.text.StringsKt.substringAfterLast(item.name, ".", ""));
                        // Only a file output is scanned; directories and outputs that are not a
                        // File are skipped.
                        if (!item.directory && output instanceof File) {
                            manager.activity.getMediaScanner().scan(((File)output).getAbsolutePath(), value);
                        }
                    }
                }
                return;
            }
            default: {
                final SearchController actionMenu = (SearchController) this.target;
                final int position = this.position;
                final List list = (List) this.payload;
                // A later task with the same position replaces the earlier list.
                actionMenu.resultsByType.put(position, list);
            }
        }
    }

    public TaskRunnable(SearchController menu, int position, List items){
        this.kind = 2;
        this.target =menu ;
        this.position=position;
        this.payload=items;
    }
    public TaskRunnable(SelectionController manager, int position, TransferItem item){
        this.kind = 1;
        this.target =manager ;
        this.position=position;
        this.payload=item;
    }
    public TaskRunnable(SelectionController manager, int position, Integer item){
        this.kind = 0;
        this.target =manager ;
        this.position=position;
        this.payload=item;
    }
}
