// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

public final class SourceType {
    /** Handed to MessageInfo as the marker for this enum's field. */
    public static final Object verifier = new Object();

    private SourceType() {
    }
}
