/*
 * Base for fused queue-disposables whose integer state lives in the inherited AtomicInteger; both
 * offer overloads are final and throw, so subclasses hand out items only through poll.
 */
package stream.observers;

import io.reactivex.internal.fuseable.QueueDisposable;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class AbstractWipQueue<T> extends AtomicInteger implements QueueDisposable<T> {

    @Override
    public final boolean offer(T item) {
        throw new UnsupportedOperationException("Should not be called");
    }

    @Override
    public final boolean offer(T v1, T v2) {
        throw new UnsupportedOperationException("Should not be called");
    }

}
