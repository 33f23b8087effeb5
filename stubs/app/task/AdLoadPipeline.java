// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import java.util.concurrent.Executor;

public class AdLoadPipeline {
    public TaskTracker taskTracker = new TaskTracker();
    public AdComponentHolder components;
    public Executor executor;

    /** Continues with the given result. */
    public FutureResult continueWith(FutureResult result) {
        return result;
    }
}
