// Stand-in for an internal class of a bundled third-party library (not served): only the members called here.
package app.task;

public class MessageBuilder {
    public Object instance;
    public boolean isBuilt;

    public MessageBuilder(Object instance) {
        this.instance = instance;
    }

    /** The stand-in message has no fields of its own to copy, so nothing is done here. */
    public void copyOnWrite() {
    }
}
