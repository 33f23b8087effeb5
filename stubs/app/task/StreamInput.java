// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

/** Reading position over a data source, with a separate peek position. */
public class StreamInput implements ReadableInput {
    public final DataSourceReader reader;
    public final long length;
    public long position;
    public int peekPosition;

    public StreamInput(DataSourceReader reader, long position, long length) {
        this.reader = reader;
        this.position = position;
        this.length = length;
    }

    @Override
    public long getPosition() {
        return position;
    }
}
