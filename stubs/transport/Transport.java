// Stand-in for an internal class of the datatransport library (not served): only the members called here.
package transport;

public interface Transport<T> {
    void send(Event<T> event);
}
