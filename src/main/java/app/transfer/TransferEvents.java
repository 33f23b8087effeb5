/*
 * Listener for users being added, joining and leaving, for clearing, and for the idle state.
 */
package app.transfer;

public interface TransferEvents {
    void onUserAdded(User user);

    void onUserJoined(User user);

    void onUserLeft(User user);

    void onCleared();

    void onIdle();
}
