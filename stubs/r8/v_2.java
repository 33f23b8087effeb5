// Stand-in for an internal class of Firebase In-App Messaging (not served) (the service stub holder): only the members called here.
package r8;

/** Holds the blocking stub. */
public class v_2 {
    public wb.b_2 a;
}
