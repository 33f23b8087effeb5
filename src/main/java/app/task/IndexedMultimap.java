/*
 * Multimap with a FixedList of values per key; construction goes straight to BaseMultimap.
 */
package app.task;

public class IndexedMultimap<K, V> extends BaseMultimap<K, V> {
   public IndexedMultimap(FixedMap<K, FixedList<V>> map, int size) {
      super(map, size);
   }
}
