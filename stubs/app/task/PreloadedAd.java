// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import java.util.ArrayList;
import java.util.List;

public class PreloadedAd {
    public ServerResponse response;
    public final Loader loader = new Loader();

    public static class Loader {
        public final Events events = new Events();
    }

    public static class Events {
        public final List<Object> dispatched = new ArrayList<>();

        public synchronized void dispatch(Object event) {
            dispatched.add(event);
        }
    }
}
