// Stand-in for an RxJava-2 operator class of the bundled Firebase In-App Messaging code (obfuscated copy, not served under this name); delegates to the real io.reactivex.Maybe: only the members called here.
package reactive;

import io.reactivex.Maybe;

/** Something that can be read as a Maybe. */
public interface Source<T> {
    Maybe<T> toMaybe();
}
