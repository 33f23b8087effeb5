// Stand-in for an internal class of gRPC (not served) (a blocking stub): only the members called here.
package wb;

/** A blocking stub. */
public class b_2 {
    public qb.c_2 a;
    public qb.b_2 b;
}
