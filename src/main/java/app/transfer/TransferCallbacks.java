package app.transfer;

import com.zennolin.db.entity.TransferItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

/**
 * Store of transfer items; loadItems hands the result to its callback instead of returning it.
 */
public interface TransferCallbacks {
  void addItem(TransferItem item);
  void cancelAll();
  void clearFinished();
  TransferItem findItem(long id);
  ArrayList<TransferItem> getItems();
  /**
   * The callback receives the items that were loaded for the profile.
   */
  void loadItems(User profile, Function1<? super ArrayList<TransferItem>, Unit> callback);
  void pauseAll();
  TransferItem queryItem(long id);
  void recordStats(long id, int total, long value, long duration, long speed);
  void refresh();
  void removeIds(List<Long> ids);
  void removeItem(TransferItem item);
  void replaceItems(ArrayList<TransferItem> items);
  void setProgress(long id, int value);
  void setSearch(String query);
  void setStatus(long id, int value);
  void updateItem(TransferItem item);
  void updateProgress(long id, int value);
  void updateStats(long id, int total, long value, long duration, long speed);

  /*
   * Names the history page (HistoryPage.kt, the store's one implementation) gives three of the
   * slots above; the page answers the slots through them.
   */

  /** findItem. */
  default TransferItem getItem(long id) {
    return findItem(id);
  }

  /** getItems: the rows last loaded for a connected user. */
  default ArrayList<TransferItem> loadedItems() {
    return getItems();
  }

  /**
   * A row's item changed (name, status, finished flag): it is saved and redrawn. Not a slot of its
   * own in the page's list above; note that updateItem REMOVES the row (the page's Remove/Delete).
   */
  default void refreshItem(TransferItem item) {}

  /** setProgress: a transfer ended with this status (-1 when it went well). */
  default void onTransferFinished(long id, int status) {
    setProgress(id, status);
  }
}
