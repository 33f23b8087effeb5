// Stand-in for an internal class of Firebase In-App Messaging (not served) (a message): only the members called here.
package v8;

/** A message. */
public class h_2 {
    /** Its campaign metadata. */
    public Metadata b;

    /** Campaign metadata. */
    public static class Metadata {
        /** Whether this is a test message. */
        public boolean c;
    }
}
