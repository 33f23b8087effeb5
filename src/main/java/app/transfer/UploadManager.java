package app.transfer;

import android.os.Handler;

import com.zennolin.db.entity.TransferItem;

import app.text.MiscUtilsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlin.text.Charsets;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Runs uploads and info checks against baseUrl over one shared OkHttp client. Network callbacks
 * arrive off the main thread, so results meant for the UI are posted through the handler.
 */
public final class UploadManager {
    public ResumeMarker pendingJob;
    public Call currentCall;
    public Runnable onDone;
    public Call activeCall;
    public Runnable startRunnable;
    public Runnable queueRunnable;
    public Runnable completionRunnable;
    public ResumeMarker activeJob;
    public final Handler handler;
    public final AppSettings settings;
    public final TransferHost host;
    public final OkHttpClient client;
    public final LinkedBlockingQueue<Object> pendingQueue;
    public String baseUrl;
    public final LinkedBlockingQueue<TransferItem> pendingItems;

    // The same objects as host, settings and client, under the names other callers read them by.
    /** The host (the activity), as the download steps name it. */
    public final TransferHost service;
    /** This phone's settings; their getUserId() goes out in skp-user-id. */
    public final AppSettings account;
    public final AppSettings clientInfo;
    public final AppSettings session;
    /** The shared client, as the /shareInfo poll names it. */
    public final OkHttpClient httpClient;
    /** Upload progress goes to the host (the history rows and the speed line). */
    public final TransferListener transferListener;
    /** Where received clone files go: the storage location chosen in the settings. */
    public final TransferState transferState;
    /** The /download call whose answer is awaited; cleared on failure or a non-200 answer. */
    public Call call;
    /**
     * The cancel mark of the download being copied (timestamp = its item id): {@link #cancel}
     * sets resumable, and the progress action then stops the copy.
     */
    public ResumeMarker resumeMarker;
    /** The upload queue ({@link #pendingQueue}), as the resume step names it. */
    public final LinkedBlockingQueue<Object> pending;

    public UploadManager(Handler handler, AppSettings settings, TransferHost host) {
        this.handler = handler;
        this.settings = settings;
        this.host = host;
        // The builder is taken from a fresh default client, so any setting not changed below keeps
        // OkHttp's default.
        OkHttpClient.Builder builder = new OkHttpClient(new OkHttpClient.Builder()).newBuilder();
        // three timeouts of 20 seconds and one of a day
        TimeUnit unit = TimeUnit.SECONDS;
        builder.readTimeout(20L, unit);
        builder.writeTimeout(20L, unit);
        builder.connectTimeout(20L, unit);
        TimeUnit dayUnit = TimeUnit.DAYS;
        // One timeout is set to a full day, so a single long transfer is not cut off by the
        // 20-second limits.
        builder.callTimeout(1L, dayUnit);
        client = new OkHttpClient(builder);
        pendingQueue = new LinkedBlockingQueue<>();
        // Starts empty, so requests built before baseUrl is assigned carry only a path, such as
        // "/upload?id=5".
        baseUrl = "";
        pendingItems = new LinkedBlockingQueue<>();
        service = host;
        account = settings;
        clientInfo = settings;
        session = settings;
        httpClient = client;
        pending = pendingQueue;
        transferListener = new HostTransferListener(host);
        transferState = new TransferState(host);
    }

    /**
     * Announces picked files to the host (POST /uploadInfo, one t:file record each); the callback
     * hears true when the host took them, then the files go out with {@link #addItems}.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final void sendRequest(String records, Function1<? super Boolean, ?> callback) {
        checkUploadInfo(records, (Function1) callback);
    }

    /** Queues items to push to the host (/upload) and starts the upload worker unless it runs. */
    public final void addItems(java.util.List<?> items) {
        pendingQueue.addAll(items);
        if (startRunnable == null) {
            startNext();
        }
    }

    /** Items were added to the upload queue: the worker starts unless it runs. */
    public final void refresh() {
        if (startRunnable == null) {
            startNext();
        }
    }

    /** Starts the upload worker on the next queued item. */
    public final void startNext() {
        startPending();
    }

    /**
     * Stops the transfer of one item: it leaves both queues, and a copy running for it stops at
     * its next progress report (the progress actions check the marks).
     */
    public final void cancel(long transferId) {
        pendingItems.removeIf(item -> item.id == transferId);
        pendingQueue.removeIf(item -> (item instanceof TransferItem && ((TransferItem) item).id == transferId)
                || (item instanceof TransferSource && ((TransferSource) item).id == transferId));
        ResumeMarker marker = resumeMarker;
        if (marker != null && marker.timestamp == transferId) {
            marker.resumable = true;
        }
        // The download of this item in flight (GET /download?id=) is cut off at once, so nothing
        // more of it is written.
        Call running = call;
        if (running != null && String.valueOf(transferId).equals(running.request().url().queryParameter("id"))) {
            running.cancel();
        }
        if (activeJob != null && activeJob.timestamp == transferId) {
            activeJob.resumable = true;
        }
    }

    /** Ends the session with the host: calls in flight are cancelled and the queues emptied. */
    public final void disconnect() {
        onDone = null;
        completionRunnable = null;
        // The download queue has no runner left: the next session's first item starts one.
        queueRunnable = null;
        pendingItems.clear();
        pendingQueue.clear();
        for (Call c : new Call[]{currentCall, activeCall, call}) {
            if (c != null) {
                c.cancel();
            }
        }
        currentCall = null;
        activeCall = null;
        call = null;
        baseUrl = "";
    }

    /** Reports the upload progress of ProgressRequestBody to the host. */
    public static final class HostTransferListener implements TransferListener {
        public final TransferHost host;

        public HostTransferListener(TransferHost host) {
            this.host = host;
        }

        /** partial bytes since the last report, written in all, elapsed ms since the last report, the total. */
        @Override
        public void onProgress(long taskId, int partial, long written, long elapsed, long total) {
            host.notifyProgress(taskId, partial, written, elapsed, total);
        }

        /** The whole body was written: the row ends (failed = false). */
        @Override
        public void onFinished(long taskId, boolean failed) {
            host.setSelected(taskId, failed);
        }
    }

    /** The storage location received files go to, read when a clone starts. */
    public static final class TransferState {
        public final TransferHost host;

        public TransferState(TransferHost host) {
            this.host = host;
        }

        /** The chosen location now: the SD-card tree (DocumentFile) when chosen, else the download folder. */
        public Object snapshot() {
            Object activity = host;
            if (activity instanceof com.zennolin.MainActivity) {
                return ((com.zennolin.MainActivity) activity).storageRoot();
            }
            return host.getDownloadDir();
        }
    }

    /**
     * Items are always queued, but a worker starts only when none is recorded. queueRunnable stays
     * non-null after the first call, so later calls just add to the queue.
     */
    public final void enqueue(ArrayList<TransferItem> items) {
        pendingItems.addAll(items);
        if (queueRunnable == null) {
            TransferQueueRunnable task = new TransferQueueRunnable(this, 0);
            queueRunnable = task;
            // Each finished (or failed) download runs the completion, which takes the next item.
            completionRunnable = task;
            task.run();
        }
    }

    /**
     * Builds a POST to /upload and returns at once. The result comes through the callback on an
     * OkHttp thread. length is the expected total and is passed to the progress reporter.
     */
    public final void upload(HashMap<String, String> headers, RequestBody body, String filePath, long transferId,
                             long length, Callback callback) {
        try {
            String urlPath = new StringBuilder().append(baseUrl).append("/upload?id=").append(transferId)
                    .append(filePath == null ? "" : "&path=" + URLEncoder.encode(filePath, "UTF-8")).toString();
            // Both refs are changed from inside the progress reporter, so they are passed by
            // reference. The reporter uses them to track the byte count and the time of the last
            // update.
            Ref.LongRef lastProgressUpdate = new Ref.LongRef();
            lastProgressUpdate.element = System.currentTimeMillis();
            Ref.LongRef writtenBytes = new Ref.LongRef();
            ProgressRequestBody requestBody = new ProgressRequestBody(body,
                    new ProgressReporter(body, this, transferId, writtenBytes, lastProgressUpdate, length));
            Request.Builder builder = new Request.Builder();
            builder.url(urlPath);
            // Every request carries the device id header first. Caller headers are added
            // afterwards and do not replace it.
            builder.addHeader("skp-user-id", settings.getOrCreateId());
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
            builder.method("POST", requestBody);
            client.newCall(builder.build()).enqueue(callback);
        } catch (Throwable thrown) {
            // Checked exceptions, such as the encoding exception, are rethrown unchanged without
            // being declared.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Posts the UTF-8 bytes of body to /uploadInfo. The callback runs on the handler's thread:
     * code 3 on a network failure, 4 on HTTP 200 and 5 on any other status.
     */
    public final void checkUploadInfo(String body, Function1<? super Boolean, Unit> callback) {
        Request.Builder builder = new Request.Builder();
        builder.url(baseUrl + "/uploadInfo");
        builder.addHeader("skp-user-id", this.settings.getOrCreateId());
        byte[] bytes = body.getBytes(Charsets.UTF_8);
        int length = bytes.length;
        Util.checkOffsetAndCount(bytes.length, 0, length);
        builder.method("POST", RequestBody.create(bytes, (MediaType) null, 0, length));
        Request request = builder.build();
        Call call = client.newCall(request);
        Callback resultCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                Handler handler = UploadManager.this.handler;
                handler.post(new CallbackRunnable2(callback, 3));
            }

            @Override
            public void onResponse(Call call, Response response) {
                Handler handler;
                CallbackRunnable2 result;
                if (response.code() == 200) {
                    handler = UploadManager.this.handler;
                    result = new CallbackRunnable2(callback, 4);
                } else {
                    handler = UploadManager.this.handler;
                    result = new CallbackRunnable2(callback, 5);
                }
                handler.post(result);
            }
        };
        call.enqueue(resultCallback);
    }

    /**
     * The stream is opened here and closed only when the body is written. A body that is never
     * sent leaves the file open.
     */
    public final RequestBody createBody(File file, Long skipBytes) {
        try {
            FileInputStream stream = new FileInputStream(file);
            if (skipBytes != null) {
                stream.skip(skipBytes);
            }
            // This reduces to file.length() - skipBytes. Example: a 1000-byte file with 200
            // skipped gives 800.
            long length = skipBytes == null ? file.length() : file.length() - 1L - skipBytes.longValue() + 1L;
            return new FileBody(length, stream);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * A null stream gives a null body rather than an exception. streamLength must be the full
     * length before skipping. Example: 500 with 100 skipped gives 400.
     */
    public final RequestBody createBody(InputStream stream, long streamLength, Long skipBytes) {
        try {
            if (stream == null) {
                return null;
            }
            if (skipBytes != null) {
                stream.skip(skipBytes);
            }
            long length = skipBytes != null ? streamLength - skipBytes.longValue() : streamLength;
            return new InputStreamBody(length, stream);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The task is stored in startRunnable before it runs, so it can be found while it is running.
     */
    public final void startPending() {
        (startRunnable = new TransferQueueRunnable(this, 1)).run();
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public interface UploadListener {
        void sendVcfFile(File file) throws FileNotFoundException;

        void onItemReceived(TransferItem item, int type);
    }

    /**
     * A one-shot body that streams its InputStream once and then closes it, so it cannot be sent
     * again.
     */
    public static final class InputStreamBody extends RequestBody {
        public final long length;
        public final InputStream stream;

        public InputStreamBody(long length, InputStream stream) {
            this.length = length;
            this.stream = stream;
        }

        @Override
        public long contentLength() {
            return length;
        }

        @Override
        public MediaType contentType() {
            return MediaType.get("application/octet-stream");
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // The source is closed on both paths. On failure, the close error is attached to the
            // original exception as a suppressed one.
            Source source = Okio.source(stream);
            try {
                sink.writeAll(source);
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    MiscUtilsKt.closeWithSuppressed(source, e);
                }
            }
            MiscUtilsKt.closeWithSuppressed(source, null);
        }
    }

    /**
     * Same as InputStreamBody, but for a FileInputStream. Sending it twice would find the stream
     * already closed.
     */
    public static final class FileBody extends RequestBody {
        public final long length;
        public final FileInputStream stream;

        public FileBody(long length, FileInputStream stream) {
            this.length = length;
            this.stream = stream;
        }

        @Override
        public long contentLength() {
            return length;
        }

        @Override
        public MediaType contentType() {
            return MediaType.get("application/octet-stream");
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            Source source = Okio.source(stream);
            try {
                sink.writeAll(source);
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    MiscUtilsKt.closeWithSuppressed(source, e);
                }
            }
            MiscUtilsKt.closeWithSuppressed(source, null);
        }
    }
}
