// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

public class TimedReportingListener {
    public final ReportingListener listener;
    public final TimeSource timeSource;

    public TimedReportingListener(ReportingListener listener, TimeSource timeSource) {
        this.listener = listener;
        this.timeSource = timeSource;
    }
}
