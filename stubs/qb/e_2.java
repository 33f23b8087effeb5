// Stand-in for an internal class of gRPC (not served) (a client call): only the members called here.
package qb;

/** A client call. */
public abstract class e_2 {
    /** Cancels the call. */
    public abstract void a(String message, Throwable cause);
}
