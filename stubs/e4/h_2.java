// Stand-in for an internal class of Google Play services (not served) (a repairable exception): only the members called here.
package e4;

/** Thrown when Google Play services needs repair. */
public class h_2 extends Exception {
}
