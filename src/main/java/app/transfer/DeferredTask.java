/*
 * Runs one of two deferred actions chosen by mode, and the four Object fields hold different types
 * for each. The UploadManager constructor sets mode 0, which sends an asynchronous request to the
 * manager's /clone endpoint and hands the response to DownloadCallback2. The permission
 * constructor sets mode 1, which records a pending (id, callback) pair on AndroidPermission and
 * then launches its permission request.
 */
package app.transfer;

import com.zennolin.permission.AndroidPermission;

import okhttp3.internal.connection.RealCall;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import okhttp3.Call;
import okhttp3.Request;
import kotlin.jvm.internal.Intrinsics;

public final class DeferredTask implements Runnable {
    /**
     * Mode 0 is the clone request and mode 1 the permission request; run treats every value other
     * than 0 like 1.
     */
    public final int mode;
    public final int id;
    public final Object owner;
    public final Object extra;
    public final Object payload;
    public final Object folder;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                {
                    UploadManager manager = (UploadManager)this.owner;
                    int id = this.id;
                    UploadManager.UploadListener cloneCallback = (UploadManager.UploadListener)this.extra;
                    User user = (User)this.payload;
                    Object rootFolder = this.folder;
                    Intrinsics.checkNotNullParameter(manager, "this$0");
                    Intrinsics.checkNotNullParameter(cloneCallback, "$cloneCallback");
                    Intrinsics.checkNotNullParameter(user, "$user");
                    Intrinsics.checkNotNullParameter(rootFolder, "$rootFolder");
                    Request.Builder builder = new Request.Builder();
                    // The URL is baseUrl with /clone appended by plain concatenation, and since no
                    // method is set the builder's default GET is used.
                    builder.url(Intrinsics.stringPlus(manager.baseUrl, "/clone"));
                    builder.addHeader("skp-user-id", manager.settings.getOrCreateId());
                    Request request = builder.build();
                    Call call = manager.client.newCall(request);
                    DownloadCallback2 callback = new DownloadCallback2(id, manager, cloneCallback, user, rootFolder);
                    ((RealCall)call).enqueue(callback);
                    return;
                }
            default:
                {
                    int id = this.id;
                    Function2 callback = (Function2)this.owner;
                    AndroidPermission permission = (AndroidPermission)this.extra;
                    ObjectRef request = (ObjectRef)this.payload;
                    String[] perms = (String[])this.folder;
                    Intrinsics.checkNotNullParameter(callback, "$callback");
                    Intrinsics.checkNotNullParameter(permission, "this$0");
                    Intrinsics.checkNotNullParameter(request, "$request");
                    Intrinsics.checkNotNullParameter(perms, "$perms");
                    // The pair is added to pendingRequests and stored in the caller's holder
                    // before the launch, so the entry already exists when a result arrives and the
                    // caller holds that same entry.
                    Pair pending = new Pair(id, callback);
                    permission.pendingRequests.add(pending);
                    request.element = pending;
                    permission.permissionLauncher.launch(perms, null);
                    return;
                }
        }
    }

    public DeferredTask(int id, Function2 callback, AndroidPermission permission, ObjectRef request, String[] perms) {
        super();
        this.mode = 1;
        this.id = id;
        this.owner = callback;
        this.extra = permission;
        this.payload = request;
        this.folder = perms;
    }

    public DeferredTask(UploadManager owner, int id, UploadManager.UploadListener extra, User payload, Object folder) {
        super();
        this.mode = 0;
        this.owner = owner;
        this.id = id;
        this.extra = extra;
        this.payload = payload;
        this.folder = folder;
    }
}
