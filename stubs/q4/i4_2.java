package q4;

/** Stand-in for zxing-android-embedded's RawImageData: one camera frame's bytes and size. */
public class i4_2 {
    /** The frame bytes (NV21 as the camera delivers them). */
    public final byte[] b;
    /** Width in pixels. */
    public final int c;
    /** Height in pixels. */
    public final int d;

    public i4_2(byte[] data, int width, int height) {
        this.b = data;
        this.c = width;
        this.d = height;
    }
}
