// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package b4;

import com.google.android.gms.internal.ads.f1_2;

import ads.AdTracker;
import app.task.ha1;
import app.task.ua1;

/** Sends the request for a tracker; sending is not available in this stand-in, so it fails. */
public final class r_2 implements ha1 {
    public final AdTracker tracker;
    public final String request;
    public final String sessionId;

    public r_2(AdTracker tracker, String request, String sessionId) {
        this.tracker = tracker;
        this.request = request;
        this.sessionId = sessionId;
    }

    @Override
    public ua1 b(Object input) {
        return new f1_2<>(new UnsupportedOperationException("Sending the request is not available"));
    }
}
