package callbacks;

import androidx.activity.result.ActivityResultCallback;

import com.zennolin.permission.AndroidPermission;

import java.util.ArrayList;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Receives the result of the permission launcher: every pending request gets the result with its own
 * code, then the requests that were handled (queued in resultQueue) are dropped from the pending list.
 * A request that asks again (rationale shown) stays pending for the next result.
 */
public final class PermissionRequestCallback implements ActivityResultCallback<Map<String, Boolean>> {
    public final AndroidPermission owner;

    public PermissionRequestCallback(AndroidPermission owner) {
        this.owner = owner;
    }

    @Override
    public void onActivityResult(Map<String, Boolean> result) {
        for (Pair<Integer, Function2<Integer, Map<String, Boolean>, Unit>> request : new ArrayList<>(owner.pendingRequests)) {
            request.getSecond().invoke(request.getFirst(), result);
        }
        while (!owner.resultQueue.isEmpty()) {
            owner.pendingRequests.remove(owner.resultQueue.poll());
        }
    }
}
