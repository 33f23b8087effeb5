// Stand-in for an internal class of the Firebase SDK (not served) (a component provider): only the members called here.
package q6;

/** Provides a value. */
public interface d0_2 {
    Object e();
}
