// Stand-in for an internal class of Firebase In-App Messaging (not served): only the members called here.
package r8;

/** Holds the last fetch response. */
public class f_2 {
    public g9.e_2 d;
}
