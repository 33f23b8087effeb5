/*
 * Declares the operations for writing HTTP/2 frames, such as the connection preface, settings,
 * data, headers, ping, stream reset, window update and go-away, on a closeable writer.
 */
package http2;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

import okio.Buffer;

import okhttp3.internal.http2.*;

/** Writes HTTP/2 transport frames. */
public interface FrameWriter extends Closeable {
    void connectionPreface() throws IOException;

    void applySettings(Settings settings) throws IOException;

    void flush() throws IOException;

    void data(boolean outFinished, int stream, Buffer source, int byteCount) throws IOException;
    void rstStream(int streamId, ErrorCode errorCode) throws IOException;

    int maxDataLength();

    void settings(Settings settings) throws IOException;

    void ping(boolean ack, int payload1, int payload2) throws IOException;

    /**
     * Declared without IOException, like goAway and maxDataLength, so implementations cannot throw
     * checked I/O errors from it.
     */
    void windowUpdate(int streamId, long windowSizeIncrement);

    void goAway(int statusCode, ErrorCode errorCode, byte[] url);

    void headers(boolean outFinished, boolean inFinished, int streamId, int associatedStreamId, List<Header> headerBlock) throws IOException;
}
