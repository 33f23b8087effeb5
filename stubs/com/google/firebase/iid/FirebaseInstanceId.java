// Stand-in for an internal class of Firebase Cloud Messaging (not served): only the members called here.
package com.google.firebase.iid;

public class FirebaseInstanceId {
    /** Syncs the token; with no messaging service served, does nothing. */
    public void h() {
    }
}
