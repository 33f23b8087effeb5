// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

/** A named task that completes with the outcome of its source future. */
public class w11<V> extends PendingResult<V> {
    public final Object h;
    public final String c;
    public final ua1 l;

    public w11(Object h, String c, ua1 l) {
        this.h = h;
        this.c = c;
        this.l = l;
    }
}
