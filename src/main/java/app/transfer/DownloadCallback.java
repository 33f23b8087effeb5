package app.transfer;

import android.os.Handler;

import app.media.task.ActionRunnable;

import com.zennolin.MainActivity;
import com.zennolin.db.entity.TransferItem;

import kotlin.jvm.internal.Ref.ObjectRef;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles the HTTP reply for one download item: reads the folder and resume flags from headers,
 * writes the body to disk, then schedules follow-up work on the manager's handler.
 */
public final class DownloadCallback implements Callback {
    public final TransferItem item;
    public final UploadManager controller;
    public final ObjectRef<Runnable> onDone;

    public DownloadCallback(UploadManager uploadManager, TransferItem transferItem, ObjectRef<Runnable> objectRef) {
        this.controller = uploadManager;
        this.item = transferItem;
        this.onDone = objectRef;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Intrinsics.checkNotNullParameter(call, "call");
        e.printStackTrace();
        // Clearing the call lets the manager treat the transfer as no longer in flight; no item
        // state is saved on failure.
        this.controller.call = null;
        if (call.isCanceled()) {
            cancelled();
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws UnsupportedEncodingException {
        String path;
        Intrinsics.checkNotNullParameter(call, "call");
        String lengthHeader = response.headers().get("Content-Length");
        // A missing Content-Length becomes -1; a non-numeric value throws NumberFormatException
        // before any flag is read.
        long length = lengthHeader == null ? -1 : Long.parseLong(lengthHeader);
        String folderHeader = response.headers().get("is-folder");
        if (folderHeader == null) {
            folderHeader = "";
        }
        // A missing header is read as "", which parses to false, so each flag defaults to false.
        boolean isFolder = Boolean.parseBoolean(folderHeader);
        String lastItemHeader = response.headers().get("last-folder-item");
        if (lastItemHeader == null) {
            lastItemHeader = "";
        }
        boolean isLastFolderItem = Boolean.parseBoolean(lastItemHeader);
        String resumeHeader = response.headers().get("is-resume");
        if (resumeHeader == null) {
            resumeHeader = "";
        }
        boolean isResume = Boolean.parseBoolean(resumeHeader);
        // Only status 200 writes data; any other code just clears the call without saving the
        // item.
        if (response.code() == 200) {
            String encodedPath = response.header("path");
            if (encodedPath == null) {
                path = null;
            } else {
                path = URLDecoder.decode(encodedPath, "UTF-8");
            }
            ResponseBody responseBody = response.body();
            InputStream inputStream = responseBody == null ? null : responseBody.source().inputStream();
            if (inputStream != null) {
                try {
                    // Rejects any ".." segment split on either slash kind, so a header path like
                    // "a/../b" or "a\..\b" fails before the copy starts.
                    if (hasParentSegment(path)) {
                        throw new IOException("Invalid path: " + path);
                    }
                    UploadManager uploadManager = this.controller;
                    // A fresh, non-cancelled marker is set before copying so the progress action
                    // can later see a cancel request for this item.
                    uploadManager.resumeMarker = new ResumeMarker(this.item.id, false, 2);
                    FileUtils.copyStreamTo(uploadManager.host.getContext(), inputStream, this.item, path, length, isResume, new DownloadProgressAction(this.controller, this.item, this.onDone));
                    // The copy stopped at the cancel mark: the item did not arrive whole.
                    if (call.isCanceled()) {
                        throw new IOException("Canceled");
                    }
                    Handler handler = uploadManager.handler;
                    ObjectRef<Runnable> objectRef = this.onDone;
                    TransferItem transferItem = this.item;
                    // Runs only if the copy returned without throwing; a failure posts the failure
                    // action instead.
                    handler.post(new FolderDeleteTask(isFolder, isLastFolderItem, objectRef, uploadManager, transferItem));
                } catch (Exception e) {
                    // A cancelled download is no failure: the row keeps "cancelled" (cancelled() saves it).
                    if (call.isCanceled()) {
                        cancelled();
                        return;
                    }
                    // The host's connection broke mid-copy (its Stop): the row reads "connection lost", to be resumed.
                    if (e instanceof java.net.ProtocolException || e instanceof java.net.SocketException) {
                        this.item.status = 1;
                        cancelled();
                        return;
                    }
                    e.printStackTrace();
                    UploadManager failedManager = this.controller;
                    failedManager.handler.post(new ActionRunnable(failedManager, this.item));
                }
                TransferHost host = this.controller.host;
                TransferItem savedItem = this.item;
                Intrinsics.checkNotNullExpressionValue(savedItem, "item");
                // The item is saved on both the success and failure paths.
                // It is saved on the handler's (main) thread, where the history list is changed.
                this.controller.handler.post(() -> host.saveItem(savedItem));
                return;
            }
            // A 200 reply with no body returns without clearing the call or saving the item.
            return;
        }
        this.controller.call = null;
    }

    /**
     * The download was cancelled (the row's cancel, the peer's "cancel" or the transfer service's
     * stop): the row shows "cancelled", leaves the running ones and is saved, and the download
     * queue goes on with its next item. A row the session's Stop marked first (status 1, connection
     * lost) keeps that, to be resumed.
     */
    private void cancelled() {
        UploadManager manager = this.controller;
        TransferItem cancelledItem = this.item;
        this.onDone.element = null;
        manager.handler.post(() -> {
            cancelledItem.status = cancelledItem.status == 1 ? 1 : 0;
            if (manager.host instanceof MainActivity) {
                TransferCallbacks rows = ((MainActivity) manager.host).transferCallbacks;
                if (rows != null) {
                    rows.setStatus(cancelledItem.id, cancelledItem.status);
                }
            }
            manager.host.saveItem(cancelledItem);
            Runnable next = manager.completionRunnable;
            if (next != null) {
                next.run();
            }
        });
    }

    private static boolean hasParentSegment(String path) {
        if (path == null) {
            return false;
        }
        for (String segment : path.split("[/\\\\]")) {
            if (segment.equals("..")) {
                return true;
            }
        }
        return false;
    }
}
