// Stand-in for an internal class of the Play services Tasks API (not served under this name): only the members called here.
package tasks;

import java.util.concurrent.Executor;

public final class TaskExecutorPool {
    /** Runs each task on the calling thread. */
    public static final Executor immediate = Runnable::run;

    private TaskExecutorPool() {
    }
}
