// Stand-in for a protobuf-lite runtime class bundled in the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/** A list backed by an ArrayList; changes throw UnsupportedOperationException when it is not modifiable. */
public class ArrayMessageList<E> extends AbstractList<E> implements MessageList<E> {
    public static final ArrayMessageList<Object> EMPTY = new ArrayMessageList<>(new ArrayList<>(), false);

    private final List<E> elements;
    private final boolean modifiable;

    public ArrayMessageList(List<E> elements, boolean modifiable) {
        this.elements = elements;
        this.modifiable = modifiable;
    }

    @Override
    public boolean isModifiable() {
        return modifiable;
    }

    private void ensureModifiable() {
        if (!modifiable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public E get(int index) {
        return elements.get(index);
    }

    @Override
    public int size() {
        return elements.size();
    }

    @Override
    public void add(int index, E element) {
        ensureModifiable();
        elements.add(index, element);
        modCount++;
    }

    @Override
    public E set(int index, E element) {
        ensureModifiable();
        return elements.set(index, element);
    }

    @Override
    public E remove(int index) {
        ensureModifiable();
        modCount++;
        return elements.remove(index);
    }
}
