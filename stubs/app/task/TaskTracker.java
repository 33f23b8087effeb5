// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import com.google.android.gms.internal.ads.g0_2;

public class TaskTracker {
    public TrackedTask newTask(g0_2 type, FutureResult source) {
        return new TrackedTask(type, source);
    }
}
