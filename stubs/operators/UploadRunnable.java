// Stand-in for an RxJava-2 operator class of the bundled Firebase In-App Messaging code (obfuscated copy, not served under this name); delegates to the real io.reactivex.Maybe: only the members called here.
package operators;

import io.reactivex.Flowable;

import reactive.HandshakeHolder;

/** The source seen as a Flowable. */
public class UploadRunnable<T> {
    public final HandshakeHolder<T> source;

    public UploadRunnable(HandshakeHolder<T> source) {
        this.source = source;
    }

    public Flowable<T> toFlowable() {
        return source.maybe.toFlowable();
    }
}
