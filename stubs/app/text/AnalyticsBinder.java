// Stand-in for the analytics SDK's service binder (not served).
package app.text;

public final class AnalyticsBinder {
    public final AnalyticsManager manager;

    public AnalyticsBinder(AnalyticsManager manager) {
        this.manager = manager;
    }
}
