// Stand-in for an internal class of Firebase In-App Messaging (not served) (event types): only the members called here.
package com.google.firebase.inappmessaging;

/** Event types. */
public enum c_2 {
    IMPRESSION_EVENT_TYPE
}
