/*
 * Declares what a host gives transfer code: lookup of items and sessions, its context, download
 * folder and file index, and saving, flag, progress and label updates. DefaultImpls holds static
 * helpers where a set bit in the mask replaces an argument with its default before the call goes
 * to the host; the marker argument is never read.
 */
package app.transfer;

import android.content.Context;

import com.zennolin.MainActivity;
import com.zennolin.db.entity.TransferItem;
import kotlin.jvm.functions.Function1;
import index.FileIndex;

import java.io.File;
import java.util.Map;

public interface TransferHost {
    TransferItem findItem(long transferId);

    User findSession(String address);

    Context getContext();

    File getDownloadDir();

    Object getHandle();

    FileIndex getRepository();

    User getSession();

    String resolveName(Map<String, String> fields, String key);

    void prepareReceive(String address, String name, User profile);

    void saveItem(TransferItem item);

    void setCancelled(long transferId, boolean flag);

    void setSelected(long transferId, boolean flag);

    final class DefaultImpls {
        public static void setCancelledDefault(TransferHost transferHost, long transferId, boolean flag, int mask, Object marker) {
            // Bit 2 of the mask forces false: mask 2 gives setCancelled(id, false) whatever flag
            // was, and mask 0 passes flag on.
            transferHost.setCancelled(transferId, (mask & 2) != 0 ? false : flag);
        }

        public static void setSelectedDefault(TransferHost transferHost, long transferId, boolean flag, int mask, Object marker) {
            // Same rule as setCancelledDefault, for the selected flag.
            transferHost.setSelected(transferId, (mask & 2) != 0 ? false : flag);
        }

        /**
         * command and payload are passed on unchanged. Only the callback has a default: mask 12
         * still drops the result, since 12 & 8 is 8.
         */
        public static void sendRequestDefault(TransferHost transferHost, String address, String command, String payload, Function1 callback, int mask, Object marker) {
            // When bit 8 of the mask is set, the result is ignored; otherwise the supplied callback
            // goes through. The host must be a MainActivity.
            Function1 onResult = (mask & 8) != 0 ? IgnoreBooleanLambda.INSTANCE : callback;
            ((MainActivity) transferHost).sendRequest(address, command, payload, onResult);
        }
    }

    void notifyProgress(long id, int state, long bytes, long total, long currentSpeed);

    void notifyStatus(long id, int state, long bytes, long total, long currentSpeed);

    void updateLabel(long id, String label);
}
