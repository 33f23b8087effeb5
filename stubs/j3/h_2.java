// Stand-in for an internal class of the Android datatransport library (not served) (a stored event): only the members called here.
package j3;

/** A stored event. */
public abstract class h_2 {
    /** The event. */
    public abstract e3.f_2 a();

    /** The row id. */
    public abstract long b();

    /** The context. */
    public abstract e3.i_2 c();
}
