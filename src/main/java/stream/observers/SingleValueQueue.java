/*
 * Fused queue holding at most one value for a downstream Observer, with its state in the inherited
 * integer: 16 means a value is ready, 32 that it was taken or cleared, 4 disposed, and 8 is stored
 * when fusion is granted.
 */
package stream.observers;

import io.reactivex.Observer;

public class SingleValueQueue<T> extends AbstractWipQueue<T> {
    public final Observer<? super T> downstream;
    public T value;

    public SingleValueQueue(Observer<? super T> downstream) {
        this.downstream = downstream;
    }

    @Override
    public final void clear() {
        this.lazySet(32);
        this.value = null;
    }

    @Override
    public final boolean isEmpty() {
        // only state 16 holds a value ready to be polled
        return this.get() != 16;
    }
    
    @Override
    public final int requestFusion(int mode) {
        // Only the ASYNC bit (2) is granted; a request for SYNC alone gets 0, meaning no fusion.
        if ((mode & 2) != 0) {
            this.lazySet(8);
            return 2;
        }
        return 0;
    }

    @Override
    public final T poll() {
        // Taking the value and then storing 32 makes a second poll return null.
        if (get() == 16) {
            T value = this.value;
            this.value = null;
            this.lazySet(32);
            return value;
        }
        return null;
    }

    // State 4 marks the queue disposed; the held value is dropped.
    @Override
    public void dispose() {
        set(4);
        this.value = null;
    }

    @Override
    public final boolean isDisposed() {
        return get() == 4;
    }

}
