// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import java.io.IOException;

public class LoadTask {
    public int minRetryCount;
    public IOException error;
    public int errorCount;
    public volatile boolean cancelled;

    public void cancel(boolean released) {
        cancelled = true;
    }
}
