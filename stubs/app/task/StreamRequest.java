// Stand-in for the ads SDK's stream request (not served).
package app.task;

public final class StreamRequest {
    /** The StreamLoader that serves this request. */
    public final Object loader;

    public StreamRequest(StreamLoader loader) {
        this.loader = loader;
    }
}
