/*
 * Relays a file load's events to an ErrorAwareCallback. When a callback is set, progress goes
 * straight through on the calling thread. A failure is always posted to the config handler as a
 * TaskRunnable2 carrying the file and the error, even when there is no callback.
 */
package app.image;

import java.io.File;

import request.ImageRequest;

public final class ProgressForwarder implements ProgressListener {
    public final ErrorAwareCallback callback;
    public final ImageDispatcher dispatcher;
    public final ImageRequest request;

    public ProgressForwarder(ErrorAwareCallback errorAwareCallback, ImageDispatcher imageDispatcher, ImageRequest imageRequest) {
        this.callback = errorAwareCallback;
        this.dispatcher = imageDispatcher;
        this.request = imageRequest;
    }

    @Override
    public void onFailure(File file, Throwable error) {
        this.dispatcher.config.handler.post(new TaskRunnable2(this.request, file,
            this.callback, error, this.dispatcher));
    }

    @Override
    public void onProgress(long progress, long total) {
        ErrorAwareCallback errorAwareCallback = this.callback;
        if (errorAwareCallback != null) {
            errorAwareCallback.onProgress(progress, total);
        }
    }
}
