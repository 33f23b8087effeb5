// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/** Hands a finished future's value or failure to the callback. */
public class CallbackRunnable implements Runnable {
    public final Future future;
    public final ResultCallback callback;

    public CallbackRunnable(Future future, ResultCallback callback) {
        this.future = future;
        this.callback = callback;
    }

    @Override
    public void run() {
        Object value;
        try {
            value = future.get();
        } catch (ExecutionException e) {
            callback.onFailure(e.getCause());
            return;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            callback.onFailure(e);
            return;
        } catch (RuntimeException e) {
            callback.onFailure(e);
            return;
        }
        callback.onSuccess(value);
    }
}
