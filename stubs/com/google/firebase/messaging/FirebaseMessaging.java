// Stand-in for an internal class of Firebase Cloud Messaging (not served): only the members called here.
package com.google.firebase.messaging;

public class FirebaseMessaging {
    public final AutoInit c = new AutoInit();

    /** Whether token auto-init is enabled. */
    public static class AutoInit {
        public boolean enabled;

        public boolean b() {
            return enabled;
        }
    }
}
