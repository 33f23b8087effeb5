package stream.observers;

import fuseable.FuseableQueue;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The inherited int holds the queue state, and items are only taken by poll.
 */
public abstract class AbstractWipQueue<T> extends AtomicInteger implements FuseableQueue<T> {

    @Override
    public final boolean offer(T item) {
        throw new UnsupportedOperationException("Should not be called");
    }

}
