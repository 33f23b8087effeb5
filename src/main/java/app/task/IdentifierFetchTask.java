/*
 * Fetches a long identifier once through a reflective static method and caches it in a static
 * field for every instance. It then writes the identifier into a shared signals message builder
 * under that builder's lock.
 */
package app.task;

import java.lang.reflect.InvocationTargetException;

public final class IdentifierFetchTask extends ReflectiveSignalTask {
    public static volatile Long cachedIdentifier;
    public static final Object lock = new Object();

    @Override
    public final void fetchIdentifier() throws IllegalAccessException, InvocationTargetException {
        // Resolved once through reflection and shared by all instances.
        if (cachedIdentifier == null) {
            synchronized (lock) {
                // The second check under the lock stops two racing threads from both invoking the
                // method, and volatile publishes the value to readers that skip the lock.
                if (cachedIdentifier == null) {
                    cachedIdentifier = (Long) method.invoke(null);
                }
            }
        }
        synchronized (this.builder) {
            MessageBuilder currentBuilder = this.builder;
            long longValue = cachedIdentifier;
            // A built builder is copied before this write and isBuilt is cleared, so the copy
            // happens once per build.
            if (currentBuilder.isBuilt) {
                currentBuilder.copyOnWrite();
                currentBuilder.isBuilt = false;
            }
            SignalsMessage.setIdentifier((SignalsMessage) currentBuilder.instance, longValue);
        }
    }

    public IdentifierFetchTask(ReflectionContext context, SignalsMessageBuilder signalsBuilder, int index) {
        super(context, "", "", signalsBuilder, index, 44);
    }
}
