/*
 * Wraps an OkHttp request body so the bytes it writes are counted on their way to the sink. Each
 * write updates the listener's shared counters and reports completion once the count reaches the
 * body length. It also reports progress at most once per 800 ms window.
 */
package app.transfer;

import java.io.IOException;

import kotlin.jvm.internal.Ref;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.RealBufferedSink;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {
    public RequestBody delegate;
    /**
     * Must be a ProgressReporter by the time bytes are written, since CountingSink casts it and
     * reads the body, owner, task id and time counters from it.
     */
    public ProgressListener progressListener;

    public final class CountingSink extends ForwardingSink {
        /**
         * Running total of the bytes passed through this sink during one writeTo.
         */
        public long totalBytes = 0L;

        public CountingSink(Sink sink) {
            super(sink);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            delegate().write(source, byteCount);
            this.totalBytes += byteCount;
            long written = this.totalBytes;
            ProgressReporter reporter = (ProgressReporter) ProgressRequestBody.this.progressListener;
            RequestBody body = reporter.body;
            UploadManager owner = reporter.owner;
            long taskId = reporter.taskId;
            Ref.LongRef diffInTime = reporter.diffInTime;
            Ref.LongRef time = reporter.time;
            long totalLength = reporter.totalLength;
            // Completion fires when the running total equals the reporter's body length, before
            // the progress check below.
            if (written == body.contentLength()) {
                TransferListener.DefaultImpls.onFinished(owner.transferListener, taskId, false, 2, null);
            }
            // diffInTime collects the bytes since the last report; 8192-byte writes every 100 ms
            // report on the ninth write, with 73728 bytes and 900 ms elapsed.
            diffInTime.element += byteCount;
            long elapsed = System.currentTimeMillis() - time.element;
            // Progress is reported at most once every 800 ms.
            if (800L < elapsed) {
                owner.transferListener.onProgress(taskId, (int) diffInTime.element, written, elapsed, totalLength);
                time.element = System.currentTimeMillis();
                diffInTime.element = 0L;
            }
        }
    }

    public interface ProgressListener {
    }

    @Override
    public void writeTo(BufferedSink bufferedSink) throws IOException {
        CountingSink countingSink = new CountingSink(bufferedSink);
        BufferedSink bufferedSink2 = new RealBufferedSink(countingSink);
        this.delegate.writeTo(bufferedSink2);
        // Flushing pushes bytes still buffered in the wrapper through CountingSink before writeTo
        // returns; without it the tail would be neither counted nor written.
        bufferedSink2.flush();
    }

    @Override
    public long contentLength() {
        long result;
        try {
            result = this.delegate.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
            result = -1;
        }
        return result;
    }

    @Override
    public MediaType contentType() {
        return this.delegate.contentType();
    }

    public ProgressRequestBody(RequestBody requestBody, ProgressListener progressListener2) {
        this.delegate = requestBody;
        this.progressListener = progressListener2;
    }
}
