// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package tasks;

import app.task.AdComponentHolder;
import app.task.AdErrorParcel;
import app.task.AppOpenAdLoader;

/** Tells the loader's listener about the failure. */
public class NotifyFailureRunnable implements Runnable {
    public final AdComponentHolder holder;
    public final AdErrorParcel error;

    public NotifyFailureRunnable(AdComponentHolder holder, AdErrorParcel error) {
        this.holder = holder;
        this.error = error;
    }

    @Override
    public void run() {
        AppOpenAdLoader loader = (AppOpenAdLoader) holder.callback;
        if (loader.listener != null) {
            loader.listener.onFailure(error);
        }
    }
}
