package app.transfer;

import android.os.Handler;

import app.media.task.BackgroundTask;

import java.io.IOException;

public final class ResponseCallback implements pd.g_2 {
    public final UploadManager transfer;
    public final ed.o_2<Runnable> queue;
    public final boolean keepAlive;
    public final Object payload;

    @Override
    public void a(pd.f_2 call, IOException iOException) {
        u3.k_2.g(call, "call");
        iOException.printStackTrace();
        // Clearing the current call marks the uploader idle again after a network failure.
        this.transfer.currentCall = null;
        this.queue.h = null;
    }

    @Override
    public void b(pd.f_2 call, pd.d0_2 response) {
        u3.k_2.g(call, "call");
        // Any status other than 200 hands the payload to a background task and clears both the
        // queued runnable and the active call, so a new request can start.
        if (response.l != 200) {
            this.transfer.handler.post(new BackgroundTask(this.transfer, this.payload));
            this.queue.h = null;
            this.transfer.currentCall = null;
            return;
        }
        Handler handler = this.transfer.handler;
        boolean bl = this.keepAlive;
        ed.o_2<Runnable> reference = this.queue;
        Object object = this.payload;
        // On success the upload continues on the handler thread, not on the network callback
        // thread.
        handler.post(new UploadStartRunnable(bl, reference, this.transfer, object, 1));
    }

    public ResponseCallback(UploadManager uploadManager, ed.o_2<Runnable> objectRef, boolean bl, Object object) {
        this.transfer = uploadManager;
        this.queue = objectRef;
        this.keepAlive = bl;
        this.payload = object;
    }
}
