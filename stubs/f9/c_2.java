// Stand-in for an internal class of Firebase In-App Messaging (not served) (a campaign list message): only the members called here.
package f9;

/** A campaign list. */
public class c_2 extends h9.w_2 {
    /** Whether the list is empty. */
    public boolean A() {
        throw new UnsupportedOperationException("stand-in");
    }
}
