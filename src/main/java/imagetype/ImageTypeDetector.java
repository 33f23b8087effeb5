package imagetype;

import java.io.IOException;
import java.io.InputStream;

import format.ImageFormat;

/**
 * Tells the image format from the first bytes of a stream (the stream is read, not reset).
 */
public final class ImageTypeDetector {
    public ImageFormat detect(InputStream stream) throws IOException {
        byte[] head = new byte[12];
        int read = 0;
        while (read < head.length) {
            int n = stream.read(head, read, head.length - read);
            if (n < 0) {
                break;
            }
            read += n;
        }
        if (read >= 4 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8') {
            return ImageFormat.GIF;
        }
        if (read >= 3 && (head[0] & 0xff) == 0xff && (head[1] & 0xff) == 0xd8 && (head[2] & 0xff) == 0xff) {
            return ImageFormat.JPEG;
        }
        if (read >= 8 && (head[0] & 0xff) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G'
                && head[4] == 0x0d && head[5] == 0x0a && head[6] == 0x1a && head[7] == 0x0a) {
            return ImageFormat.PNG;
        }
        if (read >= 12 && head[0] == 'R' && head[1] == 'I' && head[2] == 'F' && head[3] == 'F'
                && head[8] == 'W' && head[9] == 'E' && head[10] == 'B' && head[11] == 'P') {
            return ImageFormat.WEBP;
        }
        if (read >= 2 && head[0] == 'B' && head[1] == 'M') {
            return ImageFormat.BMP;
        }
        return ImageFormat.UNKNOWN;
    }
}
