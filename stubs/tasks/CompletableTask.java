// Stand-in for an internal class of the Play services Tasks API (not served under this name): only the members called here.
package tasks;

/** A task completed from outside; listeners are told once it completes. */
public class CompletableTask<T> {
    public final Object lock = new Object();
    public boolean complete;
    public boolean canceled;
    public Exception exception;
    public T result;
    public final ListenerQueue listeners = new ListenerQueue();

    public void setException(Exception e) {
        synchronized (lock) {
            if (complete) {
                return;
            }
            complete = true;
            exception = e;
        }
        listeners.dispatch(this);
    }

    public void cancel() {
        synchronized (lock) {
            if (complete) {
                return;
            }
            complete = true;
            canceled = true;
        }
        listeners.dispatch(this);
    }

    /** Listeners waiting for a {@link CompletableTask}. */
    public static class ListenerQueue {
        private final java.util.List<Listener> queue = new java.util.ArrayList<>();

        public synchronized void add(Listener listener) {
            queue.add(listener);
        }

        /** Tells every waiting listener, once. */
        public void dispatch(CompletableTask<?> task) {
            java.util.List<Listener> toCall;
            synchronized (this) {
                toCall = new java.util.ArrayList<>(queue);
                queue.clear();
            }
            for (Listener l : toCall) {
                l.onComplete(task);
            }
        }
    }

    /** Told when a {@link CompletableTask} completes. */
    public interface Listener {
        void onComplete(CompletableTask<?> task);
    }
}
