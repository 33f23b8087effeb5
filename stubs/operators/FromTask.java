// Stand-in for an RxJava-2 operator class of the bundled Firebase In-App Messaging code (obfuscated copy, not served under this name); delegates to the real io.reactivex.Maybe: only the members called here.
package operators;

import app.cache.CacheManager;

import com.google.android.gms.tasks.Task;

import io.reactivex.Maybe;

import reactive.Source;

/** The outcome of the Task held in the holder's payload. */
public class FromTask<T> implements Source<T> {
    private final CacheManager holder;

    public FromTask(CacheManager holder) {
        this.holder = holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Maybe<T> toMaybe() {
        Task<T> task = (Task<T>) holder.payload;
        return Maybe.create(emitter -> {
            task.addOnSuccessListener(value -> {
                if (value == null) {
                    emitter.onComplete();
                } else {
                    emitter.onSuccess(value);
                }
            });
            task.addOnFailureListener(emitter::onError);
        });
    }
}
