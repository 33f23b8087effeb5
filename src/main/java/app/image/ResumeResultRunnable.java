package app.image;

import android.app.Dialog;

import com.zennolin.MainActivity;
import com.zennolin.TransferService;
import com.zennolin.db.entity.TransferItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.text.MiscUtilsKt;
import app.transfer.TransferCallbacks;
import app.transfer.User;
import app.transfer.WebShareSessionHandler;
import kotlin.jvm.internal.Ref;

/**
 * The end of a peer's "resume" request on the sending side (InfoParseRunnable mode 0), on the main
 * thread: the "resuming" dialog held in ref closes; the items that can be resumed (status -1, their
 * partSizes and pendingSources set) are shown again in history and queued for that peer in the
 * session server, which serves them from where the peer stopped (/download?id=...); the peer is
 * told which ids it can fetch again (record "resumed", line "ids") and which it cannot (record
 * "cant_resume", the result map, whose line "cant_resume" lists those ids).
 */
public final class ResumeResultRunnable implements Runnable {
    public final MainActivity activity;
    public final User user;
    public final List<TransferItem> items;
    public final HashMap<String, String> result;
    public final Ref.ObjectRef<?> ref;

    @SuppressWarnings("unchecked")
    public ResumeResultRunnable(MainActivity activity, User user, ArrayList items, HashMap result, Ref.ObjectRef ref) {
        this.activity = activity;
        this.user = user;
        this.items = (List<TransferItem>) items;
        this.result = (HashMap<String, String>) result;
        this.ref = ref;
    }

    @Override
    public void run() {
        Object dialog = ref.element;
        if (dialog instanceof Dialog) {
            ((Dialog) dialog).dismiss();
        }
        TransferCallbacks callbacks = activity.transferCallbacks;
        if (callbacks != null) {
            for (TransferItem item : items) {
                // The resumed row counts from the bytes the peer already has.
                item.progress = 0;
                for (kotlin.Pair<String, Long> part : item.partSizes) {
                    item.progress += part.getSecond();
                }
                callbacks.refreshItem(item);
            }
        }
        TransferService service = activity.transferService;
        if (service == null) {
            return;
        }
        WebShareSessionHandler provider = service.getActivityProvider();
        String userId = user.userId;
        StringBuilder ids = new StringBuilder();
        synchronized (provider) {
            HashMap<Long, Object> queue = provider.pendingItems.get(userId);
            if (queue == null) {
                queue = new HashMap<>();
                provider.pendingItems.put(userId, queue);
            }
            for (TransferItem item : items) {
                queue.put(item.id, item);
                if (ids.length() > 0) {
                    ids.append(',');
                }
                ids.append(item.id);
            }
        }
        if (!result.isEmpty()) {
            provider.postMessage(userId, "cant_resume", MiscUtilsKt.mapToLines(result));
        }
        if (!items.isEmpty()) {
            HashMap<String, String> resumed = new HashMap<>();
            resumed.put("ids", ids.toString());
            provider.postMessage(userId, "resumed", MiscUtilsKt.mapToLines(resumed));
        }
    }
}
