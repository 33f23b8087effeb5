package app.transfer;

import kotlin.jvm.internal.Ref;
import okhttp3.RequestBody;

/**
 * Upload progress state that ProgressRequestBody reads while the body is written: the body being
 * sent, the manager to report to, the transfer id, the bytes written since the last report, the
 * time of the last report and the expected total length.
 */
public final class ProgressReporter implements ProgressRequestBody.ProgressListener {
    public final RequestBody body;
    public final UploadManager owner;
    public final long taskId;
    public final Ref.LongRef diffInTime;
    public final Ref.LongRef time;
    public final long totalLength;

    public ProgressReporter(RequestBody body, UploadManager owner, long taskId, Ref.LongRef diffInTime,
                            Ref.LongRef time, long totalLength) {
        this.body = body;
        this.owner = owner;
        this.taskId = taskId;
        this.diffInTime = diffInTime;
        this.time = time;
        this.totalLength = totalLength;
    }
}
