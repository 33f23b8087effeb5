// Stand-in for an internal class of the Google Mobile Ads SDK (not served) (a mediation listener): only the members called here.
package x3;

/** A mediation listener. */
public class t_2 {
}
