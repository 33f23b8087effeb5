package util;

import kotlin.jvm.functions.Function1;

/**
 * Holder of a lazily created singleton that needs one argument (usually a Context) to be built;
 * the creator runs at most once and is dropped afterwards.
 */
public class FactoryBase<T, A> {
    private Function1<? super A, ? extends T> creator;
    private volatile T instance;

    public FactoryBase(Function1<? super A, ? extends T> creator) {
        this.creator = creator;
    }

    public final T getInstance(A arg) {
        T current = instance;
        if (current != null) {
            return current;
        }
        synchronized (this) {
            if (instance == null) {
                instance = creator.invoke(arg);
                creator = null;
            }
            return instance;
        }
    }
}
