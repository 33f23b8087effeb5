// Stand-in for the SDK's serialized payload (not served).
package app.model;

/** Bytes to be written to a file store. */
public class Payload {
    private final byte[] bytes;

    public Payload(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }
}
