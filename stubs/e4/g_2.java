// Stand-in for an internal class of Google Play services (not served) (a not-available exception): only the members called here.
package e4;

/** Thrown when Google Play services is not available. */
public class g_2 extends Exception {
}
