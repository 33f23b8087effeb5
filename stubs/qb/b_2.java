// Stand-in for an internal class of gRPC (not served) (call options): only the members called here.
package qb;

import java.util.concurrent.Executor;

/** Call options. */
public class b_2 {
    /** The deadline. */
    public q_2 a;
    /** The executor of the callbacks. */
    public Executor b;

    public b_2(b_2 other) {
        this.a = other.a;
        this.b = other.b;
    }
}
