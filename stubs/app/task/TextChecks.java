// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

public final class TextChecks {
    private TextChecks() {
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
