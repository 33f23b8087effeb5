// Stand-in for com.google.firebase.events.Publisher (firebase-common is not served): where Firebase
// components publish events, here the data-collection default changes.
package com.google.firebase.events;

public interface Publisher {
    /** Hands the event to the subscribers of its type. */
    void publish(Object event);
}
