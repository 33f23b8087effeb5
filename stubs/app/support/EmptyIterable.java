// Stand-in for an internal class of protobuf-lite (not on the class path): only the members called here.
package app.support;

import java.util.Iterator;

public final class EmptyIterable implements Iterable<Object> {
    @Override
    public Iterator<Object> iterator() {
        return EmptyIterables.EMPTY_ITERATOR;
    }
}
