// Stand-in for an internal class of Dagger / Firebase components (not on the class path): only the members called here.
package app.support;

/** Hands out what the wrapped provider gives. */
public class InstanceProvider<T> implements Provider<T> {
    private final Provider<T> delegate;

    public InstanceProvider(Provider<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public T get() {
        return delegate.get();
    }
}
