// Stand-in for an internal class of the Google Mobile Ads SDK / its bundled libraries (not served): only the members called here.
package app.task;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class RequestQueue {
    public final BlockingQueue<QueuedRequest> queue = new LinkedBlockingQueue<>();
}
