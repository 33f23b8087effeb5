// Stand-in for a small callback class of bundled Google libraries (not served): only the members called here.
package app.support;

/** A callback holding two values. */
public class j2_2 implements e5.f_2, ec.a_2 {
    /** The first value. */
    public final Object i;
    /** The second value. */
    public final Object j;

    public j2_2(Object first, Object second) {
        this.i = first;
        this.j = second;
    }

    @Override
    public void d(Object result) {
        throw new UnsupportedOperationException("stand-in");
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException("stand-in");
    }
}
