// Stand-in for an internal class of Firebase In-App Messaging (not served) (a trigger context): only the members called here.
package v8;

/** A trigger context. */
public class m_2 {
    /** Its key. */
    public String b() {
        throw new UnsupportedOperationException("stand-in");
    }
}
