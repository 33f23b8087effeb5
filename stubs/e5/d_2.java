// Stand-in for a class of the Google Play services tasks API (not served): only the members called here.
package e5;

/** A listener told when a task completes. */
public interface d_2 {
    void c(i_2 task);
}
