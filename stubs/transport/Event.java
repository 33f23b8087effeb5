// Stand-in for an internal class of the datatransport library (not served): only the members called here.
package transport;

/** One event to send: an optional code, the payload and its priority. */
public class Event<T> {
    public final Integer code;
    public final T payload;
    public final Priority priority;

    public Event(Integer code, T payload, Priority priority) {
        this.code = code;
        this.payload = payload;
        this.priority = priority;
    }
}
