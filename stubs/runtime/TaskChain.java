// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package runtime;

import java.util.List;
import java.util.concurrent.Executor;

import com.google.android.gms.internal.ads.i1_2;

import app.task.AdFuture;
import app.task.TaskFuture;
import app.task.TaskGraph;
import app.task.ha1;

/** A chain of steps over futures; build gives the future of the last step. */
public class TaskChain {
    public final Object graph;
    public final Object type;
    public final AdFuture start;
    public final List inputs;
    public final AdFuture future;

    public TaskChain(TaskGraph graph, Object type, AdFuture start, List inputs, AdFuture future) {
        this.graph = graph;
        this.type = type;
        this.start = start;
        this.inputs = inputs;
        this.future = future;
    }

    public TaskChain then(ha1 function, Executor executor) {
        return new TaskChain((TaskGraph) graph, type, start, inputs, i1_2.K(future, function, executor));
    }

    public TaskFuture build() {
        TaskFuture result = new TaskFuture();
        result.follow(future);
        return result;
    }
}
