// Stand-in for an internal class of Firebase In-App Messaging (not served) (the campaign manager): only the members called here.
package r8;

/** The campaign manager. */
public class w0_2 {
    /** The API client. */
    public c_2 e;
    /** The rate limiter. */
    public k1_2 h;
    /** The app-open rate limit. */
    public v8.m_2 i;
}
