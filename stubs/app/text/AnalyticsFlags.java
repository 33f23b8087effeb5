// Stand-in for the analytics SDK's flags (not served).
package app.text;

public final class AnalyticsFlags {
    /** Analytics storage needs the user's consent before an instance id is handed out. */
    public static final String CONSENT_REQUIRED = "measurement.consent.required";

    private AnalyticsFlags() {
    }
}
