package app.retry;

import android.os.Handler;
import android.os.Looper;

import app.media.task.ViewTask;

/**
 * Runs an action again after a delay, at most one retry pending at a time. {@link #schedule()}
 * posts a {@link RetryTask} (run through ViewTask kind 3), which clears {@link #pending} and calls
 * {@link #resume()}.
 */
public class RetryController {
    /** True while a retry is posted and has not run yet. */
    public boolean pending;

    private final Handler handler;
    private final long delayMillis;
    private final Runnable action;
    private Runnable posted;

    public RetryController(Runnable action, long delayMillis) {
        this(new Handler(Looper.getMainLooper()), action, delayMillis);
    }

    public RetryController(Handler handler, Runnable action, long delayMillis) {
        this.handler = handler;
        this.action = action;
        this.delayMillis = delayMillis;
    }

    /** Posts one retry unless one is already pending. */
    public void schedule() {
        if (pending) {
            return;
        }
        pending = true;
        posted = new ViewTask(new RetryTask(this));
        handler.postDelayed(posted, delayMillis);
    }

    /** Drops a pending retry. */
    public void cancel() {
        pending = false;
        if (posted != null) {
            handler.removeCallbacks(posted);
            posted = null;
        }
    }

    /** Runs the action now. */
    public void resume() {
        action.run();
    }

    /** The posted retry; it names its controller as the decompiled callers read it. */
    public static final class RetryTask {
        public final RetryController this$0;

        public RetryTask(RetryController controller) {
            this.this$0 = controller;
        }
    }
}
