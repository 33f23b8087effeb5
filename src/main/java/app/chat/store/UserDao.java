package app.chat.store;

import app.transfer.UserProfile;

import java.util.List;

/**
 * A chatOrder of -1 marks a user as hidden from the active list.
 */
public interface UserDao {
    void saveUsers(UserProfile... users);

    UserProfile getUser(String uid);

    List<UserProfile> getActiveUsers();

    void updateUsers(UserProfile... users);

    /**
     * Sets chatOrder to -1, which drops the user from getActiveUsers without deleting the row.
     */
    void clearChatOrder(String userId);
}
