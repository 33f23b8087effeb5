// Stand-in for a Guava future class (not served) (AbstractFuture): only the members called here.
package z6;

/** A future. */
public abstract class a_2 implements c_2 {
    public abstract boolean isDone();
}
