// Stand-in for a protobuf-lite runtime class bundled in the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of a generated message. dynamicMethod(method, ...) answers the runtime's requests; method 5
 * asks for a new builder.
 */
public abstract class LiteMessage<M, B> {
    private static final Map<Class<?>, LiteMessage<?, ?>> defaultInstances = new ConcurrentHashMap<>();

    public abstract Object dynamicMethod(int method, Object argument, Object extra);

    public Object createBuilder() {
        return dynamicMethod(5, null, null);
    }

    /** A modifiable copy of the list, with the same elements. */
    public static <E> MessageList<E> mutableCopy(MessageList<E> list) {
        return new ArrayMessageList<>(new ArrayList<>(list), true);
    }

    public static void registerDefaultInstance(Class<?> type, LiteMessage<?, ?> instance) {
        defaultInstances.put(type, instance);
    }
}
