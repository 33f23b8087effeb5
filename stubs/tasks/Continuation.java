// Stand-in for an internal class of the Play services Tasks API (not served under this name): only the members called here.
package tasks;

/** Turns a finished task into the next result. */
public interface Continuation {
    Object then(PendingTask task) throws Exception;
}
