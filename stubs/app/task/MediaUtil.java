// Stand-in for the media library's utilities used by the tree.
package app.task;

import android.os.Build;

public final class MediaUtil {
    public static final int sdkInt = Build.VERSION.SDK_INT;

    private MediaUtil() {
    }

    /** Bytes of one PCM frame: bytes per sample of the encoding times the channel count. */
    public static int getFrameSize(int encoding, int channelCount) {
        switch (encoding) {
            case 3: // 8-bit
                return channelCount;
            case 2: // 16-bit
            case 0x10000000: // 16-bit big-endian
                return channelCount * 2;
            case 0x20000000: // 24-bit
                return channelCount * 3;
            case 4: // float
            case 0x30000000: // 32-bit
                return channelCount * 4;
            default:
                throw new IllegalArgumentException("Unsupported encoding " + encoding);
        }
    }
}
