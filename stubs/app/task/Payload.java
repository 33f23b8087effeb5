// Stand-in for an internal class of a bundled third-party library (not served): only the members called here.
package app.task;

public class Payload {
    public final int version;
    public final byte[] bytes;

    public Payload(int version, byte[] bytes) {
        this.version = version;
        this.bytes = bytes;
    }
}
