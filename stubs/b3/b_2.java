// Stand-in for an internal class of the Android datatransport library (not served) (a logger): only the members called here.
package b3;

/** A logger. */
public class b_2 {
}
