// Stand-in for a class of the Google Play services tasks API (not served): only the members called here.
package e5;

/** A continuation: maps a finished task to a result. */
public interface a_2 {
    Object f(i_2 task);
}
