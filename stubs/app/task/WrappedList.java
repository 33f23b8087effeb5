// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import java.util.List;

/** The values of one key of a MapBackedMultimap. */
public class WrappedList {
    public final MapBackedMultimap owner;
    public final Object key;
    public List delegate;

    public WrappedList(MapBackedMultimap owner, Object key, List delegate) {
        this.owner = owner;
        this.key = key;
        this.delegate = delegate;
    }

    public boolean isEmpty() {
        return delegate.isEmpty();
    }

    /** Puts this list into the owner's map under its key. */
    public void addToMap() {
        owner.map.put(key, delegate);
    }
}
