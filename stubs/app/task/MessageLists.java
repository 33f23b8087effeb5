// Stand-in for a protobuf-lite runtime class bundled in the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import java.util.List;
import java.util.Objects;

public final class MessageLists {
    private MessageLists() {
    }

    /** Adds every element to the list; null elements are refused. */
    public static <T> void addAll(Iterable<T> values, List<? super T> list) {
        for (T value : values) {
            Objects.requireNonNull(value);
            list.add(value);
        }
    }
}
