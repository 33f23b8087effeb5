// Stand-in for the ads SDK's stream loader listener (not served).
package app.task;

/** Runs when the load is done: a failed or cancelled load closes the connection. */
public final class StreamLoaderListener implements Runnable {
    private final StreamLoader loader;

    public StreamLoaderListener(StreamLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        try {
            loader.future.get();
        } catch (Throwable t) {
            loader.connection.close();
        }
    }
}
