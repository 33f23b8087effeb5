// Stand-in for an internal class of a bundled third-party library (not served): only the members called here.
package app.task;

public class BaseMultimap<K, V> {
    public final FixedMap<K, FixedList<V>> map;
    public final int size;

    public BaseMultimap(FixedMap<K, FixedList<V>> map, int size) {
        this.map = map;
        this.size = size;
    }
}
