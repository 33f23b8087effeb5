// Stand-in for an internal class of gRPC (not served) (a deadline): only the members called here.
package qb;

/** A deadline. */
public class q_2 {
    /** The system clock. */
    public static final b_2 k = new b_2();

    public final b_2 a;
    public final long b;

    public q_2(b_2 ticker, long offsetNanos, boolean unused) {
        this.a = ticker;
        this.b = ticker.a() + offsetNanos;
    }

    /** A clock in nanoseconds. */
    public static class b_2 {
        public long a() {
            return System.nanoTime();
        }
    }
}
