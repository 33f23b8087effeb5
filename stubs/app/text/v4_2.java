// Stand-in for an internal class of the Firebase Analytics SDK (not served): only the members called here.
package app.text;

import android.util.Log;

/** Holds the data-collection state and its log. */
public class v4_2 {
    public final State a = new State();

    /** Applies the new state; nothing to apply in this stand-in. */
    public void v() {
    }

    public static class State {
        /** The requested default data-collection state. */
        public boolean B;
        public boolean enabled;
        public final Logs logs = new Logs();

        public boolean h() {
            return enabled;
        }

        public boolean g() {
            return B;
        }

        public Logs c() {
            return logs;
        }
    }

    public static class Logs {
        public final Channel n = new Channel(Log.DEBUG);
        public final Channel k = new Channel(Log.WARN);
    }

    public static class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void d(String message, Object value) {
            Log.println(priority, "FA", message + " " + value);
        }

        public void e(String message, Object first, Object second) {
            Log.println(priority, "FA", message + " " + first + " " + second);
        }
    }
}
