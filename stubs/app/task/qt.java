// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

/** An engine created for a context. */
public final class qt {
    public final Object a;

    public qt(Object a) {
        this.a = a;
    }
}
