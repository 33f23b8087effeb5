// Stand-in for an RxJava-2 operator class of the bundled Firebase In-App Messaging code (obfuscated copy, not served under this name); delegates to the real io.reactivex.Maybe: only the members called here.
package reactive;

import functions.Mapper;

import io.reactivex.Maybe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

/** A Maybe-style source; each operator wraps the matching io.reactivex.Maybe operator. */
public class HandshakeHolder<T> implements Source<T> {
    public final Maybe<T> maybe;

    public HandshakeHolder(Maybe<T> maybe) {
        this.maybe = maybe;
    }

    public static <T> HandshakeHolder<T> just(T value) {
        return new HandshakeHolder<>(Maybe.just(value));
    }

    @Override
    public Maybe<T> toMaybe() {
        return maybe;
    }

    public HandshakeHolder<T> switchIfEmpty(Source<T> other) {
        return new HandshakeHolder<>(maybe.switchIfEmpty(other.toMaybe()));
    }

    public HandshakeHolder<T> filter(Predicate<? super T> predicate) {
        return new HandshakeHolder<>(maybe.filter(predicate));
    }

    public HandshakeHolder<T> doOnError(Consumer<? super Throwable> onError) {
        return new HandshakeHolder<>(maybe.doOnError(onError));
    }

    public HandshakeHolder<T> doOnSuccess(Consumer<? super T> onSuccess) {
        return new HandshakeHolder<>(maybe.doOnSuccess(onSuccess));
    }

    public HandshakeHolder<T> onErrorResumeNext(Source<T> next) {
        return new HandshakeHolder<>(maybe.onErrorResumeNext(next.toMaybe()));
    }

    public HandshakeHolder<T> defaultIfEmpty(T value) {
        return new HandshakeHolder<>(maybe.defaultIfEmpty(value));
    }

    /** Maps each value to a {@link Source} and continues with it. */
    @SuppressWarnings("unchecked")
    public <R> HandshakeHolder<R> flatMap(Mapper mapper) {
        return new HandshakeHolder<>(maybe.flatMap(v -> ((Source<R>) mapper.onResume(v)).toMaybe()));
    }
}
