// Stand-in for an internal class of the Play services Tasks API (not served under this name): only the members called here.
package tasks;

import java.util.concurrent.Executor;

/** A task whose outcome arrives later. */
public abstract class PendingTask {
    public abstract Exception getException();

    public abstract Object getResult();

    public abstract PendingTask addOnSuccess(Executor executor, TaskListener listener);

    public abstract PendingTask addOnFailure(Executor executor, TaskListener listener);

    public abstract PendingTask addOnCanceled(Executor executor, TaskListener listener);
}
