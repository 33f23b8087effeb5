// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** Listeners with the executors they run on. */
public class ListenerSet {
    public final List<Object> listeners = new ArrayList<>();
    public final List<Executor> executors = new ArrayList<>();

    public synchronized void addListener(Object listener, Executor executor) {
        listeners.add(listener);
        executors.add(executor);
    }
}
