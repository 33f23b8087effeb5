package app.media.task;

import java.util.List;

/**
 * Home of the listener that CallbackHolder carries: ActionRunnable and BackgroundTask kind 0 report
 * a text with a (possibly empty) list of items to it.
 */
public final class UploadRunnable {
    private UploadRunnable() {
    }

    public interface ResultListener {
        void onResult(String text, List<Object> items);
    }
}
