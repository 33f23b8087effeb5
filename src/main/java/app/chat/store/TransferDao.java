/*
 * Declares the operations on stored transfer items: inserts, updates and deletes by row, lookups
 * by id, key, state and owner, and clearing the table; findById only forwards to getById.
 */
package app.chat.store;

import com.zennolin.db.entity.TransferItem;

import java.util.List;

public interface TransferDao {
    void insert(TransferItem... items);

    TransferItem getById(long id);

    void deleteById(long id);

    void deleteAll();

    List<TransferItem> queryByKey(String key);

    void update(TransferItem... items);

    List<TransferItem> queryByState(int state);

    void delete(TransferItem... items);

    List<TransferItem> queryByOwner(long ownerId);

    /** The row with this id, or null (getById under the name the resume handler calls). */
    default TransferItem findById(long id) {
        return getById(id);
    }
}
