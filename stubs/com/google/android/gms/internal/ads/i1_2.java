// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package com.google.android.gms.internal.ads;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Function;

import app.task.FutureResult;
import app.task.PendingResult;
import app.task.ResultSink;
import app.task.ha1;
import app.task.ua1;

/** Helpers that build and chain futures. */
public final class i1_2 {
    private static final Executor DIRECT = Runnable::run;

    private i1_2() {
    }

    /** A future already completed with the value. */
    public static <V> FutureResult<V> b(V value) {
        PendingResult<V> result = new PendingResult<>();
        result.set(value);
        return result;
    }

    /** The value of a completed future; the failure is thrown as ExecutionException. */
    public static <V> V P(Future<V> future) throws ExecutionException {
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Runs the function on the input's value and follows the future it returns. */
    public static <O> FutureResult<O> K(ua1<?> input, ha1 function, Executor executor) {
        PendingResult<O> result = new PendingResult<>();
        input.b(() -> {
            try {
                follow(function.b(P(input)), result);
            } catch (ExecutionException e) {
                result.setException(e.getCause());
            } catch (Throwable t) {
                result.setException(t);
            }
        }, executor);
        return result;
    }

    /** Maps the input's value with the function. */
    public static <O> FutureResult<O> L(ua1<?> input, Function function, Executor executor) {
        PendingResult<O> result = new PendingResult<>();
        input.b(() -> {
            try {
                result.set((O) function.apply(P(input)));
            } catch (ExecutionException e) {
                result.setException(e.getCause());
            } catch (Throwable t) {
                result.setException(t);
            }
        }, executor);
        return result;
    }

    /** On a failure of the given type, continues with the future the function returns. */
    public static <V> FutureResult<V> H(ua1<? extends V> input, Class<?> type, ha1 function, Executor executor) {
        PendingResult<V> result = new PendingResult<>();
        input.b(() -> {
            Throwable failure;
            try {
                result.set(P(input));
                return;
            } catch (ExecutionException e) {
                failure = e.getCause();
            } catch (Throwable t) {
                failure = t;
            }
            if (!type.isInstance(failure)) {
                result.setException(failure);
                return;
            }
            try {
                follow(function.b(failure), result);
            } catch (Throwable t) {
                result.setException(t);
            }
        }, executor);
        return result;
    }

    /** Fails with TimeoutException if the input is not done in time. */
    public static <V> FutureResult<V> J(ua1<V> input, long timeout, TimeUnit unit, ScheduledExecutorService scheduler) {
        PendingResult<V> result = new PendingResult<>();
        follow(input, result);
        scheduler.schedule(() -> {
            if (result.setException(new TimeoutException("Timed out"))) {
                input.cancel(true);
            }
        }, timeout, unit);
        return result;
    }

    /** Hands the input's outcome to the sink on the executor. */
    public static <V> void O(ua1<V> input, ResultSink sink, Executor executor) {
        input.b(() -> {
            try {
                sink.accept(P(input));
            } catch (ExecutionException e) {
                sink.onFailure(e.getCause());
            } catch (Throwable t) {
                sink.onFailure(t);
            }
        }, executor);
    }

    private static <V> void follow(ua1<?> source, PendingResult<V> target) {
        if (source == null) {
            target.set(null);
            return;
        }
        source.b(() -> {
            try {
                target.set((V) P(source));
            } catch (ExecutionException e) {
                target.setException(e.getCause());
            } catch (CancellationException e) {
                target.cancel(false);
            } catch (Throwable t) {
                target.setException(t);
            }
        }, DIRECT);
    }

    /** Checks a state condition. */
    public static void x(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    /** Waits for all the futures; see FutureGroup.call. */
    public static app.task.FutureGroup N(java.util.List futures) {
        return new app.task.FutureGroup(futures);
    }

    /** On a failure of the given type, continues with the function's value for that failure. */
    public static <V> FutureResult<V> E(ua1<? extends V> input, Class<?> type, Function function, Executor executor) {
        PendingResult<V> result = new PendingResult<>();
        input.b(() -> {
            Throwable failure;
            try {
                result.set(P(input));
                return;
            } catch (ExecutionException e) {
                failure = e.getCause();
            } catch (Throwable t) {
                failure = t;
            }
            if (!type.isInstance(failure)) {
                result.setException(failure);
                return;
            }
            try {
                result.set((V) function.apply(failure));
            } catch (Throwable t) {
                result.setException(t);
            }
        }, executor);
        return result;
    }
}
