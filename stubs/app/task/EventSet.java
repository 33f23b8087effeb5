// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import java.util.concurrent.CopyOnWriteArrayList;

/** Listeners; dispatch applies the action to each of them. */
public class EventSet {
    public final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();

    public void add(Object listener) {
        listeners.add(listener);
    }

    public void dispatch(EventAction action) {
        for (Object listener : listeners) {
            action.apply(listener);
        }
    }
}
