package app.transfer;

/**
 * Hears the sending side of a phone clone: one item of the current category starts, its progress,
 * and the end of the category (SelectionController; ContactExportTask reports contacts, the
 * session server the files handed out with /clone).
 */
public interface CloneProgressListener {
    /** Item number index (from 1) of the current category starts; info names it. */
    void onItemStart(int index, TransferSource info);

    void onProgress(int index, long transferred, long total);

    /** The current category was sent in full. */
    void onFinish();
}
