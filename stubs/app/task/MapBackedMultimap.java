// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import java.util.HashMap;
import java.util.Map;

public class MapBackedMultimap {
    public final Map<Object, Object> map = new HashMap<>();
    public int totalSize;

    public static void incrementSize(MapBackedMultimap multimap) {
        multimap.totalSize++;
    }

    public static void decrementSize(MapBackedMultimap multimap) {
        multimap.totalSize--;
    }
}
