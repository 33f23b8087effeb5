/*
 * Room-style data access for the Message table. Each write runs a prepared insert, delete or
 * update inside a transaction of its own, and that transaction commits only when the statement
 * finishes without throwing. Reads bind their parameters into pooled queries, walk the cursor and
 * build a ChatMessage from each row, column by column. Every method checks that it is not on the
 * main thread. Status values tie the methods together: markReceivedAsRead moves received rows to
 * 2, getReceivedIds lists received rows not yet at 2, and the unread queries look for status 0.
 */
package app.chat.store;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zennolin.db.entity.ChatMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MessageDaoImpl implements MessageDao {
    /**
     * Database that every statement and query runs against; its beginTransaction and
     * endTransaction calls wrap each write method.
     */
    public final RoomDatabase __db;

    /**
     * Inserts whole ChatMessage rows; it is built once in the constructor and reused on every
     * insertMessages call.
     */
    public final EntityInsertionAdapter<ChatMessage> __insertAdapterOfChatMessage;

    /**
     * Deletes ChatMessage rows by id alone; no other field of the passed messages is read.
     */
    public final EntityDeletionOrUpdateAdapter<ChatMessage> __deletionAdapterOfChatMessage;

    /**
     * Compiled update shared across markReceivedAsRead calls, which take it with acquire and give
     * it back with release.
     */
    public final SharedSQLiteStatement __preparedStmtOfMarkReceivedAsRead;

    /**
     * Compiled delete shared across deleteConversation calls in the same acquire and release way.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteConversation;

    public MessageDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // The query lists nine columns in a fixed order, and bind fills positions 1 to 9 in that
        // same order, so adding or reordering a column means changing the query text and bind
        // together.
        this.__insertAdapterOfChatMessage = new EntityInsertionAdapter<ChatMessage>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes any constraint conflict fail the statement with an exception
                // instead of replacing or skipping the row.
                return "INSERT OR ABORT INTO `Message` (`id`,`text`,`dataId`,`conversationId`,`groupUserId`,`receive`,`type`,`status`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ChatMessage value) {
                stmt.bindLong(1, value.id);
                // Each nullable string is bound with bindNull when null, because bindString does
                // not accept null.
                if (value.text == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.text);
                }
                if (value.dataId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.dataId);
                }
                if (value.conversationId == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.conversationId);
                }
                if (value.groupUserId == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.groupUserId);
                }
                final int _tmp;
                // The boolean receive is stored as 1 or 0, the values the queries below test with
                // receive == 1 and receive == 0.
                _tmp = value.receive ? 1 : 0;
                stmt.bindLong(6, _tmp);
                stmt.bindLong(7, value.type);
                stmt.bindLong(8, value.status);
                stmt.bindLong(9, value.timestamp);
            }
        };
        this.__deletionAdapterOfChatMessage = new EntityDeletionOrUpdateAdapter<ChatMessage>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `Message` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ChatMessage value) {
                stmt.bindLong(1, value.id);
            }
        };
        new AtomicBoolean(false);
        this.__preparedStmtOfMarkReceivedAsRead = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Moves every received message (receive 1) of one conversation to status 2
                // whatever its current status. getReceivedIds selects exactly the received rows
                // still short of 2.
                final String _query = "update Message set status = 2 where receive == 1 and conversationId == ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteConversation = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes all messages of one conversation, sent and received alike.
                final String _query = "delete from Message where conversationId == ?";
                return _query;
            }
        };
    }

    /**
     * Inserts all given messages in one transaction. If any row fails, the exception skips
     * setTransactionSuccessful, and endTransaction then rolls back the rows this call had already
     * inserted. An empty array commits an empty transaction.
     */
    @Override
    public void insertMessages(final ChatMessage... message) {
        // These checks run before beginTransaction, so a call from the main thread fails without
        // touching the database.
        __db.assertNotMainThread();
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertAdapterOfChatMessage.insert(message);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Sets status only on outgoing messages (receive 0) whose id is in msgIds; received messages
     * with those ids are left unchanged. The SQL is rebuilt on each call because the number of
     * placeholders follows the list size.
     */
    @Override
    public void updateStatusByIds(List<Long> msgIds, int status) {
        __db.assertNotMainThread();
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("update Message set status = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" where receive == 0 and id in (");
        final int _inputSize = msgIds.size();
        // Example: msgIds [5, 9] with status 1 gives "update Message set status = ? where receive
        // == 0 and id in (?,?)", bound as 1, 5, 9.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The statement is compiled fresh on each call, not taken from a shared statement, because
        // its text varies with the list size; it is compiled before the transaction opens.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Position 1 holds the new status, so id bindings start at position 2 and advance by one
        // for each list element.
        _stmt.bindLong(_argIndex, status);
        _argIndex = 2;
        for (Long _item : msgIds) {
            // A null id binds SQL NULL, which never equals an id inside IN, so that element
            // matches no row.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of changed rows, which this method discards.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * The argument is compared with conversationId. A null argument binds NULL, and conversationId
     * == NULL is never true, so in that case nothing changes.
     */
    @Override
    public void markReceivedAsRead(String userId) {
        __db.assertNotMainThread();
        // acquire hands out the shared compiled statement, and the release in finally returns it
        // even when execution throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkReceivedAsRead.acquire();
        int _argIndex = 1;
        if (userId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, userId);
        }
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfMarkReceivedAsRead.release(_stmt);
        }
    }

    /**
     * Deletes each message by id within one transaction; handleMultiple runs the delete once per
     * element. Ids that match no row change nothing and raise no error, and a failure rolls back
     * the deletes this call already made.
     */
    @Override
    public void deleteMessages(final ChatMessage... msg) {
        __db.assertNotMainThread();
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfChatMessage.handleMultiple(msg);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Follows the same acquire, bind, execute and release sequence as markReceivedAsRead, matching
     * the argument against conversationId; a null argument deletes nothing.
     */
    @Override
    public void deleteConversation(String userId) {
        __db.assertNotMainThread();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteConversation.acquire();
        int _argIndex = 1;
        if (userId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, userId);
        }
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteConversation.release(_stmt);
        }
    }

    /**
     * Pages through one conversation newest first: it skips offset rows and returns at most limit
     * rows. Example: limit 20 and offset 40 yield the 41st to 60th newest messages, and an offset
     * past the end yields an empty list; SQLite treats a negative limit as no cap.
     */
    @Override
    public List<ChatMessage> getMessagesPage(String conversationId, int limit, long offset) {
        final String _sql = "select * from Message where conversationId == ?  ORDER BY timestamp DESC LIMIT ? OFFSET ?";
        // The 3 is the number of bind arguments; acquire takes a pooled query object that must be
        // released in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (conversationId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, conversationId);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, limit);
        _argIndex = 3;
        _statement.bindLong(_argIndex, offset);
        // Unlike the write methods, the reads open no transaction of their own; this check runs
        // after binding but before the query executes.
        __db.assertNotMainThread();
        // The null argument means no cancellation signal is passed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop; a missing column
            // throws IllegalArgumentException instead of reading the wrong field.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            final int _cursorIndexOfDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "dataId");
            final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
            final int _cursorIndexOfGroupUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupUserId");
            final int _cursorIndexOfReceive = CursorUtil.getColumnIndexOrThrow(_cursor, "receive");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            // getCount presizes the list to the number of rows the cursor holds.
            final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ChatMessage _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpText;
                // Each nullable text column is tested with isNull first and mapped to Java null.
                if (_cursor.isNull(_cursorIndexOfText)) {
                    _tmpText = null;
                } else {
                    _tmpText = _cursor.getString(_cursorIndexOfText);
                }
                final String _tmpDataId;
                if (_cursor.isNull(_cursorIndexOfDataId)) {
                    _tmpDataId = null;
                } else {
                    _tmpDataId = _cursor.getString(_cursorIndexOfDataId);
                }
                final String _tmpConversationId;
                if (_cursor.isNull(_cursorIndexOfConversationId)) {
                    _tmpConversationId = null;
                } else {
                    _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
                }
                final String _tmpGroupUserId;
                if (_cursor.isNull(_cursorIndexOfGroupUserId)) {
                    _tmpGroupUserId = null;
                } else {
                    _tmpGroupUserId = _cursor.getString(_cursorIndexOfGroupUserId);
                }
                final boolean _tmpReceive;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfReceive);
                // Any nonzero receive value reads back as true, which matches the 1 or 0 that the
                // insert adapter writes.
                _tmpReceive = _tmp != 0;
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                // The constructor arguments follow the column order: id, text, dataId,
                // conversationId, groupUserId, receive, type, status, timestamp.
                _item = new ChatMessage(_tmpId,_tmpText,_tmpDataId,_tmpConversationId,_tmpGroupUserId,_tmpReceive,_tmpType,_tmpStatus,_tmpTimestamp);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released even when mapping throws; the
            // query object must not be used after release.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns at most 10 received messages of the conversation still at status 0, newest first.
     * countUnread counts the same rows without the cap, so the count can be larger than this list:
     * 14 unread rows give a count of 14 but a list of the 10 newest.
     */
    @Override
    public List<ChatMessage> getUnreadMessages(String userId) {
        final String _sql = "select * from Message where conversationId == ? and receive == 1 and status == 0 order by timestamp desc limit 10";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        __db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            final int _cursorIndexOfDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "dataId");
            final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
            final int _cursorIndexOfGroupUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupUserId");
            final int _cursorIndexOfReceive = CursorUtil.getColumnIndexOrThrow(_cursor, "receive");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ChatMessage _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpText;
                if (_cursor.isNull(_cursorIndexOfText)) {
                    _tmpText = null;
                } else {
                    _tmpText = _cursor.getString(_cursorIndexOfText);
                }
                final String _tmpDataId;
                if (_cursor.isNull(_cursorIndexOfDataId)) {
                    _tmpDataId = null;
                } else {
                    _tmpDataId = _cursor.getString(_cursorIndexOfDataId);
                }
                final String _tmpConversationId;
                if (_cursor.isNull(_cursorIndexOfConversationId)) {
                    _tmpConversationId = null;
                } else {
                    _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
                }
                final String _tmpGroupUserId;
                if (_cursor.isNull(_cursorIndexOfGroupUserId)) {
                    _tmpGroupUserId = null;
                } else {
                    _tmpGroupUserId = _cursor.getString(_cursorIndexOfGroupUserId);
                }
                final boolean _tmpReceive;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfReceive);
                _tmpReceive = _tmp != 0;
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                // Same column-to-constructor mapping as in getMessagesPage.
                _item = new ChatMessage(_tmpId,_tmpText,_tmpDataId,_tmpConversationId,_tmpGroupUserId,_tmpReceive,_tmpType,_tmpStatus,_tmpTimestamp);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the conversation's newest message in a list of at most one element. An empty list
     * means the conversation has no messages, so callers must check the size before reading
     * element 0.
     */
    @Override
    public List<ChatMessage> getLastMessage(String userId) {
        final String _sql = "select * from Message where conversationId == ? order by timestamp desc limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        __db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            final int _cursorIndexOfDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "dataId");
            final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
            final int _cursorIndexOfGroupUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupUserId");
            final int _cursorIndexOfReceive = CursorUtil.getColumnIndexOrThrow(_cursor, "receive");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ChatMessage _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpText;
                if (_cursor.isNull(_cursorIndexOfText)) {
                    _tmpText = null;
                } else {
                    _tmpText = _cursor.getString(_cursorIndexOfText);
                }
                final String _tmpDataId;
                if (_cursor.isNull(_cursorIndexOfDataId)) {
                    _tmpDataId = null;
                } else {
                    _tmpDataId = _cursor.getString(_cursorIndexOfDataId);
                }
                final String _tmpConversationId;
                if (_cursor.isNull(_cursorIndexOfConversationId)) {
                    _tmpConversationId = null;
                } else {
                    _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
                }
                final String _tmpGroupUserId;
                if (_cursor.isNull(_cursorIndexOfGroupUserId)) {
                    _tmpGroupUserId = null;
                } else {
                    _tmpGroupUserId = _cursor.getString(_cursorIndexOfGroupUserId);
                }
                final boolean _tmpReceive;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfReceive);
                _tmpReceive = _tmp != 0;
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                _item = new ChatMessage(_tmpId,_tmpText,_tmpDataId,_tmpConversationId,_tmpGroupUserId,_tmpReceive,_tmpType,_tmpStatus,_tmpTimestamp);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts received messages at status 0 in the conversation. COUNT(status) equals the row count
     * here because the filter already requires status to be 0, which rules out nulls.
     */
    @Override
    public int countUnread(String userId) {
        final String _sql = "select COUNT(status) from Message where conversationId == ? and receive == 1 and status == 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        __db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // A COUNT query returns one row, so the fallback to 0 only covers a cursor that comes
            // back empty.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Lists the ids of received messages in the conversation whose status is not 2. These are the
     * rows that markReceivedAsRead would move to 2.
     */
    @Override
    public List<Long> getReceivedIds(String userId) {
        final String _sql = "select id from Message where conversationId == ? and receive == 1 and status != 2";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        __db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The query selects a single column, so each value is read from index 0 without a name
            // lookup.
            final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Long _item;
                // A NULL id is kept as a null list element, not skipped.
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getLong(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
