package stream.observers;

import fuseable.FuseableQueue;

/**
 * A queue view whose items arrive only through poll, so offer always throws.
 */
public abstract class UnsupportedOfferQueue<T> implements FuseableQueue<T> {

    @Override
    public final boolean offer(T item) {
        throw new UnsupportedOperationException("Should not be called");
    }

}
