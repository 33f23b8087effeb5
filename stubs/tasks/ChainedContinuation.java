// Stand-in for an internal class of the Play services Tasks API (not served under this name): only the members called here.
package tasks;

/** Runs a continuation and passes the returned task's outcome to result. */
public class ChainedContinuation implements TaskListener {
    public final Continuation continuation;
    public final CompletableTask result;

    public ChainedContinuation(Continuation continuation, CompletableTask result) {
        this.continuation = continuation;
        this.result = result;
    }

    @Override
    public void onComplete(PendingTask task) {
        Exception e = task.getException();
        if (e != null) {
            result.setException(e);
        }
    }
}
