// Stand-in for an internal class of Firebase In-App Messaging (not served) (the API client): only the members called here.
package r8;

import android.content.Context;

import java.util.function.Supplier;

/** The API client. */
public class c_2 {
    /** The service stub. */
    public Supplier<v_2> a;
    /** The app. */
    public c7.c_2 b;
    /** The context. */
    public Context c;
    /** The clock. */
    public Clock d;
    /** The security provider installer. */
    public d1_2 e;

    /** A clock in milliseconds. */
    public interface Clock {
        long a();
    }
}
