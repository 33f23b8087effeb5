// Stand-in for the analytics SDK's consent state (not served).
package app.text;

/**
 * Consent read from a string such as "G1": the character after 'G' is '1' when analytics storage
 * is granted and '0' when denied. A missing or unreadable string counts as granted.
 */
public final class ConsentState {
    private final boolean analyticsStorageGranted;

    public ConsentState(boolean analyticsStorageGranted) {
        this.analyticsStorageGranted = analyticsStorageGranted;
    }

    public static ConsentState parse(String text) {
        if (text == null || text.length() < 2 || text.charAt(0) != 'G') {
            return new ConsentState(true);
        }
        return new ConsentState(text.charAt(1) != '0');
    }

    public boolean isAnalyticsStorageGranted() {
        return analyticsStorageGranted;
    }
}
