// Stand-in for an internal class of the Play services Tasks API (not served under this name): only the members called here.
package tasks;

/** A step plus the task or listener it feeds; primary also serves as the lock. */
public class TaskChain implements TaskListener {
    public final Object primary;
    public final Object secondary;

    public TaskChain(Object primary, Object secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    public void fail(Exception e) {
        if (secondary instanceof CompletableTask) {
            ((CompletableTask) secondary).setException(e);
        }
    }

    @Override
    public void onComplete(PendingTask task) {
        Exception e = task.getException();
        if (e != null) {
            fail(e);
        }
    }
}
