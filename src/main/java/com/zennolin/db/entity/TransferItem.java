package com.zennolin.db.entity;

import android.content.Context;
import android.net.Uri;

import com.zennolin.R;

import kotlin.jvm.functions.Function1;

import kotlin.text.StringsKt;
import kotlin.text.StringsKt;
import kotlin.text.StringsKt;

import kotlin.collections.CollectionsKt;
import ui.util.StringUtils;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;

import androidx.documentfile.provider.DocumentFile;

import kotlin.text.CharsKt;





import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Entity representing a transfer which is either already completed, on going, or pending.
 *
 * receive: if this transfer is a receive operation or a send operation, seen from this device.
 * path: where the file is.
 * tag: a nullable string.
 * status: the final status of this transfer, the default being `-1`. The other values are the ones
 * described by {@link #getStatusMessage(Context)}.
 */
public final class TransferItem {
    public long                       id;
    public String                     name;
    public long                       size;
    public boolean                    directory;
    public boolean                    receive;
    public String                     path;
    public long                       timestamp;
    public boolean                    completed;
    public String                     tag;
    public int                        status;
    /** True while this row's transfer runs (it counts among the history's active transfers). */
    public boolean                    active;
    public long                       progress;
    public String                     type;
    /**
     * Only used if [receive] is false.
     *
     * Maps the name of each file in the directory and how many bytes have been sent from them.
     * @see #nextPendingFile()
     */
    public List<Pair<String, Long>>   partSizes;

    /**
     * Polled by nextPendingFile(). A File entry is returned or skipped, while any other entry is
     * consumed and ends the walk with null.
     */
    public final LinkedBlockingQueue<Object> pendingSources;
    public Object                     cachedSource;

    /**
     * Passes 4095, which sets all twelve low bits, so every parameter takes its default: id 0,
     * name "", status -1, type "file", tag null.
     */
    public TransferItem() {
        this(0L, null, 0L, false, false, null, 0L, false, null, 0, 0L, null, 4095);
    }

    public TransferItem(long id, String name, long size, boolean directory, boolean receive, String path,
                        long timestamp, boolean completed, String tag, int status, long progress, String type) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(path, "path");
        this.id        = id;
        this.name      = name;
        this.size      = size;
        this.directory = directory;
        this.receive   = receive;
        this.path      = path;
        this.timestamp = timestamp;
        this.completed = completed;
        this.tag       = tag;
        this.status    = status;
        this.progress  = progress;
        this.type      = type;
        pendingSources = new LinkedBlockingQueue<>();
    }

    // each set bit in defaults selects the default value of the matching parameter
    public TransferItem(long id, String name, long size, boolean directory, boolean receive, String path,
                        long timestamp, boolean completed, String tag, int status, long progress, String type,
                        int defaults)
    {
        // Each bit matches one parameter in order (1 = id … 2048 = type). For example, 512 gives
        // status -1 and 2048 gives type "file".
        this((defaults & 1) != 0 ? 0L : id, (defaults & 2) != 0 ? "" : name, (defaults & 4) != 0 ? 0L : size,
                (defaults & 8) != 0 ? false : directory, (defaults & 16) != 0 ? false : receive,
                (defaults & 32) != 0 ? "" : path, (defaults & 64) != 0 ? 0L : timestamp,
                (defaults & 128) == 0 ? completed : false, (defaults & 256) != 0 ? null : tag, (defaults & 512) != 0 ? -1 : status,
                (defaults & 1024) != 0 ? 0L : progress, (defaults & 2048) != 0 ? "file" : type);
    }


    /**
     * For a Uri, existence means a stream can be opened, so any failure to open counts as missing.
     * A null or unrecognised source gives false.
     */
    public final boolean exists(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Object res = resolveSource(context);
        if (res == null) {
            return false;
        } else {
            boolean ret = false;
            if (res instanceof File) {
                ret = ((File) res).exists();
            } else {
                if (res instanceof Uri) {
                    try {
                        // The stream is only opened to test access and is closed straight away.
                        InputStream stream = context.getContentResolver().openInputStream((Uri) res);
                        if (stream != null) {
                            stream.close();
                            ret = true;
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        ret = false;
                    }
                } else {
                    if (res instanceof DocumentFile) {
                        ret = ((DocumentFile) res).exists();
                    }
                }
            }
            return ret;
        }
    }


    /** Returns the File, Uri or DocumentFolder that corresponds to [path], or null if it can't be resolved. */
    public final Object resolveSource(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Object ret = null;
        try {
            if (!this.receive) {
                boolean isContentUri = StringsKt.startsWith(this.path, "content://", false);
                ret = isContentUri ? Uri.parse(this.path) : new File(this.path);
            } else {
                boolean isContentUri = StringsKt.startsWith(this.path, "content://", false);
                ret = isContentUri ? DocumentFile.fromTreeUri(context, Uri.parse(this.path)) : new File(this.path);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            ret = null;
        }
        return ret;
    }

    // open stream from given resolved source
    public static final InputStream get(Object source, Context context) {
        Object result = null;
        try {
            if (source instanceof File) {
                result = new FileInputStream((File) source);
            } else {
                if (source instanceof Uri) {
                    result = context.getContentResolver().openInputStream((Uri) source);
                } else {
                    result = null;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
        return (InputStream) result;
    }

    /**
     * Opens a stream from the file or content resolver. since this code isn't meant to check the
     * contents, you should call {@link #exists(Context)} to check its existence before usage.
     */
    public final InputStream openStream(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return get(this.resolveSource(context), context);
    }

    /**
     * Return if this operation contains a status denoting what went wrong or was the reason of
     * cancellation.
     */
    public final boolean hasStatus() {
        return this.status != -1;
    }

    /** Returns the message for [status], or an empty string if it has none. */
    public final String getStatusMessage(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        int status = this.status;
        String message;
        String expression;
        if (status == 0) {
            message = context.getString(R.string.user_cancelled);
            expression = "context.getString(R.string.user_cancelled)";
        } else if (status == 1) {
            message = context.getString(R.string.disconnected_transfer_error);
            expression = "context.getString(R.string.disconnected_transfer_error)";
        } else if (status == 2) {
            message = context.getString(R.string.transfer_error);
            expression = "context.getString(R.string.transfer_error)";
        } else if (status == 3) {
            message = context.getString(R.string.file_deleted_or_moved);
            expression = "context.getString(R.string.file_deleted_or_moved)";
        } else if (status == 4) {
            message = context.getString(R.string.cant_resume);
            expression = "context.getString(R.string.cant_resume)";
        } else {
            return "";
        }
        Intrinsics.checkNotNullExpressionValue(message, expression);
        return message;
    }

    /**
     * Takes the next pending file to send together with its entry in [partSizes], skipping files whose
     * recorded size already covers their length. Throws if this is a receive operation.
     */
    public final Pair<File, Pair<String, Long>> nextPendingFile() {
        try {
            if (this.receive) {
                // The checked exception escapes unchecked through sneakyThrow.
                throw new IllegalAccessException();
            }
            Object next = this.pendingSources.poll();
            if (next == null) {
                return null;
            }
            if (!(next instanceof File)) {
                return null;
            }
            File f = (File) next;
            if (f.exists()) {
                List<Pair<String, Long>> sizes = this.partSizes;
                Pair<String, Long> match;
                if (sizes == null) {
                    match = null;
                } else {
                    match = null;
                    for (Pair<String, Long> part : sizes) {
                        // Forces exactly one trailing slash, so "/s/dir/" and "/s/dir" both give
                        // "/s/dir/". The file "/s/dir/a/b.txt" then becomes "a/b.txt", which
                        // matches an entry named "/a/b.txt" or "a/b.txt".
                        String prefix = Intrinsics.stringPlus(StringsKt.removeSuffix(this.path, "/"), "/");
                        String filePath = f.getPath();
                        Intrinsics.checkNotNullExpressionValue(filePath, "f.path");
                        if (Intrinsics.areEqual(StringsKt.removePrefix(filePath, prefix),
                                StringsKt.removePrefix(part.getFirst(), "/"))) {
                            match = part;
                        }
                    }
                }
                // A file without an entry is paired with null. A partly sent file is returned with
                // its entry so sending resumes from its count.
                return match == null ? new Pair<>(f, null)
                        : match.getSecond().longValue() >= f.length() ? nextPendingFile() : new Pair<>(f, match);
            }
            return nextPendingFile();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public String toString() {
        // The dump is then stripped of its common indent. Every field line starts with 12 spaces
        // and the surrounding lines are blank, so the result is "id: 5 \nname: x ..." with each
        // trailing space kept.
        String text = new StringBuilder("\n            id: ").append(this.id)
                .append(" \n            name: ").append(this.name)
                .append(" \n            size: ").append(this.size)
                .append(" \n            directory: ").append(this.directory)
                .append(" \n            isReceive: ").append(this.receive)
                .append(" \n            path: ").append(this.path)
                .append(" \n            timestamp: ").append(this.timestamp)
                .append(" \n            isCompleted: ").append(this.completed)
                .append(" \n        ").toString();
        Intrinsics.checkNotNullParameter(text, "$this$trimIndent");
        Intrinsics.checkNotNullParameter(text, "$this$replaceIndent");
        Intrinsics.checkNotNullParameter("", "newIndent");
        List<String> lines = StringsKt.lines(text);
        ArrayList<String> nonBlankLines = new ArrayList<>();
        Iterator<String> lineIterator = lines.iterator();
        while (lineIterator.hasNext()) {
            String line = lineIterator.next();
            if (!StringsKt.isBlank(line)) {
                nonBlankLines.add(line);
            }
        }

        // indent of each non blank line
        ArrayList<Integer> indents = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(nonBlankLines, 10));
        for (String line : nonBlankLines) {
            int firstNonWhitespaceIndex = -1;
            for (int i = 0; i < line.length(); i++) {
                if (!CharsKt.isWhitespace(line.charAt(i))) {
                    firstNonWhitespaceIndex = i;
                    break;
                }
            }
            if (firstNonWhitespaceIndex == -1) {
                firstNonWhitespaceIndex = line.length();
            }
            indents.add(firstNonWhitespaceIndex);
        }

        Intrinsics.checkNotNullParameter(indents, "$this$minOrNull");
        Integer minIndent = null;
        Iterator<Integer> indentIterator = indents.iterator();
        if (indentIterator.hasNext()) {
            minIndent = indentIterator.next();
            while (indentIterator.hasNext()) {
                Integer indent = indentIterator.next();
                if (minIndent.compareTo(indent) > 0) {
                    minIndent = indent;
                }
            }
        }
        // With no non-blank lines the indent is 0.
        int indentLength = minIndent != null ? minIndent : 0;

        int capacity = lines.size() * 0 + text.length();
        Function1<String, String> indentFunction = line -> line;
        int lastIndex = CollectionsKt.getLastIndex(lines);
        ArrayList<String> trimmedLines = new ArrayList<>();
        Iterator<String> iterator = lines.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            String line = iterator.next();
            int nextIndex = index + 1;
            // Guards the int counter against wrapping negative.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            // blank first and last lines are dropped
            if (index != 0 && index != lastIndex || !StringsKt.isBlank(line)) {
                Intrinsics.checkNotNullParameter(line, "$this$drop");
                if (indentLength < 0) {
                    String message = StringUtils.joinWithIndex("Requested character count ", indentLength,
                            " is less than zero.");
                    throw new IllegalArgumentException(message.toString());
                }
                // Never drops more than the line holds, so a short blank inner line becomes "".
                int dropCount = line.length();
                if (indentLength <= dropCount) {
                    dropCount = indentLength;
                }
                String dropped = line.substring(dropCount);
                Intrinsics.checkNotNullExpressionValue(dropped, "(this as java.lang.String).substring(startIndex)");
                String indented = indentFunction.invoke(dropped);
                if (indented != null) {
                    line = indented;
                }
            } else {
                line = null;
            }
            if (line != null) {
                trimmedLines.add(line);
            }
            index = nextIndex;
        }

        StringBuilder builder = new StringBuilder(capacity);
        // Joins with "\n" and adds no prefix or suffix.
        CollectionsKt.joinTo(trimmedLines, builder, "\n", "", "", -1, "...", null);
        String result = builder.toString();
        Intrinsics.checkNotNullExpressionValue(result, "mapIndexedNotNull { inde\u2026\"\\n\")\n        .toString()");
        return result;
    }

    /*
     * Accessors for the Kotlin callers, which read them as the properties isFinished (also
     * written), isReceived and isFolder; they are completed, receive and directory.
     */
    public final boolean isFinished() {
        return this.completed;
    }

    public final void setFinished(boolean finished) {
        this.completed = finished;
    }

    public final boolean isReceived() {
        return this.receive;
    }

    public final boolean isFolder() {
        return this.directory;
    }

    /** The same as {@link #getStatusMessage(Context)}. */
    public final String statusText(Context context) {
        return getStatusMessage(context);
    }

    /** The same as {@link #resolveSource(Context)}. */
    public final Object resolve(Context context) {
        return resolveSource(context);
    }

    /** Where a received item was written: {@link #resolveSource(Context)}. */
    public final Object getOutput(Context context) {
        return resolveSource(context);
    }

    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }

    public final void setPath(String path) {
        Intrinsics.checkNotNullParameter(path, "<set-?>");
        this.path = path;
    }

    /*
     * The names the history page (HistoryPage.kt) uses: transferred is progress (the bytes done,
     * the "downloaded" column), time is timestamp, senderId is tag (the "fromUserId" column, the
     * peer a received item came from), fileName/targetPath are name/path as the receive target is
     * chosen, and extra is the parsed contacts of a contacts row (see contactsModel).
     */
    public final long getTransferred() {
        return this.progress;
    }

    public final void setTransferred(long transferred) {
        this.progress = transferred;
    }

    public final long getTime() {
        return this.timestamp;
    }

    public final void setTime(long time) {
        this.timestamp = time;
    }

    public final String getSenderId() {
        return this.tag;
    }

    public final void setFileName(String name) {
        setName(name);
    }

    public final void setTargetPath(String path) {
        setPath(path);
    }

    /**
     * True while the item carries a status ({@link #hasStatus()}): it was cancelled, cut off or
     * failed and waits to be resumed or removed, rather than having ended well.
     */
    public final boolean isPending() {
        return hasStatus();
    }

    /**
     * The contacts read from a received or sent vCard (a HistoryPage.ContactGroup), kept so a
     * contacts row is parsed once and not on every bind. Not stored in the database.
     */
    public Object contactsModel;

    public final Object getExtra() {
        return this.contactsModel;
    }

    public final void setExtra(Object extra) {
        this.contactsModel = extra;
    }

    /**
     * Compares the twelve constructor fields only. partSizes, pendingSources and cachedSource do
     * not affect equality.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TransferItem)) {
            return false;
        } else {
            TransferItem item = (TransferItem) other;
            if (this.id != item.id) {
                return false;
            } else if (!Intrinsics.areEqual(this.name, item.name)) {
                return false;
            } else if (this.size != item.size) {
                return false;
            } else if (this.directory != item.directory) {
                return false;
            } else if (this.receive != item.receive) {
                return false;
            } else if (!Intrinsics.areEqual(this.path, item.path)) {
                return false;
            } else if (this.timestamp != item.timestamp) {
                return false;
            } else if (this.completed != item.completed) {
                return false;
            } else if (!Intrinsics.areEqual(this.tag, item.tag)) {
                return false;
            } else if (this.status != item.status) {
                return false;
            } else if (this.progress != item.progress) {
                return false;
            } else {
                return Intrinsics.areEqual(this.type, item.type);
            }
        }
    }

    @Override
    public int hashCode() {
        long id = this.id;
        // Uses the same fields as equals() with a 31-multiplier chain, so equal items hash alike.
        // Each long is folded as its high half xor its low half.
        int result = ((int) (id ^ id >>> 32) * 31 + this.name.hashCode()) * 31;
        long size = this.size;
        result = ((result + (int) (size ^ size >>> 32)) * 31 + (this.directory ? 1 : 0)) * 31;
        result = (result + (this.receive ? 1 : 0)) * 31;
        result = (result + this.path.hashCode()) * 31;
        long timestamp = this.timestamp;
        result = ((result + (int) (timestamp ^ timestamp >>> 32)) * 31 + (this.completed ? 1 : 0)) * 31;
        String tag = this.tag;
        result = ((result + (tag == null ? 0 : tag.hashCode())) * 31 + this.status) * 31;
        long progress = this.progress;
        String type = this.type;
        return (result + (int) (progress >>> 32 ^ progress)) * 31 + (type != null ? type.hashCode() : 0);
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic cast is erased, so the original throwable is thrown unchanged. The return
        // type only lets callers write `throw sneakyThrow(...)`. This method never returns.
        throw (T) thrown;
    }

}
