/*
 * Base for operators that pass events from an upstream to a downstream Observer while also serving
 * as a fusable queue over the upstream's own queue. onSubscribe keeps the upstream and, when it is
 * a QueueDisposable, its queue in qd, then hands itself to downstream; clear, isEmpty and
 * requestUpstreamFusion work through qd. The done flag lets only the first terminal event through.
 */
package stream.observers;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.fuseable.QueueDisposable;
import io.reactivex.internal.fuseable.QueueFuseable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.Observer;

public abstract class BasicFuseableObserver<T, R> implements Observer<T>, QueueDisposable<R> {
    public final Observer<? super R> downstream;
    public Disposable upstream;
    public boolean done;
    /**
     * Fusion mode granted by the upstream queue; it stays 0 when fusion was refused or never asked
     * for.
     */
    public int differ;
    public QueueDisposable<T> qd;

    public BasicFuseableObserver(Observer<? super R> actual) {
        this.downstream = actual;
    }

    @Override
    public final void onSubscribe(Disposable d) {
        // validate rejects a second subscription by disposing d and reporting it, so upstream is
        // set only once.
        if (DisposableHelper.validate(this.upstream, d)) {
            this.upstream = d;
            if (d instanceof QueueDisposable) {
                this.qd = (QueueDisposable<T>) d;
            }
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onError(Throwable t) {
        // A second terminal error cannot reach downstream, so it goes to the global handler
        // instead of being lost.
        if (this.done) {
            RxJavaPlugins.onError(t);
            return;
        }
        this.done = true;
        downstream.onError(t);
    }

    @Override
    public void onComplete() {
        if (this.done) {
            return;
        }
        this.done = true;
        downstream.onComplete();
    }

    @Override
    public void clear() {
        this.qd.clear();
    }

    @Override
    public final boolean offer(R item) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    // asks the upstream queue for fusion unless the mode carries bit 4, remembering the granted mode
    public final int requestUpstreamFusion(int mode) {
        QueueFuseable<T> qs = this.qd;
        if (qs != null && (mode & 4) == 0) {
            int m = qs.requestFusion(mode);
            if (m != 0) {
                this.differ = m;
            }
            return m;
        }
        return 0;
    }

    @Override
    public void dispose() {
        this.upstream.dispose();
    }

    @Override
    public boolean isEmpty() {
        return this.qd.isEmpty();
    }

}
