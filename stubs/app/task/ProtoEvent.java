// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

public class ProtoEvent {
    public final Object message;
    public final int kind;

    public ProtoEvent(Object message, int kind) {
        this.message = message;
        this.kind = kind;
    }
}
