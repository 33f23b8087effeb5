// Stand-in for an internal class of the Play services Tasks API (not served under this name): only the members called here.
package tasks;

/** Wraps a failure thrown inside a task callback. */
public class WrappedTaskException extends RuntimeException {
    public WrappedTaskException(Throwable cause) {
        super(cause);
    }
}
