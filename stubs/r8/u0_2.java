// Stand-in for an internal class of Firebase In-App Messaging (not served) (a result test): only the members called here.
package r8;

/** A result test. */
public final class u0_2 {
    public static final u0_2 h = new u0_2();
}
