// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

/** Converts values to and from the engine's JSON. */
public final class pt {
    public static final pt b = new pt();

    private pt() {
    }
}
