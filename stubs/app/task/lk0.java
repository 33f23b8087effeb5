// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

/** Continues with the given future whatever the input. */
public final class lk0 implements ha1 {
    public final ua1 future;
    public final int kind;

    public lk0(ua1 future, int kind) {
        this.future = future;
        this.kind = kind;
    }

    @Override
    public ua1 b(Object input) {
        return future;
    }
}
