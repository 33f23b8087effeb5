// Stand-in for an internal class of Firebase In-App Messaging (not served) (a campaign impression): only the members called here.
package g9;

/** A campaign impression. */
public class a_2 extends h9.w_2 {
}
