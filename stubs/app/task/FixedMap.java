// Stand-in for an internal class of a bundled third-party library (not served): only the members called here.
package app.task;

import java.util.AbstractMap;

public abstract class FixedMap<K, V> extends AbstractMap<K, V> {
}
