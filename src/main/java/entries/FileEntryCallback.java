package entries;

import com.zennolin.db.entity.TransferItem;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Walks the files of a sent folder that a peer asked to resume: each file goes into the item's
 * pendingSources, which nextPendingFile() then hands out (skipping those already complete).
 */
public final class FileEntryCallback implements Function2<File, Boolean, Unit> {
    public final TransferItem item;

    public FileEntryCallback(TransferItem item) {
        this.item = item;
    }

    @Override
    public Unit invoke(File file, Boolean hidden) {
        item.pendingSources.add(file);
        return Unit.INSTANCE;
    }
}
