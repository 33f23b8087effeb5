/*
 * Completable observer that stores its upstream Disposable in the inherited reference and marks
 * itself DISPOSED once the source terminates.
 */
package stream.observers;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.CompletableObserver;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Observer in which Disposables can be set atomically.
 */
public final class AtomicDisposableObserver extends AtomicReference<Disposable> implements CompletableObserver, Disposable {

    @Override
    public void onError(Throwable e) {
        // lazySet is enough because the source has finished, so only a later isDisposed reads
        // this; the old Disposable is replaced without being disposed.
        this.lazySet(DisposableHelper.DISPOSED);
        // With no downstream to receive it, the error goes to the global RxJavaPlugins handler.
        RxJavaPlugins.onError(new CompositeException(e));
    }

    @Override
    public void onComplete() {
        this.lazySet(DisposableHelper.DISPOSED);
    }

    @Override
    public void onSubscribe(Disposable d) {
        // replace keeps the previous Disposable undisposed; if this observer is already DISPOSED,
        // d itself is disposed instead.
        DisposableHelper.replace(this, d);
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }

}
