/*
 * Describes one item to send, backed by either a File or a content Uri. For a directory, the
 * constructor walks the tree once, summing file lengths into size and queuing each file in
 * pendingFiles. The sender then drains that queue with takeNextFile and reads data through
 * openStream. Two sources are equal when they share the backing object and size, whatever their id
 * or name.
 */
package app.transfer;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.concurrent.LinkedBlockingQueue;

import app.support.DateUtils;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import app.text.MiscUtilsKt;

public final class TransferSource {
    public String mimeType;
    public Long modifiedAt;
    public Long createdAt;
    public long id;
    public String name;
    public final Object source;
    public long size;
    public String type;
    /**
     * Filled only by the constructor's directory walk and drained by takeNextFile, so it stays
     * empty for a single file or a Uri.
     */
    public final LinkedBlockingQueue<File> pendingFiles = new LinkedBlockingQueue<>();

    public TransferSource(long id, String name, Object source, long size, boolean withFiles) {
        this.id = id;
        this.name = name;
        this.source = source;
        this.size = size;
        this.type = "file";
        // A directory's size is the total of the files queued while walking it.
        if (isDirectory()) {
            Ref.LongRef longRef = new Ref.LongRef();
            // SizeAccumulator both sums and queues, so size covers exactly the queued files. For
            // example, files of 100 and 250 bytes give a size of 350, replacing the size passed
            // in.
            DateUtils.forEachFileWithDefaults((File) source, false, new SizeAccumulator(withFiles, longRef, this), 1);
            this.size = longRef.element;
        }
    }

    /** withFiles left at its default, true (the mask constructor's bit 16), as the history resend builds it. */
    public TransferSource(long id, String name, Object source, long size) {
        this(id, name, source, size, true);
    }

    public TransferSource(long id, String name, Object source, long size, boolean withFiles, int mask) {
        // Bit 16 of mask forces withFiles to true; otherwise the given value is kept. For example,
        // mask 16 with false gives true, while mask 0 with false stays false.
        this(id, name, source, size, (mask & 16) != 0 ? true : withFiles);
    }

    public final InputStream openStream(Context context) {
        // The caller owns the returned stream and must close it.
        try {
            InputStream inputStream;
            Object source = this.source;
            if (source instanceof File) {
                inputStream = new FileInputStream((File) source);
            } else if (source instanceof Uri) {
                inputStream = context.getContentResolver().openInputStream((Uri) source);
            } else {
                // Any other kind of source yields null rather than an exception.
                inputStream = null;
            }
            return inputStream;
        } catch (Throwable thrown) {
            // sneakyThrow rethrows the original exception unwrapped, such as FileNotFoundException
            // for a missing file. Because nothing is declared, callers must catch Exception or
            // Throwable to handle it.
            throw sneakyThrow(thrown);
        }
    }

    public final File takeNextFile() {
        File poll = this.pendingFiles.poll();
        if (poll == null) {
            return null;
        }
        // Files deleted since the walk are skipped by polling again, and each skipped file adds
        // one recursive call. A null result means the queue is exhausted.
        return !poll.exists() ? takeNextFile() : poll;
    }

    public final boolean isDirectory() {
        Object source = this.source;
        // Only a File can count as a directory; a Uri source is always treated as a single stream.
        return (source instanceof File) && ((File) source).isDirectory();
    }

    @Override
    public String toString() {
        // The field order in the output follows HashMap iteration, not the order written here.
        return MiscUtilsKt.mapToLines(MapsKt.hashMapOf(new Pair("id", Long.valueOf(this.id)), new Pair("type", this.type), new Pair("name", this.name), new Pair("directory", Boolean.valueOf(isDirectory())), new Pair("size", Long.valueOf(this.size))));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TransferSource)) {
            return false;
        }
        TransferSource transferSource = (TransferSource) obj;
        // Identity is the backing object plus size. Id, name and type are ignored, so two entries
        // with different ids for the same file and size are equal.
        return Intrinsics.areEqual(this.source, transferSource.source) && this.size == transferSource.size;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals and folds the size like Long.hashCode. For example, a
        // source hash h and a size of 5 give 31*h + 5.
        int hashCode = this.source.hashCode() * 31;
        long size = this.size;
        return hashCode + ((int) (size ^ (size >>> 32)));
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class SizeAccumulator extends Lambda implements Function2 {
        public final boolean $withFiles;
        public final Ref.LongRef $size;
        public final TransferSource this$0;

        public SizeAccumulator(boolean withFiles, Ref.LongRef longRef, TransferSource transferSource) {
            super(2);
            this.$withFiles = withFiles;
            this.$size = longRef;
            this.this$0 = transferSource;
        }

        @Override
        public Object invoke(Object obj, Object obj2) {
            return invoke((File) obj, ((Boolean) obj2).booleanValue());
        }

        /**
         * The flag comes from the directory walker. An entry reported with the flag set is counted
         * and queued only when withFiles is true, while other entries always are.
         */
        public final Unit invoke(File file, boolean z) {
            if (!z || this.$withFiles) {
                Ref.LongRef longRef = this.$size;
                longRef.element = file.length() + longRef.element;
                TransferSource transferSource = this.this$0;
                transferSource.pendingFiles.add(file);
            }
            return Unit.INSTANCE;
        }
    }
}
