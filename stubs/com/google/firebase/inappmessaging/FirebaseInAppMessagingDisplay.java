// Stand-in for Firebase In-App Messaging's display interface (not served): only the members called here.
package com.google.firebase.inappmessaging;

/** Shows a message. */
public interface FirebaseInAppMessagingDisplay {
    void displayMessage(v8.h_2 message, e_2 callbacks);
}
