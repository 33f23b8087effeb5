/*
 * Bundles many small deferred actions into one Runnable. Each constructor records a kind code and
 * three captured values, and run() switches on that code, casts the values back and performs the
 * matching action. Several actions chain by posting a new TaskRunnable of another kind to the
 * activity's main handler: an app backup (13) hands its path to the toast-and-dismiss step (14),
 * and a folder scan (16) hands its file list to the media scan (17). The other kinds cover image
 * delivery, file download and folder upload over OkHttp, the main activity's transfer list, phone
 * clone progress cards, hotspot and share address display, chat message status and vCard import.
 * Every captured value must have the type its kind expects, or the casts in run() throw
 * ClassCastException.
 */
package app.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.transfer.SelectionController;
import app.transfer.DownloadCallback;
import app.transfer.FolderSendCallback;
import app.transfer.HotspotController;
import app.transfer.HotspotCover;
import app.transfer.ItemSelection;
import app.transfer.MimeResolver;
import app.transfer.ResponseCallback;
import app.transfer.ShareRecord;
import app.transfer.TransferCallbacks;
import app.transfer.TransferSource;
import app.transfer.User;
import app.transfer.WebShareSessionHandler;

import com.google.android.gms.internal.ads.RangeUtils;
import com.zennolin.MainActivity;
import com.zennolin.ProgressView;
import com.zennolin.R;
import com.zennolin.TransferService;
import com.zennolin.db.entity.TransferItem;

import app.transfer2.ContactsBatchCallback;
import app.transfer2.FileCollector;
import app.transfer2.HistoryPage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.RequestBody;

public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run(). Only the constructors set it, and kind 18 has no case of its
     * own, so it falls through to the default branch.
     */
    public final int kind;
    /**
     * The captured values are typed Object and mean different things for each kind, so run() casts
     * each one back to the type the matching constructor accepted.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    @Override
    public final void run() {
        int kind = this.kind;
        // Stays null unless case 10 finds an overlay, so that branch hides the bar only when the
        // bar actually exists.
        ProgressBar progressBar = null;
        // A counter that starts at 0 on every run. Case 11 uses it as the array position and case
        // 15 as the list position; no other case changes it.
        int index = 0;
        switch (kind) {
            case 0: {
                ImageDispatcher imageDispatcher = (ImageDispatcher) this.first;
                request.ImageRequest imageRequest = (request.ImageRequest) this.second;
                Bitmap bitmap = (Bitmap) this.third;
                // Each branch first runs Kotlin's null checks on its captured values. A null value
                // throws NullPointerException naming the parameter, before any work is done.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(imageDispatcher, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(imageRequest, "$request");
                // The request leaves the pending set before delivery, so it no longer counts as
                // outstanding when deliverBitmap runs. Case 1 does not remove it and passes true
                // instead of false; apart from where the bitmap comes from, that is the only
                // difference between the two paths.
                imageDispatcher.pendingRequests.remove(imageRequest);
                imageDispatcher.deliverBitmap(imageRequest, bitmap, false);
                return;
            }
            case 1: {
                ImageDispatcher imageDispatcher2 = (ImageDispatcher) this.first;
                request.ImageRequest imageRequest2 = (request.ImageRequest) this.second;
                kotlin.jvm.internal.Ref.ObjectRef objectRef = (kotlin.jvm.internal.Ref.ObjectRef) this.third;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(imageDispatcher2, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(imageRequest2, "$request");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(objectRef, "$bitmap");
                // The bitmap is read from the shared reference when this runs, so a value stored
                // into it after the task was built is the one delivered. The request stays in the
                // pending set.
                imageDispatcher2.deliverBitmap(imageRequest2, (Bitmap) objectRef.element, true);
                return;
            }
            case 2: {
                app.transfer.UploadManager uploadManager = (app.transfer.UploadManager) this.first;
                TransferItem transferItem = (TransferItem) this.second;
                kotlin.jvm.internal.Ref.ObjectRef objectRef2 = (kotlin.jvm.internal.Ref.ObjectRef) this.third;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(uploadManager, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(objectRef2, "$folderFn");
                okhttp3.Request.Builder httpRequestBuilder = new okhttp3.Request.Builder();
                // OkHttp builds a GET by default. The URL is baseUrl plus "/download?id=" plus the
                // item id, so id 42 ends in /download?id=42, and the session's user id goes in a
                // header.
                httpRequestBuilder.url(uploadManager.baseUrl + "/download?id=" + transferItem.id);
                httpRequestBuilder.header("skp-user-id", uploadManager.session.getUserId());
                okhttp3.Request request = httpRequestBuilder.build();
                okhttp3.Call call = uploadManager.client.newCall(request);
                // Kept as the download in flight, so a cancel of this item can stop it at once.
                uploadManager.call = call;
                // The row runs from now on: it counts for the speed, the time left and the busy state.
                if (uploadManager.host instanceof MainActivity && ((MainActivity) uploadManager.host).transferCallbacks != null) {
                    ((MainActivity) uploadManager.host).transferCallbacks.replaceItems(new ArrayList<>(java.util.Collections.singletonList(transferItem)));
                }
                // The callback gets the manager, the item and the folder-name reference. OkHttp
                // handles the response asynchronously through enqueue, so this run() returns
                // before the download finishes.
                DownloadCallback downloadCallback = new DownloadCallback(uploadManager, transferItem, objectRef2);
                ((okhttp3.internal.connection.RealCall) call).enqueue(downloadCallback);
                return;
            }
            case 3: {
                // Uploads the next file of a folder transfer
                Object o = this.first;
                app.transfer.UploadManager uploadManager2 = (app.transfer.UploadManager) this.second;
                kotlin.jvm.internal.Ref.ObjectRef objectRef3 = (kotlin.jvm.internal.Ref.ObjectRef) this.third;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(uploadManager2, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(objectRef3, "$dirFn");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(o, "item");
                HashMap fields;
                okhttp3.Callback response;
                RequestBody body;
                String relativePath;
                long id;
                long size;
                // Both item types describe a folder in progress. The branch only decides where the
                // next file, its start offset and the reported size come from.
                if (o instanceof TransferSource) {
                    TransferSource transferSource = (TransferSource) o;
                    // takeNextFile runs before the emptiness check, so isEmpty is true when this
                    // file was the last one left. That value is sent as the last-folder-item field
                    // and is also passed to the callback.
                    File nextFile = transferSource.takeNextFile();
                    boolean isEmpty = transferSource.pendingFiles.isEmpty();
                    // With no file left there is nothing to send, and the method returns without
                    // calling upload.
                    if (nextFile == null) {
                        return;
                    }
                    String sourcePath = ((File) transferSource.source).getPath();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sourcePath, "item.source as File).path");
                    // The prefix is the folder's parent directory plus "/", so the folder's own
                    // name stays in the relative path. For example, source /data/Photos and file
                    // /data/Photos/a/b.jpg give prefix /data/ and relative path Photos/a/b.jpg.
                    String prefix = kotlin.jvm.internal.Intrinsics.stringPlus(kotlin.text.StringsKt.substringBeforeLast(sourcePath, "/", sourcePath), "/");
                    String path = nextFile.getPath();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(path, "file.path");
                    relativePath = kotlin.text.StringsKt.removePrefix(path, prefix);
                    kotlin.Pair[] pairs = new kotlin.Pair[1];
                    String lastItem = String.valueOf(isEmpty);
                    pairs[0] = new kotlin.Pair<>("last-folder-item", lastItem);
                    fields = kotlin.collections.MapsKt.hashMapOf(pairs);
                    // The whole file is sent with no start offset. The size reported here is the
                    // source's total size, not this file's length.
                    body = uploadManager2.createBody(nextFile, null);
                    id = transferSource.id;
                    size = transferSource.size;
                    response = new FolderSendCallback(uploadManager2, objectRef3, isEmpty, o);
                } else {
                    // Any item that is neither type is rejected with IllegalArgumentException
                    // before an upload starts.
                    if (!(o instanceof TransferItem)) {
                        throw new IllegalArgumentException();
                    }
                    TransferItem transferItem = (TransferItem) o;
                    // nextPendingFile returns the file paired with optional part info, whose
                    // second value is the byte offset already sent. A null pair means the folder
                    // has no file left.
                    kotlin.Pair fileInfo = transferItem.nextPendingFile();
                    File file2;
                    if (fileInfo == null) {
                        file2 = null;
                    } else {
                        file2 = (File) fileInfo.getFirst();
                    }
                    kotlin.Pair partInfo;
                    if (fileInfo == null) {
                        partInfo = null;
                    } else {
                        partInfo = (kotlin.Pair) fileInfo.getSecond();
                    }
                    // This is checked after nextPendingFile, so true means this file emptied the
                    // pending sources. The server is then told it is the last folder item.
                    boolean isEmpty2 = transferItem.pendingSources.isEmpty();
                    if (file2 == null) {
                        return;
                    }
                    String prefix2 = kotlin.jvm.internal.Intrinsics.stringPlus(kotlin.text.StringsKt.substringBeforeLast(transferItem.path, "/", transferItem.path), "/");
                    String path2 = file2.getPath();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(path2, "file.path");
                    relativePath = kotlin.text.StringsKt.removePrefix(path2, prefix2);
                    long length = file2.length();
                    // A resumed file reports only the bytes still to send. For example, length
                    // 1000 with offset 400 gives size 600, and the same 400 goes on to createBody
                    // as its start value.
                    size = partInfo != null ? length - ((Number) partInfo.getSecond()).longValue() : length;
                    kotlin.Pair[] pairs = new kotlin.Pair[1];
                    String lastItem = String.valueOf(isEmpty2);
                    pairs[0] = new kotlin.Pair<>("last-folder-item", lastItem);
                    fields = kotlin.collections.MapsKt.hashMapOf(pairs);
                    body = uploadManager2.createBody(file2, partInfo == null ? null : (Long) partInfo.getSecond());
                    id = transferItem.id;
                    response = new ResponseCallback(uploadManager2, objectRef3, isEmpty2, o);
                }
                // Both branches end here with the form fields, the body, the relative path, the
                // item id, the size and the callback built above.
                uploadManager2.upload(fields, body, relativePath, id, size, response);
                return;
            }
            case 4: {
                MainActivity mainActivity = (MainActivity) this.first;
                List ids = (List) this.second;
                ArrayList list = (ArrayList) this.third;
                MainActivity.Companion companion = MainActivity.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "$list");
                // The ids are removed from the visible list first, whether or not the replacement
                // list is empty.
                TransferCallbacks transferCallbacks = mainActivity.transferCallbacks;
                if (transferCallbacks != null) {
                    transferCallbacks.removeIds(ids);
                }
                // An empty list ends the branch right after the removal, leaving the progress
                // dialog and any running transfer untouched.
                if (!list.isEmpty()) {
                    if (mainActivity.webShareActive) {
                        TransferService transferService = mainActivity.transferService;
                        if (transferService == null) {
                            // A missing service throws UninitializedPropertyAccessException naming
                            // "service"; the throw null after it is never reached.
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("service");
                            throw null;
                        }
                        Objects.requireNonNull(transferService.getActivityProvider());
                    } else if (mainActivity.uploadActive) {
                        TransferService transferService2 = mainActivity.transferService;
                        if (transferService2 == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("service");
                            throw null;
                        }
                        app.transfer.UploadManager uploadManager = transferService2.getServiceProvider();
                        Objects.requireNonNull(uploadManager);
                        // While an upload runs, the new items are queued on the upload manager
                        // before the dialog closes and the list is refreshed.
                        uploadManager.enqueue(list);
                    }
                    android.app.Dialog progressDialog = mainActivity.progressDialog;
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    TransferCallbacks transferCallbacks2 = mainActivity.transferCallbacks;
                    if (transferCallbacks2 != null) {
                        // The same list that may have been queued replaces the rows shown, after
                        // the dialog is dismissed.
                        transferCallbacks2.replaceItems(list);
                    }
                }
                return;
            }
            case 5: {
                List dataToSend = (List) this.first;
                MainActivity mainActivity = (MainActivity) this.second;
                String sendTo = (String) this.third;
                MainActivity.Companion companion = MainActivity.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dataToSend, "$dataToSend");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sendTo, "$sendTo");
                // Ids come from the current time in milliseconds and rise by one per source.
                // Sources A, B and C handled at time T get T, T+1 and T+2, and each row is built
                // with the id its source now carries.
                long time = new Date().getTime();
                for (TransferSource transferSource : (List<TransferSource>) dataToSend) {
                    long id = time + 1L;
                    transferSource.id = time;
                    String name = transferSource.name;
                    long size = transferSource.size;
                    boolean isDirectory = transferSource.isDirectory();
                    // Each row starts inactive with the source's name, size and folder flag. Its
                    // path is a Uri's string form or a File's path; any other source type leaves
                    // the path as the constructor set it.
                    TransferItem transferItem3 = new TransferItem(time, name, size, isDirectory, false, null, 0L, false, null, 0, 0L, null,
                            4080);
                    Object source = transferSource.source;
                    if (source instanceof Uri) {
                        transferItem3.setPath(source.toString());
                    }
                    if (source instanceof File) {
                        String path3 = ((File) source).getPath();
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(path3, "s.path");
                        transferItem3.setPath(path3);
                    }
                    transferItem3.type = transferSource.type;
                    transferItem3.active = false;
                    TransferCallbacks transferCallbacks3 = mainActivity.transferCallbacks;
                    if (transferCallbacks3 != null) {
                        transferCallbacks3.addItem(transferItem3);
                    }
                    time = id;
                }
                // The share sound plays unless the playSound preference is false. A missing
                // preference counts as true.
                if (mainActivity.getSettings().preferences.getBoolean("playSound", true)) {
                    MediaPlayer.create(mainActivity, R.raw.share).start();
                }
                // The BackgroundTask is stored on the activity before the pause check. If the
                // activity is paused, the task stays stored and nothing is sent from here.
                app.media.task.BackgroundTask backgroundTask = new app.media.task.BackgroundTask(mainActivity, dataToSend);
                mainActivity.backgroundTask = backgroundTask;
                if (!mainActivity.paused) {
                    // With no web share and no upload running, the stored task is cleared and the
                    // data goes straight to the session handler. Its mode is set to sendTo before
                    // sendData and startSendTo run. Otherwise the stored task runs at once, and
                    // the field keeps pointing to it.
                    if (!mainActivity.webShareActive && !mainActivity.uploadActive) {
                        mainActivity.backgroundTask = null;
                        TransferService transferService3 = mainActivity.transferService;
                        if (transferService3 == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("service");
                            throw null;
                        }
                        WebShareSessionHandler sessionHandler = transferService3.getActivityProvider();
                        Objects.requireNonNull(sessionHandler);
                        sessionHandler.mode = sendTo;
                        TransferService transferService4 = mainActivity.transferService;
                        if (transferService4 == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("service");
                            throw null;
                        }
                        transferService4.getActivityProvider().sendData(dataToSend);
                        mainActivity.startSendTo(sendTo);
                    } else {
                        backgroundTask.run();
                    }
                }
                // pendingTask is cleared on every path, paused or not.
                mainActivity.pendingTask = null;
                return;
            }
            case 6: {
                MainActivity mainActivity = (MainActivity) this.first;
                ItemSelection itemSelection = (ItemSelection) this.second;
                androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) this.third;
                MainActivity.Companion companion = MainActivity.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemSelection, "$current");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "$dialog");
                List<TransferSource> selectedSources;
                try {
                    // A failure in getSelectedSources is printed and becomes a null list.
                    // MultiTask is posted to the main handler either way, with the dialog, the
                    // selection and the activity.
                    selectedSources = itemSelection.getSelectedSources();
                } catch (Throwable t) {
                    t.printStackTrace();
                    selectedSources = null;
                }
                mainActivity.getMainHandler().post(new app.transfer.MultiTask(dialog, itemSelection, selectedSources, mainActivity));
                return;
            }
            case 7: {
                HistoryPage historyPage = (HistoryPage) this.first;
                MainActivity mainActivity = (MainActivity) this.second;
                Iterable itemList = (List) this.third;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(historyPage, "$history");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemList, "$itemList");
                // pendingRefresh is copied into the page and then cleared, so each refresh request
                // is handed over only once. After that, every selection in the list refreshes.
                historyPage.hasCompleted = mainActivity.pendingRefresh;
                mainActivity.pendingRefresh = false;
                for (ItemSelection itemSelection : (Iterable<ItemSelection>) itemList) {
                    itemSelection.refresh();
                }
                return;
            }
            case 8: {
                kotlin.jvm.functions.Function2 connectionCallback = (kotlin.jvm.functions.Function2) this.first;
                app.transfer.ConditionalRunnable conditionalRunnable = (app.transfer.ConditionalRunnable) this.second;
                kotlin.jvm.internal.Ref.BooleanRef connectionResult = (kotlin.jvm.internal.Ref.BooleanRef) this.third;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(connectionCallback, "$callback");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(conditionalRunnable, "$this_$receiver");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(connectionResult, "$connected");
                // Passes the receiver and the connected flag to the callback; the flag is read
                // from the shared BooleanRef when this runs.
                connectionCallback.invoke(conditionalRunnable, connectionResult.element);
                return;
            }
            case 9: {
                SelectionController contactCloneController = (SelectionController) this.first;
                app.binding.ListItemBinding listItemBinding = (app.binding.ListItemBinding) this.second;
                List list3 = (List) this.third;
                SelectionController.Companion companion = SelectionController.companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contactCloneController, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listItemBinding, "$b");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list3, "$perms");
                List selectedTypes = contactCloneController.selectedTypes;
                // The clone queue is rebuilt from the selected types in list order, replacing any
                // earlier queue.
                contactCloneController.itemsToClone = new LinkedBlockingQueue<>(selectedTypes);
                ((LinearLayout) listItemBinding.iconView).removeAllViews();
                ((app.binding.ToolbarBinding) listItemBinding.titleView).root.setVisibility(8);
                // The container has been emptied and the toolbar hidden (8 is View.GONE). A
                // non-empty permission list now puts a guide row first and keeps cloneNext from
                // being called at the end.
                boolean hasPerms = !list3.isEmpty();
                // Starts as the title id, so a missing title view is reported under that id by
                // both row builders. Every other missing view overwrites it just before the throw.
                int missingId = R.id.title;
                permissionGuide: {
                    if (hasPerms) {
                        HashMap hashMap = new HashMap<>();
                        // The perms event carries "0" → 0 only when READ_CONTACTS is among the
                        // listed permissions; otherwise the map is empty.
                        if (list3.contains("android.permission.READ_CONTACTS")) {
                            hashMap.put("0", 0);
                        }
                        SelectionController.sendEvent(contactCloneController, "perms", hashMap, null, 4);
                        View inflate = contactCloneController.activity.getLayoutInflater()
                                .inflate(R.layout.phone_clone_permission_guid_item, null, false);
                        // The required children of the guide layout are looked up in turn. The
                        // first one absent sets missingId and falls through to the
                        // NullPointerException below. A complete set builds the binding and breaks
                        // out of the labeled block.
                        ImageView permsDone = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.perms_done);
                        if (permsDone != null) {
                            ProgressBar permsProgress = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.perms_progress);
                            if (permsProgress != null) {
                                FrameLayout stateContainer = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.state_container);
                                if (stateContainer != null) {
                                    TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.title);
                                    if (title != null) {
                                        ConstraintLayout root = (ConstraintLayout) inflate;
                                        app.binding.LoadingBinding loadingBinding = new app.binding.LoadingBinding(root, permsDone, permsProgress,
                                                stateContainer, title);
                                        // The guide row is stored under key -1, apart from the
                                        // type keys the progress cards use.
                                        contactCloneController.itemViews.put(-1, loadingBinding);
                                        ((LinearLayout) listItemBinding.iconView).addView(root, -1, -2);
                                        break permissionGuide;
                                    }
                                } else {
                                    missingId = R.id.state_container;
                                }
                            } else {
                                missingId = R.id.perms_progress;
                            }
                        } else {
                            missingId = R.id.perms_done;
                        }
                        // The message names the missing view by the full resource name that
                        // Resources.getResourceName returns.
                        String message = "Missing required view with ID: "
                                .concat(inflate.getResources().getResourceName(missingId));
                        throw new NullPointerException(message);
                    }
                }
                HashMap hashMap2 = new HashMap<>();
                // One progress card is built per selected type, in list order. A card missing any
                // child view aborts the whole build with NullPointerException, and cards already
                // added stay in the container.
                Iterator<Integer> iterator = contactCloneController.selectedTypes.iterator();
                while (iterator.hasNext()) {
                    int intValue = ((Number) iterator.next()).intValue();
                    View inflate2 = contactCloneController.activity.getLayoutInflater()
                            .inflate(R.layout.phone_clone_progress_item, null, false);
                    ImageView done = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflate2, R.id.done);
                    if (done != null) {
                        ImageView icon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflate2, R.id.icon);
                        if (icon != null) {
                            TextView singleItemLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate2, R.id.single_item_label);
                            if (singleItemLabel != null) {
                                // The card layout needs seven children: done, icon, both labels,
                                // both progress views and the title. They are checked in that
                                // nesting order, and the first one absent decides missingId.
                                ProgressView singleItemProgress = (ProgressView) androidx.viewbinding.ViewBindings.findChildViewById(inflate2,
                                        R.id.single_item_progress);
                                if (singleItemProgress != null) {
                                    TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate2, R.id.title);
                                    if (title != null) {
                                        TextView totalItemLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate2,
                                                R.id.total_item_label);
                                        if (totalItemLabel != null) {
                                            ProgressView totalItemProgress = (ProgressView) androidx.viewbinding.ViewBindings.findChildViewById(inflate2,
                                                    R.id.total_item_progress);
                                            if (totalItemProgress != null) {
                                                ConstraintLayout root = (ConstraintLayout) inflate2;
                                                app.binding.ProgressCardBinding progressCardBinding = new app.binding.ProgressCardBinding(root, done,
                                                        icon, singleItemLabel, singleItemProgress, title, totalItemLabel,
                                                        totalItemProgress);
                                                SelectionController.Companion itemInfo = SelectionController.companion;
                                                // The type value picks the icon and label, and the
                                                // icon is tinted with the primary color. The card
                                                // goes to setItemVisibility with false before it is
                                                // stored under its type key.
                                                icon.setImageResource(itemInfo.getItemIcon(intValue));
                                                title.setText(itemInfo.getItemLabel(intValue));
                                                icon.setColorFilter(RangeUtils.getColor(contactCloneController.activity, R.color.colorPrimary));
                                                contactCloneController.setItemVisibility(progressCardBinding, false);
                                                contactCloneController.itemViews.put(intValue, progressCardBinding);
                                                ((LinearLayout) listItemBinding.iconView).addView(root, -1, -2);
                                                // Records each type under its string form for the
                                                // receiveInfo event; for example, type 3 becomes "3"
                                                // → 3.
                                                hashMap2.put(String.valueOf(intValue), intValue);
                                                // continue skips the throw below, so the throw is
                                                // reached only when some view is missing.
                                                continue;
                                            }
                                            missingId = R.id.total_item_progress;
                                        } else {
                                            missingId = R.id.total_item_label;
                                        }
                                    }
                                } else {
                                    missingId = R.id.single_item_progress;
                                }
                            } else {
                                missingId = R.id.single_item_label;
                            }
                        } else {
                            missingId = R.id.icon;
                        }
                    } else {
                        missingId = R.id.done;
                    }
                    String message = "Missing required view with ID: ".concat(inflate2.getResources().getResourceName(missingId));
                    throw new NullPointerException(message);
                }
                SelectionController.sendEvent(contactCloneController, "receiveInfo", hashMap2, null, 4);
                // Cloning is started here only when the permission list is empty; otherwise
                // cloneNext is not called from this task.
                if (list3.isEmpty()) {
                    contactCloneController.cloneNext();
                }
                return;
            }
            case 10: {
                HotspotController hotspotController = (HotspotController) this.first;
                WifiConfiguration connect = (WifiConfiguration) this.second;
                kotlin.jvm.internal.Ref.ObjectRef address = (kotlin.jvm.internal.Ref.ObjectRef) this.third;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(hotspotController, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(address, "$address");
                View overlay = hotspotController.overlay;
                if (overlay != null) {
                    // The bar is looked up only when the overlay exists, and hidden only when it
                    // is found.
                    progressBar = (ProgressBar) overlay.findViewById(R.id.progressBar);
                }
                if (progressBar != null) {
                    progressBar.setVisibility(8);
                }
                View overlay2 = hotspotController.overlay;
                // Shows the hotspot container (0 is View.VISIBLE) with the configuration's SSID
                // and pre-shared key, and the address read from the shared reference when this
                // runs.
                if (overlay2 != null) {
                    ((LinearLayout) overlay2.findViewById(R.id.hotspot_container)).setVisibility(0);
                    ((TextView) overlay2.findViewById(R.id.hotspot_info))
                            .setText("SSID: " + connect.SSID + "\n\nPassword: " + connect.preSharedKey);
                    ((TextView) overlay2.findViewById(R.id.address)).setText((CharSequence) address.element);
                }
                return;
            }
            case 11: {
                String[] ips = (String[]) this.first;
                ShareRecord connectInfo = (ShareRecord) this.second;
                HotspotCover hotspotCover = (HotspotCover) this.third;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ips, "$ips");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(connectInfo, "$connectInfo");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(hotspotCover, "this$0");
                StringBuilder sb2 = new StringBuilder();
                int length = ips.length;
                while (index < length) {
                    String str = ips[index];
                    index++;
                    sb2.append("http://" + str + ":" + connectInfo.id);
                    sb2.append('\n');
                }
                TextView addressView = hotspotCover.getShareBinding().footerView;
                String sb3 = sb2.toString();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sb3, "sb.toString()");
                // Cutting at the last newline drops the trailing one. With no addresses the text
                // is empty, because substringBeforeLast returns the whole empty string.
                addressView.setText(kotlin.text.StringsKt.substringBeforeLast(sb3, "\n", sb3));
                return;
            }
            case 12: {
                chat.ChatController chatController = (chat.ChatController) this.first;
                List messageIds = (List) this.second;
                User userProfile = (User) this.third;
                chat.ChatController companion = chat.ChatController.companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(chatController, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(messageIds, "$messageIds");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(userProfile, "$user");
                app.chat.store.ChatRepository store = chatController.store;
                Objects.requireNonNull(store);
                // Status 2 is written for every id through the store's async helper. When the chat
                // with this user is open and its view exists, each message view also gets status
                // 2.
                app.chat.store.async.AsyncContext.doAsync(store, null, new app.chat.store.UpdateStatusTask(store, messageIds, 2), 1);
                if (chatController.isChatOpenWith(userProfile)) {
                    chat.ChatViewController overlay = chatController.overlay;
                    if (overlay != null) {
                        Iterator iterator2 = messageIds.iterator();
                        while (iterator2.hasNext()) {
                            overlay.updateMessageStatus(((Number) iterator2.next()).longValue(), 2);
                        }
                    }
                }
                return;
            }
            case 13: {
                app.transfer2.AppsPage appsPage = (app.transfer2.AppsPage) this.first;
                apps.AppEntry appEntry = (apps.AppEntry) this.second;
                androidx.appcompat.app.AlertDialog dialog2 = (androidx.appcompat.app.AlertDialog) this.third;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appsPage, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appEntry, "$item");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog2, "$dialog");
                String backupApk = null;
                try {
                    // A failing backupApk is printed and leaves the path null, which kind 14
                    // reports as a failed backup. A successful path is passed on unchanged.
                    backupApk = app.transfer2.AppsPage.backupApk(appsPage, appEntry);
                } catch (Throwable t2) {
                    t2.printStackTrace();
                }
                // The result is posted to the main handler as a kind 14 task. The String-typed
                // variable selects that constructor even when it holds null.
                appsPage.activity.getMainHandler().post(new TaskRunnable(backupApk, appsPage, dialog2));
                return;
            }
            case 14: {
                String str2 = (String) this.first;
                app.transfer2.AppsPage appsPage = (app.transfer2.AppsPage) this.second;
                androidx.appcompat.app.AlertDialog progressDialog2 = (androidx.appcompat.app.AlertDialog) this.third;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appsPage, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(progressDialog2, "$dialog");
                // A null path shows the backup_failed string; any other path is shown after
                // "Backup location:". The dialog is dismissed in both cases.
                if (str2 == null) {
                    Activity activity = appsPage.activity;
                    String string = activity.getString(R.string.backup_failed);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.backup_failed)");
                    RangeUtils.toast(activity, string);
                } else {
                    RangeUtils.toast(appsPage.activity, kotlin.jvm.internal.Intrinsics.stringPlus("Backup location:\n", str2));
                }
                progressDialog2.dismiss();
                return;
            }
            case 15: {
                List list7 = (List) this.first;
                app.transfer2.ContactsPage contactsPage = (app.transfer2.ContactsPage) this.second;
                kotlin.jvm.functions.Function0 function0 = (kotlin.jvm.functions.Function0) this.third;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list7, "$list");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contactsPage, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function0, "$scanComplete");
                // Items are appended to whatever the page already holds, with headers in between.
                // Section letters A, A, B give header A, item, item, header B, item.
                Iterator iterator3 = list7.iterator();
                while (iterator3.hasNext()) {
                    int next = index + 1;
                    apps.IndexItem current = (apps.IndexItem) iterator3.next();
                    // getOrNull returns null at index -1, which is how the first item always gets
                    // a header.
                    apps.IndexItem previous = (apps.IndexItem) kotlin.collections.CollectionsKt.getOrNull(list7, index - 1);
                    String sectionLetter = current.sectionLetter();
                    // A header is inserted whenever the section letter changes
                    if (previous == null) {
                        contactsPage.items.add(new apps.FolderHeader(sectionLetter));
                    } else if (!kotlin.jvm.internal.Intrinsics.areEqual(previous.sectionLetter(), sectionLetter)) {
                        contactsPage.items.add(new apps.FolderHeader(sectionLetter));
                    }
                    contactsPage.items.add(current);
                    index = next;
                }
                // scanComplete runs once after all items are added, and also when the list is
                // empty.
                function0.invoke();
                return;
            }
            case 16: {
                Object o2 = this.first;
                HistoryPage historyPage = (HistoryPage) this.second;
                TransferItem transferItem2 = (TransferItem) this.third;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(o2, "$src");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(historyPage, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(transferItem2, "$item");
                ArrayList<File> list8 = new ArrayList<>();
                // Collects the files under the source into list8 through FileCollector. The source
                // must be a File, or the cast throws.
                app.support.DateUtils.forEachFileWithDefaults((File) o2, false, new FileCollector(list8), 1);
                // The collected list is posted to the main handler as a kind 17 task; its
                // ArrayList type selects that constructor.
                historyPage.activity.getMainHandler().post(new TaskRunnable(list8, transferItem2, historyPage));
                return;
            }
            case 17: {
                Iterable iterable = (ArrayList) this.first;
                TransferItem item = (TransferItem) this.second;
                HistoryPage history = (HistoryPage) this.third;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(iterable, "$fileList");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "$item");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(history, "this$0");
                for (File file : (Iterable<File>) iterable) {
                    // Every file is scanned with the MIME type resolved from the transfer item's
                    // name, not from the file's own name.
                    String mimeType = MimeResolver.instance.resolve(item.name);
                    history.activity.getMediaScanner().scanFile(file.getAbsolutePath(), mimeType);
                }
                return;
            }
            default: {
                TransferItem transferItem4 = (TransferItem) this.first;
                HistoryPage historyPage2 = (HistoryPage) this.second;
                androidx.appcompat.app.AlertDialog dialog3 = (androidx.appcompat.app.AlertDialog) this.third;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(transferItem4, "$item");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(historyPage2, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog3, "$dialog");
                // A vCard 2.1 parser feeds an entry constructor. That constructor's handler, a
                // ContactsBatchCallback for this history page, receives the parsed entries.
                com.android.vcard.VCardParser_V21 receiverTracker = new com.android.vcard.VCardParser_V21();
                com.android.vcard.VCardEntryConstructor listenerList = new com.android.vcard.VCardEntryConstructor();
                receiverTracker.parser.interpreters.add(listenerList);
                ContactsBatchCallback item2 = new ContactsBatchCallback(historyPage2);
                listenerList.handlers.add(item2);
                try {
                    // register may throw IOException without declaring it
                    if (false) {
                        throw (IOException) null;
                    }
                    // The item's stream, opened through the activity, is parsed in full here. An
                    // IOException ends parsing early, and the follow-up task is still posted.
                    receiverTracker.parse(transferItem4.openStream(historyPage2.activity));
                } catch (IOException ex) {
                }
                // The BackgroundTask carrying the dialog is posted to the main handler after
                // parsing, whatever the outcome.
                historyPage2.activity.getMainHandler().post(new app.media.task.BackgroundTask(dialog3, historyPage2));
                return;
            }
        }
    }

    /**
     * Kind 10: the address reference is read when the task runs, not when it is built.
     */
    public TaskRunnable(HotspotController controller, WifiConfiguration config, kotlin.jvm.internal.Ref.ObjectRef address) {
        this.kind = 10;
        this.first = controller;
        this.second = config;
        this.third = address;
    }

    /**
     * Kind 9: the permission list decides whether a guide row is shown and whether cloning starts
     * right away.
     */
    public TaskRunnable(SelectionController controller, app.binding.ListItemBinding binding, List perms) {
        this.kind = 9;
        this.first = controller;
        this.second = binding;
        this.third = perms;
    }

    /**
     * Kind 2: the folder-name reference is handed unchanged to the DownloadCallback.
     */
    public TaskRunnable(app.transfer.UploadManager uploadManager, TransferItem item, kotlin.jvm.internal.Ref.ObjectRef folderName) {
        this.kind = 2;
        this.first = uploadManager;
        this.second = item;
        this.third = folderName;
    }

    public TaskRunnable(chat.ChatController chatController, List messageIds, User user) {
        this.kind = 12;
        this.first = chatController;
        this.second = messageIds;
        this.third = user;
    }

    public TaskRunnable(MainActivity activity, ItemSelection current, androidx.appcompat.app.AlertDialog dialog) {
        this.kind = 6;
        this.first = activity;
        this.second = current;
        this.third = dialog;
    }

    /**
     * Kind 4: the ids are removed from the visible list, and the list, if not empty, replaces
     * them.
     */
    public TaskRunnable(MainActivity activity, List ids, ArrayList list) {
        this.kind = 4;
        this.first = activity;
        this.second = ids;
        this.third = list;
    }

    /**
     * Kind 18 has no case of its own and runs in the default branch of run().
     */
    public TaskRunnable(TransferItem item, HistoryPage history, androidx.appcompat.app.AlertDialog dialog) {
        this.kind = 18;
        this.first = item;
        this.second = history;
        this.third = dialog;
    }

    public TaskRunnable(kotlin.jvm.functions.Function2 callback, app.transfer.ConditionalRunnable receiver, kotlin.jvm.internal.Ref.BooleanRef connected) {
        this.kind = 8;
        this.first = callback;
        this.second = receiver;
        this.third = connected;
    }

    public TaskRunnable(app.transfer2.AppsPage page, apps.AppEntry item, androidx.appcompat.app.AlertDialog dialog) {
        this.kind = 13;
        this.first = page;
        this.second = item;
        this.third = dialog;
    }

    public TaskRunnable(HistoryPage history, MainActivity activity, List itemList) {
        this.kind = 7;
        this.first = history;
        this.second = activity;
        this.third = itemList;
    }

    /**
     * Kind 3 takes its item as Object, but run() accepts only a TransferSource or a TransferItem.
     */
    public TaskRunnable(Object item, app.transfer.UploadManager uploadManager, kotlin.jvm.internal.Ref.ObjectRef dirName) {
        this.kind = 3;
        this.first = item;
        this.second = uploadManager;
        this.third = dirName;
    }

    /**
     * Kind 16 also takes an Object first. It is told apart from kind 3 by its second argument
     * type, HistoryPage rather than UploadManager, and run() needs the first value to be a File.
     */
    public TaskRunnable(Object source, HistoryPage history, TransferItem item) {
        this.kind = 16;
        this.first = source;
        this.second = history;
        this.third = item;
    }

    /**
     * Kind 14 accepts a null path, which run() reports as a failed backup.
     */
    public TaskRunnable(String backupPath, app.transfer2.AppsPage page, androidx.appcompat.app.AlertDialog dialog) {
        this.kind = 14;
        this.first = backupPath;
        this.second = page;
        this.third = dialog;
    }

    /**
     * Kind 17 expects a list of File values, or the loop in run() throws ClassCastException.
     */
    public TaskRunnable(ArrayList fileList, TransferItem item, HistoryPage history) {
        this.kind = 17;
        this.first = fileList;
        this.second = item;
        this.third = history;
    }

    /**
     * Kind 5 expects the list to hold TransferSource values, since run() assigns each one an id.
     */
    public TaskRunnable(List dataToSend, MainActivity activity, String sendTo) {
        this.kind = 5;
        this.first = dataToSend;
        this.second = activity;
        this.third = sendTo;
    }

    /**
     * Kind 15 needs a list of apps.IndexItem values, or the cast in run() throws.
     */
    public TaskRunnable(List list, app.transfer2.ContactsPage page, kotlin.jvm.functions.Function0 scanComplete) {
        this.kind = 15;
        this.first = list;
        this.second = page;
        this.third = scanComplete;
    }

    /**
     * Kinds 0 and 1 differ only in the third argument: a Bitmap selects kind 0, and a
     * Ref.ObjectRef holding the bitmap selects kind 1.
     */
    public TaskRunnable(ImageDispatcher dispatcher, request.ImageRequest request, Bitmap bitmap) {
        this.kind = 0;
        this.first = dispatcher;
        this.second = request;
        this.third = bitmap;
    }

    public TaskRunnable(ImageDispatcher dispatcher, request.ImageRequest request, kotlin.jvm.internal.Ref.ObjectRef bitmap) {
        this.kind = 1;
        this.first = dispatcher;
        this.second = request;
        this.third = bitmap;
    }

    /**
     * Kind 11 takes the address array, the share record whose id forms the port, and the cover
     * whose footer shows the URLs.
     */
    public TaskRunnable(String[] ips, ShareRecord connectInfo, HotspotCover cover) {
        this.kind = 11;
        this.first = ips;
        this.second = connectInfo;
        this.third = cover;
    }
}
