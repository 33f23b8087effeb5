// Stand-in for an internal class of the Dagger runtime (a caching provider) (not served): only the members called here.
package q6;

/** Asks the wrapped provider once and keeps the value. */
public final class c0_2<T> implements d0_2 {
    /** Marks a value not yet fetched. */
    public static final Object j = new Object();

    private d0_2 provider;
    private volatile Object value = j;

    public c0_2(d0_2 provider) {
        this.provider = provider;
    }

    @Override
    public Object e() {
        Object result = value;
        if (result == j) {
            synchronized (this) {
                result = value;
                if (result == j) {
                    result = provider.e();
                    value = result;
                    provider = null;
                }
            }
        }
        return result;
    }
}
