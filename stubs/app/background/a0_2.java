// Stand-in for an internal class of the Google Mobile Ads SDK (not served) (a settable result): only the members called here.
package app.background;

/** A settable result. */
public class a0_2 {
    /** Sets the result. */
    public void a(Object value) {
        throw new UnsupportedOperationException("stand-in");
    }
}
