/*
 * Packs one of several deferred actions into a single Runnable that can be posted to a handler or
 * executor. The actions cover UI, camera preview, thread priority and media deletion. Each
 * constructor records a kind code and two captured values. run() switches on that code, casts the
 * two values back to the types that branch expects and performs the action. The pairing of kind to
 * argument types is set only by the constructors, so a branch's casts hold only for instances
 * built through the matching constructor. Most branches first pass the captured values to Kotlin's
 * Intrinsics checks, which throw on null.
 */
package app.media.task;

import android.app.Dialog;
import android.hardware.Camera;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.transfer.BackClickListener;
import app.transfer.SelectionController;
import app.transfer.ContactsViewer;
import com.zennolin.db.entity.TransferItem;
import app.transfer.FileExplorer;
import app.transfer.FileScanner;
import app.transfer.HotspotCover;
import app.transfer.NoOpAction;
import app.transfer.ProfileSettings;
import app.transfer.SettingItemView;
import app.transfer.ShareRecord;
import app.transfer.UploadManager;
import app.transfer2.AudioPage;
import app.transfer2.ContactsPage;
import app.transfer2.FilesPage;
import app.transfer2.HistoryPage;
import app.transfer2.ReloadAction;
import app.transfer2.VideosTab;
import app.task.FastScroller;
import app.image.TaskRunnable;
import app.binding.ListItemBinding;

import kotlin.jvm.internal.Ref.ObjectRef;

import com.google.android.gms.internal.ads.RangeUtils;
import com.zennolin.MainActivity;
import com.zennolin.R;
import com.zennolin.db.entity.TransferItem;

import ui.util.DialogFactory;

import preview.CameraController;
import preview.CameraSession;
import preview.FrameBuffer;

import threads.ThreadController;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ActionRunnable implements Runnable {

    /**
     * Selects the branch in run(); the constructors set values 1 to 14, and any value without its
     * own case falls to the default branch.
     */
    public final int kind;
    /**
     * First captured value, usually the object the action works on; for kind 7 it is the shared
     * dialog reference and for kinds 11 and 14 the selection list.
     */
    public final Object first;
    /**
     * Second captured value, the argument of the action; for kinds 7, 11 and 14 it is the owning
     * activity or page instead.
     */
    public final Object second;

    public ActionRunnable(ContactsViewer first, HistoryPage.ContactGroup second) {
        super();
        kind = 3;
        this.first = first;
        this.second = second;
    }

    public ActionRunnable(SelectionController first, String second) {
        kind = 8;
        this.first = first;
        this.second = second;
    }

    public ActionRunnable(HotspotCover first, ShareRecord second) {
        kind = 10;
        this.first = first;
        this.second = second;
    }

    public ActionRunnable(FileExplorer first, ArrayList second) {
        kind = 6;
        this.first = first;
        this.second = second;
    }

    public ActionRunnable(ProfileSettings first, View second) {
        kind = 9;
        this.first = first;
        this.second = second;
    }

    public ActionRunnable(UploadManager first, TransferItem second) {
        kind = 4;
        this.first = first;
        this.second = second;
    }

    /**
     * Overload resolution chooses between this constructor and the TransferItem one by the
     * argument's static type: a value declared as TransferItem gives kind 4 (select), anything
     * else gives kind 5 (cancel). run() still casts it to TransferItem, so any other runtime type
     * throws ClassCastException.
     */
    public ActionRunnable(UploadManager first, Object second) {
        kind = 5;
        this.first = first;
        this.second = second;
    }

    public ActionRunnable(ObjectRef first, MainActivity second) {
        kind = 7;
        this.first = first;
        this.second = second;
    }

    public ActionRunnable(FilesPage first, FileScanner second) {
        kind = 13;
        this.first = first;
        this.second = second;
    }

    public ActionRunnable(ContactsPage first, ListItemBinding second) {
        kind = 12;
        this.first = first;
        this.second = second;
    }

    public ActionRunnable(List first, VideosTab second) {
        kind = 14;
        this.first = first;
        this.second = second;
    }

    public ActionRunnable(List first, AudioPage second) {
        kind = 11;
        this.first = first;
        this.second = second;
    }

    public ActionRunnable(CameraSession first, FrameBuffer second) {
        kind = 1;
        this.first = first;
        this.second = second;
    }

    /**
     * Kind 2 wraps a runnable so that it runs after the current thread's priority has been set
     * from the controller.
     */
    public ActionRunnable(ThreadController first, Runnable second) {
        kind = 2;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // Expects a CallbackHolder and a String; the listener receives the string with an
                // empty result list.
                CallbackHolder this_ = (CallbackHolder) first;
                String obj = (String) second;
                this_.listener.onResult(obj, new ArrayList(0));
                return;
            }
            case 1: {
                CameraSession this_ = (CameraSession) first;
                FrameBuffer frameBuffer = (FrameBuffer) second;
                CameraController camera = this_.controller;
                Camera cam = camera.camera;
                // Registers only while a camera exists and preview is running; otherwise the frame
                // request is dropped silently.
                if (cam != null && camera.previewing) {
                    CameraController.PreviewCallback callback = camera.callback;
                    // The buffer is attached before registration, so the one-shot callback fills
                    // this buffer on the next preview frame only.
                    callback.buffer = frameBuffer;
                    cam.setOneShotPreviewCallback(callback);
                }
                return;
            }
            case 2: {
                ThreadController this_ = (ThreadController) first;
                Runnable runnable = (Runnable) second;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                Intrinsics.checkNotNullParameter(runnable, "$r");
                // A failure to set the priority is swallowed, so the wrapped runnable runs even
                // when the priority change is rejected.
                try {
                    android.os.Process.setThreadPriority(this_.priority);
                } catch (Exception unused) {
                }
                runnable.run();
                return;
            }
            case 3: {
                ContactsViewer this_ = (ContactsViewer) first;
                HistoryPage.ContactGroup contactsModel = (HistoryPage.ContactGroup) second;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                Intrinsics.checkNotNullParameter(contactsModel, "$contactsModel");
                // Clearing before addAll replaces the list instead of appending, so repeated runs
                // do not duplicate contacts.
                this_.contacts.clear();
                this_.contacts.addAll(contactsModel.contacts);
                this_.adapter.delegate.refresh();
                return;
            }
            case 4: {
                UploadManager this_ = (UploadManager) first;
                TransferItem dataItem2 = (TransferItem) second;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                // Marks the item selected by its id, then runs the optional completion hook only
                // if one is set.
                this_.host.setSelected(dataItem2.id, true);
                Runnable runnable = this_.completionRunnable;
                if (runnable != null) {
                    runnable.run();
                }
                return;
            }
            case 5: {
                UploadManager this_ = (UploadManager) first;
                Object dataItem2 = second;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                // The same id lookup as kind 4, but this branch flags the item as cancelled and
                // runs no completion hook.
                this_.host.setCancelled(((TransferItem) dataItem2).id, true);
                return;
            }
            case 6: {
                FileExplorer this_ = (FileExplorer) first;
                ArrayList fileDirItems = (ArrayList) second;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                Intrinsics.checkNotNullParameter(fileDirItems, "$fileDirItems");
                // Appends rather than replaces, so each run adds its batch to the items already
                // shown.
                this_.items.addAll(fileDirItems);
                this_.adapter.delegate.refresh();
                ((LinearLayout) this_.rootView.findViewById(R.id.loading)).setVisibility(View.GONE);
                FastScroller fastScroller = this_.scrollHelper;
                if (fastScroller != null) {
                    // The fast scroller is optional and is refreshed only when present, so it
                    // reflects the new item count.
                    fastScroller.refresh();
                    return;
                }
                return;
            }
            case 7: {
                ObjectRef dialog = (ObjectRef) first;
                MainActivity this_ = (MainActivity) second;
                MainActivity.Companion companion = MainActivity.Companion;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(this_, "this$0");
                String string = this_.getString(R.string.resuming_incomplete_items);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.resuming_incomplete_items)");
                // The dialog is stored in the shared ObjectRef, where other code holding the same
                // reference can reach it.
                Dialog dialog2 = DialogFactory.showLoadingDialog(this_, string, NoOpAction.INSTANCE);
                dialog.element = dialog2;
                // Made non-cancelable, so the user cannot dismiss it with back or outside taps.
                dialog2.setCancelable(false);
                return;
            }
            case 8: {
                SelectionController this_ = (SelectionController) first;
                String text = (String) second;
                SelectionController.Companion companion = SelectionController.Companion;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                Intrinsics.checkNotNullParameter(text, "$type");
                // The captured text must be a decimal integer; for example "5" updates the count
                // to 5, while a non-numeric string throws NumberFormatException here.
                this_.updateReceivedCount(Integer.parseInt(text));
                return;
            }
            case 9: {
                ProfileSettings this_ = (ProfileSettings) first;
                View v = (View) second;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                Intrinsics.checkNotNullParameter(v, "$v");
                // Any detach action from an earlier run executes first, before new option views
                // are added.
                Runnable runnable = this_.detachAction;
                if (runnable != null) {
                    runnable.run();
                }
                ImageButton backBtn = v.findViewById(R.id.back);
                if (backBtn != null) {
                    // The back button is optional in this layout and gets its listener only when
                    // found.
                    backBtn.setOnClickListener(new BackClickListener(this_));
                }
                LinearLayout mainLay = v.findViewById(R.id.settings_container);
                Iterator<SettingItemView> it = this_.options.iterator();
                while (it.hasNext()) {
                    SettingItemView next = it.next();
                    View view = next.view;
                    // Each option's view is appended in list order, and its refresher, if present,
                    // runs right after the view is attached.
                    mainLay.addView(view);
                    SettingItemView.Refresher refresher = next.refresher;
                    if (refresher != null) {
                        refresher.refresh();
                    }
                }
                // Replaces the detach action with one tied to this view, which the next run of
                // this branch executes first.
                this_.detachAction = new ViewTask(v);
                ProfileSettings.ProfileEditor editor = this_.editor;
                if (editor != null) {
                    editor.refresh();
                    return;
                }
                return;
            }
            case 10: {
                HotspotCover this_ = (HotspotCover) first;
                ShareRecord connectInfo = (ShareRecord) second;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                Intrinsics.checkNotNullParameter(connectInfo, "$connectInfo");
                // Local addresses are gathered on the thread running this action; the results and
                // connection info are then posted to the main handler for handling there.
                String[] results = RangeUtils.localIps(this_.activity);
                MainActivity activity = this_.activity;
                activity.getMainHandler().post(new TaskRunnable(results, connectInfo, this_));
                return;
            }
            case 11: {
                List selected = (List) first;
                AudioPage this_ = (AudioPage) second;
                AudioPage.Companion companion = AudioPage.Companion;
                Intrinsics.checkNotNullParameter(selected, "$selection");
                Intrinsics.checkNotNullParameter(this_, "this$0");
                Iterator<AudioPage.AudioItem> it = selected.iterator();
                while (it.hasNext()) {
                    AudioPage.AudioItem next = it.next();
                    try {
                        // Each deletion is tried on its own; a failure is printed and the loop
                        // moves on, so one bad item does not stop the rest.
                        this_.activity.getContentResolver().delete(next.uri, null, null);
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
                return;
            }
            case 12: {
                ContactsPage this_ = (ContactsPage) first;
                ListItemBinding permissionLayBinding = (ListItemBinding) second;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                Intrinsics.checkNotNullParameter(permissionLayBinding, "$binding");
                // Removes the permission prompt and shows the list in its place before reloading.
                this_.binding.getRoot().removeView(permissionLayBinding.getConstraintRoot());
                ((RecyclerView) this_.binding.recycler).setVisibility(View.VISIBLE);
                // Clearing the retry action means a later permission grant does not trigger this
                // path again.
                this_.permissionRetry = null;
                ReloadAction reloadAction = new ReloadAction(this_);
                // The reload is handed to the background executor, so the query does not run on
                // the thread that ran this action.
                this_.activity.getBackgroundExecutor().execute(new BackgroundTask(this_, reloadAction));
                return;
            }
            case 13: {
                FilesPage this_ = (FilesPage) first;
                FileScanner fileScanner = (FileScanner) second;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                Intrinsics.checkNotNullParameter(fileScanner, "$fileScanner");
                FilesPage.Category[] categoryArr = this_.categories;
                if (categoryArr != null) {
                    for (FilesPage.Category category : categoryArr) {
                        int i = category.kind;
                        // Categories of any other kind are left untouched
                        if (i < 0 || i > 3) {
                            continue;
                        }
                        // Kinds map to scanner lists in order: 0 first, 1 second, 2 third and 3
                        // fourth; for example, a category of kind 2 receives thirdFiles.
                        category.addFiles(i == 0 ? fileScanner.firstFiles : i == 1 ? fileScanner.secondFiles : i == 2 ? fileScanner.thirdFiles : fileScanner.fourthFiles);
                    }
                    // Loaded state is set only after every category has received its files.
                    this_.onReady = null;
                    this_.dataLoaded = true;
                    return;
                }
                // Reached when categories was never set; it throws, so onReady and dataLoaded stay
                // unchanged.
                Intrinsics.throwUninitializedPropertyAccessException("categories");
                throw null;
            }
            default: {
                // Handles kind 14, video deletion, and any kind value without its own case.
                List selected = (List) first;
                VideosTab this_ = (VideosTab) second;
                Intrinsics.checkNotNullParameter(selected, "$selected");
                Intrinsics.checkNotNullParameter(this_, "this$0");
                Iterator<VideosTab.VideoItem> it = selected.iterator();
                while (it.hasNext()) {
                    VideosTab.VideoItem next = it.next();
                    try {
                        // As with audio, each failed deletion is printed and skipped, and the
                        // remaining videos are still deleted.
                        this_.getContext().getContentResolver().delete(next.uri, null, null);
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
                return;
            }
        }
    }
}
