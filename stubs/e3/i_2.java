// Stand-in for an internal class of the Android datatransport library (not served) (a transport context): only the members called here.
package e3;

/** A transport context. */
public class i_2 {
}
