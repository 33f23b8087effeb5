package threads;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread factory for the loader pools: threads are named "<name>-<n>", are daemons and run at
 * background priority. The mask follows the Kotlin default-argument convention: bit 0 means no
 * name was given ("pool" is used).
 */
public final class ThreadController implements ThreadFactory {
    private final String name;
    public final int priority;
    private final AtomicInteger count = new AtomicInteger();

    public ThreadController(String name, int priority, int mask) {
        this.name = (mask & 1) != 0 || name == null ? "pool" : name;
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(() -> {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + priority);
            runnable.run();
        }, name + "-" + count.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
