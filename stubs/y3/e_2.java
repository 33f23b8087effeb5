// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package y3;

/** No member of it is called here. */
public interface e_2 {
}
