package app.transfer;

/**
 * Hears the progress of an upload to the host (ProgressRequestBody, through the UploadManager's
 * transferListener).
 */
public interface TransferListener {
    /**
     * @param partial bytes written since the last report
     * @param written bytes written in all
     * @param elapsed milliseconds since the last report
     * @param total the expected length of the item
     */
    void onProgress(long taskId, int partial, long written, long elapsed, long total);

    /** The body of the item was written in full; failed tells an ended-by-error transfer. */
    void onFinished(long taskId, boolean failed);

    /** How Kotlin's default argument reaches Java callers. */
    final class DefaultImpls {
        private DefaultImpls() {
        }

        /** When bit 2 of the mask is set, failed takes its default, false. */
        public static void onFinished(TransferListener listener, long taskId, boolean failed, int mask, Object marker) {
            listener.onFinished(taskId, (mask & 2) != 0 ? false : failed);
        }
    }
}
