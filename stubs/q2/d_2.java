// Stand-in for an internal class of the Android datatransport library (not served) (an event sink): only the members called here.
package q2;

/** An event sink. */
public class d_2 implements r8.a1_2.b_2 {
    /** Sends the bytes. */
    public void g(byte[] bytes) {
        throw new UnsupportedOperationException("stand-in");
    }
}
