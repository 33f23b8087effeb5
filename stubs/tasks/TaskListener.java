// Stand-in for an internal class of the Play services Tasks API (not served under this name): only the members called here.
package tasks;

/** Told the outcome of a {@link PendingTask}. */
public interface TaskListener {
    void onComplete(PendingTask task);
}
