/*
 * Walks the strings of a ReadOnlyStringList by delegating to its backing list's iterator, and
 * returns each element as a String through a raw Iterator.
 */
package app.task;

import java.util.Iterator;

// Iterates the wrapped list; removal is not supported.
public final class StringKeyIterator implements Iterator {
    public final Iterator<String> keyIterator;

    public StringKeyIterator(ReadOnlyStringList list) {
        this.keyIterator = list.delegate.iterator();
    }

    @Override
    public final boolean hasNext() {
        return keyIterator.hasNext();
    }

    @Override
    public final Object next() {
        return (String) keyIterator.next();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
