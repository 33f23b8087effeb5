// Stand-in for the messaging SDK's receiver (not served).
package app.messaging;

public final class MessagingReceiver {
    /** Guards the hand-over of received messages to the service. */
    public static final Object lock = new Object();

    private MessagingReceiver() {
    }
}
