// Stand-in for a functional interface of the bundled Firebase In-App Messaging code (not served under this name): only the members called here.
package fusion;

/** A source that can be fused into its consumer. */
public interface Fusible {
    Object fuse();
}
