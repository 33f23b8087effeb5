// Stand-in for an internal class of the Firebase SDK (not served): only the members called here.
package k6;

/** A provided dependency. */
public class p_2 {
}
