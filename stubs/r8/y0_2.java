// Stand-in for an internal class of Firebase In-App Messaging (not served) (an installation id and token): only the members called here.
package r8;

/** An installation id and its token. */
public abstract class y0_2 {
    /** The installation id. */
    public abstract String a();

    /** The token. */
    public abstract Token b();

    /** An installation token. */
    public interface Token {
        String a();
    }
}
