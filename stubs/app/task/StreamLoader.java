// Stand-in for the ads SDK's stream loader (not served): opens the URL of its params once and
// hands the stream to everybody waiting on its future.
package app.task;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class StreamLoader {
    public final Object lock = new Object();
    /** Set once the connection was opened; later requests only wait on the future. */
    public boolean started;
    public StreamParams params;
    public final PendingResult<InputStream> future = new PendingResult<>();
    public final Connection connection = new Connection();

    /** Opens the connection off the calling thread and completes the future. */
    public final class Connection {
        private HttpURLConnection http;

        public void open() {
            AdExecutors.defaultExecutor.execute(() -> {
                try {
                    http = (HttpURLConnection) new URL(params.url).openConnection();
                    future.set(http.getInputStream());
                } catch (Throwable t) {
                    future.setException(t);
                }
            });
        }

        public void close() {
            HttpURLConnection open = http;
            if (open != null) {
                open.disconnect();
            }
        }
    }
}
