// Stand-in for the ads SDK's executor type (not served).
package app.task;

import java.util.concurrent.Executor;

/** Runs the SDK's background work on the given executor. */
public class TaskExecutor implements Executor {
    private final Executor delegate;

    public TaskExecutor(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable command) {
        delegate.execute(command);
    }
}
