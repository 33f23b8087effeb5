// Stand-in for the ads SDK's stream parameters (not served).
package app.task;

/** Where a stream is read from. */
public final class StreamParams {
    public final String url;

    public StreamParams(String url) {
        this.url = url;
    }
}
