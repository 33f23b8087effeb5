// Stand-in for an RxJava-2 operator class of the bundled Firebase In-App Messaging code (obfuscated copy, not served under this name); delegates to the real io.reactivex.Maybe: only the members called here.
package operators;

import io.reactivex.Maybe;

import java.util.concurrent.Callable;

import reactive.HandshakeHolder;

/** A source of the callable's value; a null value makes it empty. */
public class AdvertiserController<T> extends HandshakeHolder<T> {
    public AdvertiserController(Callable<? extends T> callable) {
        super(Maybe.fromCallable(callable));
    }
}
