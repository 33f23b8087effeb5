// Stand-in for a Guava future class (not served) (ListenableFuture): only the members called here.
package z6;

/** A future. */
public interface c_2 {
}
