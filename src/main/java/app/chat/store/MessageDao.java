/*
 * Declares the Message-table operations that MessageDaoImpl carries out. The String parameters
 * named userId are matched there against the conversationId column, and each varargs method runs
 * all its rows in one transaction.
 */
package app.chat.store;

import com.zennolin.db.entity.ChatMessage;

import java.util.List;

public interface MessageDao {
    void insertMessages(ChatMessage... message);

    void updateStatusByIds(List<Long> msgIds, int status);

    List<Long> getReceivedIds(String userId);

    void markReceivedAsRead(String userId);

    List<ChatMessage> getUnreadMessages(String userId);

    int countUnread(String userId);

    void deleteMessages(ChatMessage... msg);

    List<ChatMessage> getMessagesPage(String conversationId, int limit, long offset);

    List<ChatMessage> getLastMessage(String userId);

    void deleteConversation(String userId);
}
