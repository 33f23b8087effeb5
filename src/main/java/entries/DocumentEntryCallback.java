package entries;

import androidx.documentfile.provider.DocumentFile;

import com.zennolin.db.entity.TransferItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Walks the files of a sent folder on a document tree (SD card) that a peer asked to resume: each
 * document goes into the item's pendingSources.
 */
public final class DocumentEntryCallback implements Function2<DocumentFile, String, Unit> {
    public final TransferItem item;

    public DocumentEntryCallback(TransferItem item) {
        this.item = item;
    }

    @Override
    public Unit invoke(DocumentFile file, String relativePath) {
        item.pendingSources.add(file);
        return Unit.INSTANCE;
    }
}
