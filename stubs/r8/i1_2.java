// Stand-in for an internal class of Firebase In-App Messaging (not served) (a rate limit step): only the members called here.
package r8;

/** A rate limit step. */
public class i1_2 implements ec.d_2 {
    private final k1_2 limiter;
    private final v8.m_2 limit;
    private final int kind;

    public i1_2(k1_2 limiter, v8.m_2 limit, int kind) {
        this.limiter = limiter;
        this.limit = limit;
        this.kind = kind;
    }

    @Override
    public Object b(Object input) {
        throw new UnsupportedOperationException("stand-in");
    }
}
