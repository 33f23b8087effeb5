/*
 * Declares the User-table operations that UserDaoImpl carries out as Room SQL statements.
 */
package app.chat.store;

import app.transfer.User;

import java.util.List;

public interface UserDao {
    void saveUsers(User... users);

    User getUser(String uid);

    List<User> getActiveUsers();

    void updateUsers(User... users);

    void clearChatOrder(String userId);
}
