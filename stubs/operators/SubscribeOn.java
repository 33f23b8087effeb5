// Stand-in for an RxJava-2 operator class of the bundled Firebase In-App Messaging code (obfuscated copy, not served under this name); delegates to the real io.reactivex.Maybe: only the members called here.
package operators;

import io.reactivex.Maybe;
import io.reactivex.Scheduler;

import reactive.Source;

/** Subscribes to the source on the scheduler. */
public class SubscribeOn<T> implements Source<T> {
    private final Source<T> source;
    private final Scheduler scheduler;

    public SubscribeOn(Source<T> source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public Maybe<T> toMaybe() {
        return source.toMaybe().subscribeOn(scheduler);
    }
}
