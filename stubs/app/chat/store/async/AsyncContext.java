// Stand-in for Anko's doAsync / AnkoAsyncContext (org.jetbrains.anko is not served): runs a task body on a worker pool.
package app.chat.store.async;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Receiver handed to a background task started by {@link #doAsync}: it holds the object the task
 * was started on through a weak reference, so a queued task does not keep that object alive.
 *
 * {@link #doAsync} runs a task body off the calling thread on a shared worker pool. Repository
 * tasks use it because every DAO call asserts it is not on the main thread; results reach the UI
 * through the repository's Handler, which the task bodies post to themselves.
 */
public final class AsyncContext<T> {
    private static final ExecutorService EXECUTOR =
            Executors.newFixedThreadPool(Math.max(2, 2 * Runtime.getRuntime().availableProcessors()), runnable -> {
                Thread thread = new Thread(runnable, "async-task");
                thread.setDaemon(true);
                return thread;
            });

    public final WeakReference<T> weakRef;

    public AsyncContext(WeakReference<T> weakRef) {
        this.weakRef = weakRef;
    }

    /**
     * Submits {@code task} to the worker pool with a context for {@code receiver}. A throwable from
     * the task goes to {@code exceptionHandler}, or is printed when that is null, so a failing task
     * never kills a worker. {@code defaults} is the Kotlin default-argument mask of the call sites
     * and is not used.
     */
    public static <T> Future<Unit> doAsync(T receiver, Function1<? super Throwable, Unit> exceptionHandler,
                                           Function1<? super AsyncContext<T>, Unit> task, int defaults) {
        final AsyncContext<T> context = new AsyncContext<>(new WeakReference<>(receiver));
        return EXECUTOR.submit(() -> {
            try {
                task.invoke(context);
            } catch (Throwable t) {
                if (exceptionHandler != null) {
                    exceptionHandler.invoke(t);
                } else {
                    t.printStackTrace();
                }
            }
            return Unit.INSTANCE;
        });
    }
}
