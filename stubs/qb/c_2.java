// Stand-in for an internal class of gRPC (not served) (a channel): only the members called here.
package qb;

/** A channel. */
public abstract class c_2 {
    /** Starts a call of the method. */
    public abstract <Q, R> e_2 h(m0_2<Q, R> method, b_2 options);
}
