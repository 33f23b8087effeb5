package app.transfer;

import android.os.Handler;

import app.media.task.BackgroundTask;

import java.io.IOException;

public final class ResponseCallback implements okhttp3.Callback {
    public final UploadManager transfer;
    public final kotlin.jvm.internal.Ref.ObjectRef<Runnable> queue;
    public final boolean keepAlive;
    public final Object payload;

    @Override
    public void onFailure(okhttp3.Call call, IOException iOException) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
        iOException.printStackTrace();
        // Clearing the current call marks the uploader idle again after a network failure.
        this.transfer.currentCall = null;
        this.queue.element = null;
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
        response.close();
        // Any status other than 200 hands the payload to a background task and clears both the
        // queued runnable and the active call, so a new request can start.
        if (response.code() != 200) {
            this.transfer.handler.post(new BackgroundTask(this.transfer, this.payload));
            this.queue.element = null;
            this.transfer.currentCall = null;
            return;
        }
        Handler handler = this.transfer.handler;
        boolean bl = this.keepAlive;
        kotlin.jvm.internal.Ref.ObjectRef<Runnable> reference = this.queue;
        Object object = this.payload;
        // On success the upload continues on the handler thread, not on the network callback
        // thread.
        handler.post(new CleanupRunnable(bl, reference, this.transfer, object, 1));
    }

    public ResponseCallback(UploadManager uploadManager, kotlin.jvm.internal.Ref.ObjectRef<Runnable> objectRef, boolean bl, Object object) {
        this.transfer = uploadManager;
        this.queue = objectRef;
        this.keepAlive = bl;
        this.payload = object;
    }
}
