/*
 * One runnable type multiplexed by kind over five untyped slots. Kinds 0 and 1 finish
 * ImageDispatcher requests, and kind 2 runs a ConditionPoller on the activity's background
 * executor. Kind 3 queues resumed transfer items, sets their status and sends a "resume_result"
 * request; kind 4 parses a vCard stream and posts a contact preview. run casts the slots back per
 * kind, so each constructor must store the types its case expects.
 */
package app.image;

import android.graphics.Bitmap;

import app.transfer.UploadManager;
import app.transfer.ConditionalRunnable;
import app.transfer.ConditionPoller;
import app.transfer.ContactPreviewRunnable;
import app.transfer.ShareRecord;
import app.transfer.TransferCallbacks;
import app.transfer.TransferHost;
import app.transfer.User;
import app.transfer.WebShareSessionHandler;
import app.transfer.WifiRetryAction;
import app.transfer2.ContactEntryHandler;
import app.transfer2.HistoryPage;

import app.text.MiscUtilsKt;

import app.binding.ContactsItemBinding;

import com.zennolin.MainActivity;
import com.zennolin.TransferService;
import com.zennolin.db.entity.TransferItem;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import request.ImageRequest;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class TaskRunnable2 implements Runnable {
    public final int kind;
    /**
     * Every kind reuses these slots. The kind 1 constructor takes its arguments in a different
     * order but fills the slots as kind 0 does, with the file in place of the bitmap.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    public TaskRunnable2(Bitmap b, ImageDispatcher dispatcher, ImageRequest request, ErrorAwareCallback callback, Throwable t) {
        this.kind = 0;
        this.first = b;
        this.second = dispatcher;
        this.third = request;
        this.fourth = callback;
        this.fifth = t;
    }

    public TaskRunnable2(MainActivity activity, ShareRecord shareRecord, ConditionalRunnable conditionalRunnable, Ref.IntRef connectedRetry, Ref.ObjectRef objectRef) {
        this.kind = 2;
        this.first = activity;
        this.second = shareRecord;
        this.third = conditionalRunnable;
        this.fourth = connectedRetry;
        this.fifth = objectRef;
    }

    public TaskRunnable2(MainActivity activity, User user, ArrayList arrayList, HashMap hashMap, Ref.ObjectRef objectRef) {
        this.kind = 3;
        this.first = activity;
        this.second = user;
        this.third = arrayList;
        this.fourth = hashMap;
        this.fifth = objectRef;
    }

    public TaskRunnable2(Ref.ObjectRef thread, Ref.BooleanRef cancel, TransferItem item, HistoryPage historyPage, ContactsItemBinding binding) {
        this.kind = 4;
        this.first = thread;
        this.second = cancel;
        this.third = item;
        this.fourth = historyPage;
        this.fifth = binding;
    }

    public TaskRunnable2(ImageRequest request, File file, ErrorAwareCallback callback, Throwable t, ImageDispatcher dispatcher) {
        this.kind = 1;
        this.third = request;
        this.first = file;
        this.fourth = callback;
        this.fifth = t;
        this.second = dispatcher;
    }

    @Override
    public final void run() {
        // The try covers all kinds because kind 4 declares throws Throwable. sneakyThrow passes
        // any throwable out of Runnable.run without wrapping it.
        try {
            switch (this.kind) {
                case 0 -> this.run$lambda$0((Bitmap) this.first, (ImageDispatcher) this.second, (ImageRequest) this.third, (ErrorAwareCallback) this.fourth, (Throwable) this.fifth);
                case 1 -> this.run$lambda$1((ImageRequest) this.third, (File) this.first, (ErrorAwareCallback) this.fourth, (Throwable) this.fifth, (ImageDispatcher) this.second);
                case 2 -> this.run$lambda$2((MainActivity) this.first, (ShareRecord) this.second, (ConditionalRunnable) this.third, (Ref.IntRef) this.fourth, (Ref.ObjectRef) this.fifth);
                case 3 -> this.run$lambda$3((MainActivity) this.first, (User) this.second, (ArrayList) this.third, (HashMap) this.fourth, (Ref.ObjectRef) this.fifth);
                default -> this.run$lambda$4((Ref.ObjectRef) this.first, (Ref.BooleanRef) this.second, (TransferItem) this.third, (HistoryPage) this.fourth, (ContactsItemBinding) this.fifth);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void run$lambda$0(Bitmap b, ImageDispatcher dispatcher, ImageRequest request, ErrorAwareCallback callback, Throwable t) {
        Intrinsics.checkNotNullParameter(dispatcher, "this$0");
        Intrinsics.checkNotNullParameter(request, "$request");
        // A null or recycled bitmap counts as failure: the placeholder is shown and the callback
        // receives t.
        if (b != null && !b.isRecycled()) {
            dispatcher.deliverBitmap(request, b, true);
        } else {
            dispatcher.showPlaceholder(request);
            if (callback != null) {
                callback.onError(t);
            }
        }
        // Cleared on both paths, so a finished request no longer holds its call and leaves
        // pendingRequests.
        request.call = null;
        dispatcher.pendingRequests.remove(request);
    }

    private void run$lambda$1(ImageRequest request, File file, ErrorAwareCallback callback, Throwable t, ImageDispatcher dispatcher) {
        Intrinsics.checkNotNullParameter(request, "$request");
        Intrinsics.checkNotNullParameter(dispatcher, "this$0");
        request.call = null;
        // A null file ends the request with an error. Otherwise the request stays in
        // pendingRequests and enqueueLoad receives it with the same callback.
        if (file == null) {
            if (callback != null) {
                callback.onError(t);
            }
            dispatcher.pendingRequests.remove(request);
        } else {
            dispatcher.enqueueLoad(request, callback);
        }
        // The stack trace prints whenever t is set, even when a file was returned.
        if (t != null) {
            t.printStackTrace();
        }
    }

    private void run$lambda$2(MainActivity activity, ShareRecord shareRecord, ConditionalRunnable conditionalRunnable, Ref.IntRef connectedRetry, Ref.ObjectRef objectRef) {
        MainActivity.Companion companion = MainActivity.Companion;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(shareRecord, "$connectInfo");
        Intrinsics.checkNotNullParameter(conditionalRunnable, "$joinRun");
        Intrinsics.checkNotNullParameter(connectedRetry, "$connectedRetry");
        Intrinsics.checkNotNullParameter(objectRef, "$connectToWifiRun");
        // checkNotNull throws if the record has no sender, before any poller is built.
        String host = shareRecord.sender;
        Intrinsics.checkNotNull(host);
        WifiRetryAction wifiRetryAction = new WifiRetryAction(activity, conditionalRunnable, connectedRetry, objectRef);
        // The poller receives 15000L, the activity, the host and a WifiRetryAction that carries
        // the join runnable, the retry counter and the shared runnable reference.
        ConditionPoller conditionPoller = new ConditionPoller(15000L, activity, host, wifiRetryAction);
        ConditionalRunnable conditionalRunnable2 = new ConditionalRunnable(false, conditionPoller, 1);
        activity.getBackgroundExecutor().execute(conditionalRunnable2);
        // After execute, pendingWifiAction keeps the wrapper that is now running.
        activity.pendingWifiAction = conditionalRunnable2;
    }

    private void run$lambda$3(MainActivity activity, User userProfile, ArrayList arrayList, HashMap hashMap, Ref.ObjectRef objectRef) {
        MainActivity.Companion companion = MainActivity.Companion;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(userProfile, "$user");
        Intrinsics.checkNotNullParameter(arrayList, "$transferItems");
        Intrinsics.checkNotNullParameter(hashMap, "$resultMap");
        Intrinsics.checkNotNullParameter(objectRef, "$dialog");
        // Web share wins when both flags are set. With neither set, nothing is queued, but
        // statuses are still set and the request is still sent below.
        if (activity.webShareActive) {
            TransferService service = activity.transferService;
            if (service == null) {
                // An unset transferService throws here; the throw null after it only satisfies the
                // compiler.
                Intrinsics.throwUninitializedPropertyAccessException("service");
                throw null;
            }
            WebShareSessionHandler webShareSessionHandler = service.getActivityProvider();
            Objects.requireNonNull(webShareSessionHandler);
            // Items are grouped per user id. A missing inner map is created and stored first, and
            // entries are keyed by item id, so a repeated id overwrites the earlier item.
            Map userItems = (HashMap<Long, Object>) webShareSessionHandler.pendingItems.get(userProfile.userId);
            if (userItems == null) {
                userItems = new HashMap<>();
                ((Map) webShareSessionHandler.pendingItems).put(userProfile.userId, userItems);
            }
            for (TransferItem item : (ArrayList<TransferItem>) arrayList) {
                userItems.put(item.id, item);
            }
        } else if (activity.uploadActive) {
            TransferService transferService = activity.transferService;
            if (transferService == null) {
                Intrinsics.throwUninitializedPropertyAccessException("service");
                throw null;
            }
            UploadManager btShareServer = transferService.getServiceProvider();
            Objects.requireNonNull(btShareServer);
            // All items are appended before refresh runs once.
            btShareServer.pending.addAll(arrayList);
            btShareServer.refresh();
        }
        for (TransferItem transferItem : (ArrayList<TransferItem>) arrayList) {
            TransferCallbacks transferCallbacks = activity.transferCallbacks;
            if (transferCallbacks == null) continue;
            // Status -1 is applied to every item whenever transferCallbacks is set, whichever
            // branch ran.
            transferCallbacks.setStatus(transferItem.id, -1);
        }
        // mapToLines turns hashMap into the payload sent to the same user; the dialog is dismissed
        // afterwards if one was stored.
        TransferHost.DefaultImpls.sendRequestDefault(activity, userProfile.userId, "resume_result", MiscUtilsKt.mapToLines(hashMap), null, 8, null);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) objectRef.element;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void run$lambda$4(Ref.ObjectRef objectRef, Ref.BooleanRef cancel, TransferItem transferItem, HistoryPage historyPage, ContactsItemBinding itemBinding) throws Throwable {
        Intrinsics.checkNotNullParameter(objectRef, "$thread");
        Intrinsics.checkNotNullParameter(cancel, "$cancel");
        Intrinsics.checkNotNullParameter(transferItem, "$item");
        Intrinsics.checkNotNullParameter(historyPage, "this$0");
        Intrinsics.checkNotNullParameter(itemBinding, "$binding");
        // Publishes the worker thread in the shared reference before the cancel check. Once
        // parsing starts, every exit path clears it again.
        objectRef.element = Thread.currentThread();
        if (cancel.element) {
            return;
        }
        HistoryPage.ContactGroup contactGroup = new HistoryPage.ContactGroup();
        InputStream inputStream = transferItem.openStream(historyPage.context);
        try {
            try {
                // The entry constructor is registered as a parser interpreter and
                // ContactEntryHandler as its handler, so parsed entries land in contactGroup.
                com.android.vcard.VCardParser_V21 parser = new com.android.vcard.VCardParser_V21();
                com.android.vcard.VCardEntryConstructor entryConstructor = new com.android.vcard.VCardEntryConstructor();
                parser.parser.interpreters.add(entryConstructor);
                ContactEntryHandler entryHandler = new ContactEntryHandler(contactGroup);
                entryConstructor.handlers.add(entryHandler);
                parser.parse(inputStream);
            } catch (Throwable throwable) {
                // Closes the stream with the parse error attached as suppressed; the success path
                // closes with null.
                MiscUtilsKt.closeWithSuppressed(inputStream, throwable);
                throw throwable;
            }
            MiscUtilsKt.closeWithSuppressed(inputStream, null);
        } catch (Throwable throwable) {
            // An interrupted read ends like a finished one; anything else is rethrown
            if (!(throwable instanceof InterruptedException)) {
                objectRef.element = null;
                throw throwable;
            }
        }
        objectRef.element = null;
        // Cancel is checked again after parsing, so a cancelled item posts no preview; otherwise
        // ContactPreviewRunnable goes to the main handler.
        if (cancel.element) return;
        historyPage.context.getMainHandler().post(new ContactPreviewRunnable(transferItem, contactGroup, historyPage, itemBinding));
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable object is thrown as is.
        throw (T) thrown;
    }
}
