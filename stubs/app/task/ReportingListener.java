// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

public class ReportingListener {
    public final EventReporter reporter;

    public ReportingListener(EventReporter reporter) {
        this.reporter = reporter;
    }
}
