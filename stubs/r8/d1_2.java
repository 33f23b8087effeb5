// Stand-in for an internal class of Firebase In-App Messaging (not served) (the security provider installer): only the members called here.
package r8;

import android.content.Context;

/** Installs the security provider. */
public class d1_2 {
    public Context a;
}
