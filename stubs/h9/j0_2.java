// Stand-in for an internal class of the protobuf-lite runtime (not served) (a map field): only the members called here.
package h9;

import java.util.LinkedHashMap;

/** A map field of a message. */
public class j0_2<K, V> extends LinkedHashMap<K, V> {
}
