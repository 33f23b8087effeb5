// Stand-in for a class of the Google Play services tasks API (not served): only the members called here.
package e5;

/** A listener told the result of a successful task. */
public interface f_2 {
    void d(Object result);
}
