// Stand-in for an RxJava-2 operator class of the bundled Firebase In-App Messaging code (obfuscated copy, not served under this name); delegates to the real io.reactivex.Maybe: only the members called here.
package operators;

import io.reactivex.Maybe;

import reactive.Source;

/** A source that completes without a value. */
public final class EmptySource<T> implements Source<T> {
    @SuppressWarnings("rawtypes")
    public static final EmptySource INSTANCE = new EmptySource();

    @Override
    public Maybe<T> toMaybe() {
        return Maybe.empty();
    }
}
