// Stand-in for an internal class of protobuf-lite (not on the class path): only the members called here.
package app.support;

/** The field map a {@link FieldSet} keeps its entries in. */
public class EventQueue<K, V> extends ArrayBackedMap<K, V> {
    public EventQueue(int maxArraySize) {
        super(maxArraySize);
    }
}
