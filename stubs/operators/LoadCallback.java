// Stand-in for an RxJava-2 operator class of the bundled Firebase In-App Messaging code (obfuscated copy, not served under this name); delegates to the real io.reactivex.Maybe: only the members called here.
package operators;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.functions.Function;

import reactive.Source;

/** Waits for every source and combines their values. */
public class LoadCallback<R> implements Source<R> {
    private final Source<?>[] sources;
    private final Function<? super Object[], ? extends R> zipper;

    public LoadCallback(Source<?>[] sources, Function<? super Object[], ? extends R> zipper) {
        this.sources = sources;
        this.zipper = zipper;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Maybe<R> toMaybe() {
        MaybeSource<Object>[] maybes = new MaybeSource[sources.length];
        for (int i = 0; i < sources.length; i++) {
            maybes[i] = (MaybeSource<Object>) sources[i].toMaybe();
        }
        return Maybe.zipArray(zipper, maybes);
    }
}
