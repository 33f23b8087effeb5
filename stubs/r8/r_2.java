// Stand-in for an internal class of Firebase In-App Messaging (not served) (a display callbacks implementation): only the members called here.
package r8;

/** Display callbacks. */
public class r_2 {
    /** The metrics logger. */
    public a1_2 f;
    /** The message. */
    public v8.h_2 h;
}
