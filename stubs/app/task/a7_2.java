// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

/** A load error. */
public class a7_2 extends Exception {
    public a7_2(String message) {
        super(message);
    }
}
