// Stand-in for an internal class of a bundled third-party library (not served): only the members called here.
package app.task;

public class TouchTracker {
    public final State state = new State();

    public static class State {
        public boolean wasTouched;
    }
}
