// Stand-in for an internal class of Firebase In-App Messaging (not served) (display callbacks): only the members called here.
package com.google.firebase.inappmessaging;

/** Callbacks of a shown message. */
public class e_2 {
}
