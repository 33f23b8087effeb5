package app.transfer;

/**
 * Listener for changes to the user list and for when it is cleared or goes idle.
 */
public interface TransferEvents {
    void onUserAdded(UserProfile user);

    void onUserRemoved(UserProfile user);

    void onUserUpdated(UserProfile user);

    void onCleared();

    void onIdle();
}
