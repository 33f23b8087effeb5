// Stand-in for an internal class of protobuf-lite (not on the class path): only the members called here.
package app.support;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Keeps up to a fixed number of entries in an array list; the rest go to {@link #overflowEntries}. */
public class ArrayBackedMap<K, V> {
    private final int maxArraySize;
    private final List<Map.Entry<K, V>> arrayEntries = new ArrayList<>();
    public Map<K, V> overflowEntries = new LinkedHashMap<>();
    private boolean immutable;

    public ArrayBackedMap(int maxArraySize) {
        this.maxArraySize = maxArraySize;
    }

    public int getNumArrayEntries() {
        return arrayEntries.size();
    }

    public Map.Entry<K, V> getArrayEntryAt(int index) {
        return arrayEntries.get(index);
    }

    public V put(K key, V value) {
        if (immutable) {
            throw new UnsupportedOperationException();
        }
        for (int i = 0; i < arrayEntries.size(); i++) {
            Map.Entry<K, V> entry = arrayEntries.get(i);
            if (entry.getKey().equals(key)) {
                return entry.setValue(value);
            }
        }
        if (arrayEntries.size() < maxArraySize) {
            arrayEntries.add(new AbstractMap.SimpleEntry<>(key, value));
            return null;
        }
        return overflowEntries.put(key, value);
    }

    public void makeImmutable() {
        immutable = true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ArrayBackedMap)) {
            return false;
        }
        ArrayBackedMap<?, ?> other = (ArrayBackedMap<?, ?>) o;
        return arrayEntries.equals(other.arrayEntries) && overflowEntries.equals(other.overflowEntries);
    }

    @Override
    public int hashCode() {
        return arrayEntries.hashCode() * 31 + overflowEntries.hashCode();
    }
}
