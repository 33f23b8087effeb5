// Stand-in for an internal class of Firebase In-App Messaging (not served) (a result mapper): only the members called here.
package r8;

/** A result mapper. */
public final class t0_2 {
    public static final t0_2 h = new t0_2();
}
