// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import java.util.Collections;
import java.util.concurrent.Executor;

import com.google.android.gms.internal.ads.g0_2;
import com.google.android.gms.internal.ads.i1_2;

import runtime.TaskChain;

public class TaskGraph {
    public final Executor executor;

    public TaskGraph(Executor executor) {
        this.executor = executor;
    }

    /** Starts a chain of the given task type from an already known input. */
    public TaskChain begin(g0_2 type, Object input) {
        AdFuture start = i1_2.b(input);
        return new TaskChain(this, type, start, Collections.emptyList(), start);
    }
}
