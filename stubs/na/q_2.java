package na;

import q4.i4_2;

/** Stand-in for zxing-android-embedded's SourceData: a frame, its image format and its rotation. */
public class q_2 {
    /** The raw frame. */
    public final i4_2 a;
    /** The android.graphics.ImageFormat of the bytes (ImageFormat.NV21 for camera previews). */
    public final int b;
    /** Rotation in degrees that makes the frame upright. */
    public final int c;

    public q_2(i4_2 data, int imageFormat, int rotation) {
        this.a = data;
        this.b = imageFormat;
        this.c = rotation;
    }

    /** The same frame as the real library's SourceData. */
    public q_2(byte[] data, int width, int height, int imageFormat, int rotation) {
        this(new i4_2(data, width, height), imageFormat, rotation);
    }
}
