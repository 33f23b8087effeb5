package app.transfer2;

import android.content.Context;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import com.zennolin.db.entity.TransferItem;

import java.io.File;

import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.BooleanRef;

/**
 * Answer of the history delete dialog: on yes the row is removed from the list and the database
 * (updateItem) and, when "delete file too" was ticked, the received file or folder is deleted
 * first. A failed file delete is only logged.
 */
public final class DeleteConfirmLambda extends Lambda implements Function1 {
    public final HistoryPage owner;
    public final TransferItem item;
    public final BooleanRef deleteFile;

    public DeleteConfirmLambda(HistoryPage historyPage, TransferItem transferItem, BooleanRef deleteFile) {
        super(1);
        this.owner = historyPage;
        this.item = transferItem;
        this.deleteFile = deleteFile;
    }

    @Override
    public Object invoke(Object confirmed) {
        if (!((Boolean) confirmed).booleanValue()) {
            return Unit.INSTANCE;
        }
        if (this.deleteFile.element) {
            Context context = this.owner.activity;
            try {
                Object target = this.item.resolveSource(context);
                if (target instanceof File) {
                    FilesKt.deleteRecursively((File) target);
                } else if (target instanceof DocumentFile) {
                    ((DocumentFile) target).delete();
                } else if (target instanceof Uri) {
                    DocumentFile document = DocumentFile.fromSingleUri(context, (Uri) target);
                    if (document == null || !document.delete()) {
                        context.getContentResolver().delete((Uri) target, null, null);
                    }
                }
            } catch (Throwable error) {
                error.printStackTrace();
            }
        }
        this.owner.updateItem(this.item);
        return Unit.INSTANCE;
    }
}
