// Stand-in for the analytics SDK's app metadata (not served).
package app.text;

public final class AppMetadata {
    public final String appId;
    /** The consent string sent with this app's events, may be null. */
    public final String consent;

    public AppMetadata(String appId, String consent) {
        this.appId = appId;
        this.consent = consent;
    }
}
