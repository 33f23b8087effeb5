/*
 * Base QueueDisposable whose single-item offer is final and throws; everything else is left to
 * subclasses.
 */
package stream.observers;

import io.reactivex.internal.fuseable.QueueDisposable;

public abstract class UnsupportedOfferQueue<T> implements QueueDisposable<T> {

    @Override
    public final boolean offer(T item) {
        throw new UnsupportedOperationException("Should not be called");
    }

}
