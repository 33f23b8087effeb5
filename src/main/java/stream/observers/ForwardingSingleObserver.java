/*
 * Passes a Single's success or error straight to downstream, while its Disposable goes only into
 * the shared target, never to downstream.
 */
package stream.observers;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.SingleObserver;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Single observer that forwards success and error events downstream and stores its
 * upstream Disposable in a shared reference.
 */
public final class ForwardingSingleObserver<T> implements SingleObserver<T> {

    public final AtomicReference<Disposable> target;
    public final SingleObserver<? super T> downstream;

    public ForwardingSingleObserver(AtomicReference<Disposable> target, SingleObserver<? super T> downstream) {
        this.target = target;
        this.downstream = downstream;
    }

    @Override
    public void onError(Throwable e) {
        downstream.onError(e);
    }

    @Override
    public void onSubscribe(Disposable d) {
        // set disposes whatever target held before; if target is already disposed, d is disposed
        // instead.
        DisposableHelper.set(target, d);
    }

    @Override
    public void onSuccess(T value) {
        downstream.onSuccess(value);
    }

}
