// Stand-in for a protobuf-lite runtime class bundled in the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

/** The description of a message's fields that the runtime reads. */
public class MessageInfo {
    public final Object defaultInstance;
    public final String info;
    public final Object[] objects;

    public MessageInfo(Object defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
