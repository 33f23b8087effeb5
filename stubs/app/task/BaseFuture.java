// Stand-in for the ads SDK's settable future (not served): a value or a failure is set once, and
// the listeners then run on their executors.
package app.task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class BaseFuture<V> implements Future<V> {
    /** Runs each added listener once the future is done (at once when it already is). */
    public final Listeners listeners = new Listeners();

    private final Object lock = new Object();
    private boolean done;
    private boolean cancelled;
    private V value;
    private Throwable failure;

    /** Completes with a value; false when already done. */
    public boolean set(V newValue) {
        synchronized (lock) {
            if (done) {
                return false;
            }
            value = newValue;
            done = true;
            lock.notifyAll();
        }
        listeners.runAll();
        return true;
    }

    /** Completes with a failure; false when already done. */
    public boolean setException(Throwable thrown) {
        synchronized (lock) {
            if (done) {
                return false;
            }
            failure = thrown;
            done = true;
            lock.notifyAll();
        }
        listeners.runAll();
        return true;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        synchronized (lock) {
            if (done) {
                return false;
            }
            cancelled = true;
            done = true;
            lock.notifyAll();
        }
        listeners.runAll();
        return true;
    }

    @Override
    public boolean isCancelled() {
        synchronized (lock) {
            return cancelled;
        }
    }

    @Override
    public boolean isDone() {
        synchronized (lock) {
            return done;
        }
    }

    @Override
    public V get() throws InterruptedException, ExecutionException {
        synchronized (lock) {
            while (!done) {
                lock.wait();
            }
            return result();
        }
    }

    @Override
    public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        long deadline = System.nanoTime() + unit.toNanos(timeout);
        synchronized (lock) {
            while (!done) {
                long left = deadline - System.nanoTime();
                if (left <= 0) {
                    throw new TimeoutException();
                }
                TimeUnit.NANOSECONDS.timedWait(lock, left);
            }
            return result();
        }
    }

    private V result() throws ExecutionException {
        if (cancelled) {
            throw new CancellationException();
        }
        if (failure != null) {
            throw new ExecutionException(failure);
        }
        return value;
    }

    /** The listeners waiting for completion, each with the executor it runs on. */
    public final class Listeners {
        private final List<Runnable> pending = new ArrayList<>();
        private final List<Executor> executors = new ArrayList<>();

        public void add(Runnable listener, Executor executor) {
            synchronized (lock) {
                if (!done) {
                    pending.add(listener);
                    executors.add(executor);
                    return;
                }
            }
            executor.execute(listener);
        }

        void runAll() {
            List<Runnable> run;
            List<Executor> on;
            synchronized (lock) {
                run = new ArrayList<>(pending);
                on = new ArrayList<>(executors);
                pending.clear();
                executors.clear();
            }
            for (int i = 0; i < run.size(); i++) {
                on.get(i).execute(run.get(i));
            }
        }
    }
}
