// Stand-in for an internal class of the Play services Tasks API (not served under this name): only the members called here.
package tasks;

/** Turns a result into the next task. */
public interface ChainStep {
    PendingTask then(Object result) throws Exception;
}
