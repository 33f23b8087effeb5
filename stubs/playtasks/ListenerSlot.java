// Stand-in for an internal class of the Play Core library (not served under this name): only the members called here.
package playtasks;

/** A listener guarded by lock. */
public class ListenerSlot {
    public final Object lock = new Object();
    public Object listener;
}
