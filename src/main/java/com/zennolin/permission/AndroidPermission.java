/*
 * Runs runtime permission requests for one activity and reports the outcome to the caller as a
 * Boolean. requestPermissions answers at once when everything is already granted. Otherwise it
 * builds a result callback and a deferred launch, optionally shown behind a rationale dialog from
 * the injected factory. The system's answer comes back through the launcher registered in the
 * constructor. A refusal can lead to the app settings screen, and the actions queued in
 * pendingActions then run on the next process ON_START. The helper callback classes read and write
 * the public fields here, so these fields are shared state.
 */
package com.zennolin.permission;

import android.content.Intent;

import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.transfer.DeferredTask;

import callbacks.PermissionRequestCallback;

import kotlin.jvm.internal.Ref.ObjectRef;

import androidx.core.content.ContextCompat;

import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;






import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.LinkedBlockingQueue;

import base.BaseActivity;

import kotlin.jvm.internal.Intrinsics;

import kotlin.LazyKt;
import ui.util.TimeUtils;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Unit;

/**
 * Implementation of the {@link LifecycleObserver} interface that requests runtime permissions for an
 * activity through its activity result registry.
 */
public final class AndroidPermission implements LifecycleObserver {
    public final AndroidPermission.RationaleDialogFactory dialogFactory;
    public final BaseActivity                             activity;
    /**
     * Actions to run when the process next reaches ON_START; SettingsRedirectCallback fills this
     * queue and onStart drains it.
     */
    public final LinkedBlockingQueue<Runnable>            pendingActions;
    public final List<Pair<Integer, Function2<Integer, Map<String, Boolean>, Unit>>> pendingRequests;
    /**
     * Request entries that PermissionResultCallback appends once it has handled a result, whether
     * the result was a grant or led to the settings path.
     */
    public final LinkedBlockingQueue<Pair<Integer, Function2<Integer, Map<String, Boolean>, Unit>>> resultQueue;

    public ActivityResultLauncher<String[]> permissionLauncher;

    public final List<ActivityResultListener> listeners;
    public final List<ActivityResultListener> removedListeners;

    /**
     * Listener list created on first use by ArrayListFactory; onActivityResult iterates it.
     */
    public final Lazy lazyListeners;

    public AndroidPermission(AndroidPermission.RationaleDialogFactory dialogFactory, BaseActivity activity) {
        this.dialogFactory   = dialogFactory;
        this.activity        = activity;
        this.pendingActions  = new LinkedBlockingQueue<>();
        this.pendingRequests = new ArrayList<>();
        this.resultQueue     = new LinkedBlockingQueue<>();
        // It observes the process lifecycle, not the activity's, so onStart fires when the app as
        // a whole returns to the foreground, such as after the settings screen.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        RequestMultiplePermissions contract = new RequestMultiplePermissions();
        PermissionRequestCallback callback = new PermissionRequestCallback(this);
        ActivityResultRegistry registry = activity.getActivityResultRegistry();
        // registerForActivityResult keeps every registration key unique ("activity_rq#0", then
        // "activity_rq#1") and throws when the activity is already STARTED, so this object must be
        // built before the activity reaches STARTED.
        permissionLauncher = activity.registerForActivityResult(contract, registry, callback);
        this.listeners        = new ArrayList<>();
        this.removedListeners = new ArrayList<>();
        this.lazyListeners    = LazyKt.lazy(ArrayListFactory.INSTANCE);
        // The process observer would otherwise keep a destroyed activity (after a recreate) alive.
        activity.getLifecycle().addObserver(new androidx.lifecycle.DefaultLifecycleObserver() {
            @Override
            public void onDestroy(androidx.lifecycle.LifecycleOwner owner) {
                ProcessLifecycleOwner.get().getLifecycle().removeObserver(AndroidPermission.this);
            }
        });
    }

    /**
     * The helper as the app's screens use it: the rationale and go-to-settings prompts are
     * DialogFactory's permission dialog ('a' = OK, 'p' = cancel). Like the constructor, it must run
     * before the activity is started.
     */
    public static AndroidPermission withPermissionDialog(BaseActivity activity) {
        return new AndroidPermission(
                (message, onChoice) -> ui.util.DialogFactory.showPermissionDialog(activity, message, onChoice),
                activity);
    }

    /**
     * True only if every listed permission is granted, that is, checkSelfPermission returns 0
     * (PERMISSION_GRANTED); an empty array yields true.
     */
    public final boolean hasPermissions(String[] permission) {
        Intrinsics.checkNotNullParameter(permission, "permission");
        for (String name : permission) {
            if (ContextCompat.checkSelfPermission(activity, name) != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Forwards a result to every listener, then applies the removals waiting in removedListeners
     * after the loop, so the list is never changed while it is being iterated.
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        Iterator iterator = ((List) lazyListeners.getValue()).iterator();
        while (iterator.hasNext()) {
            ((ActivityResultListener) iterator.next()).onActivityResult(requestCode, resultCode, data);
        }
        for (ActivityResultListener listener : removedListeners) {
            ((List) lazyListeners.getValue()).remove(listener);
        }
        removedListeners.clear();
    }

    public final void requestPermissions(
            String[] perms,
            String message,
            boolean needsSettings,
            Function1<? super Boolean, Unit> callback) {
        Intrinsics.checkNotNullParameter(perms, "perms");
        // Already granted: the callback gets true synchronously, and no dialog or launch happens.
        if (hasPermissions(perms)) {
            callback.invoke(Boolean.TRUE);
        } else {
            // The request code is the current time in milliseconds, cut to an int;
            // PermissionResultCallback ignores any result whose code differs from it.
            int code = (int) TimeUtils.currentTimeMillis();
            // Mutable holder passed to both the result callback and the deferred task, so the two
            // refer to the same request entry.
            ObjectRef<Pair<Integer, Function2<Integer, Map<String, Boolean>, Unit>>> request = new ObjectRef<>();
            PermissionResultCallback permResultCallback = new PermissionResultCallback(code, request, this, callback, perms, message);
            Runnable runnable = new DeferredTask(code, permResultCallback, this, request, perms);
            // With needsSettings the rationale dialog comes first, and the launch runs only if the
            // user picks 'a'; otherwise the request launches right away.
            if (needsSettings) {
                this.dialogFactory.showRationaleDialog(message, new RationaleResultCallback(runnable, this, message, callback));
            } else {
                runnable.run();
            }
        }
    }

    /** requestPermissions under the shorter name some callers use. */
    public final void request(
            String[] perms,
            String message,
            boolean needsSettings,
            Function1<? super Boolean, Unit> callback) {
        requestPermissions(perms, message, needsSettings, callback);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onStart() {
        // Runs every queued action in order; the null check covers the queue being emptied between
        // isEmpty and poll.
        while (!this.pendingActions.isEmpty()) {
            Runnable action = this.pendingActions.poll();
            if (action != null) {
                action.run();
            }
        }
    }

    public interface ActivityResultListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    /**
     * Shows the prompt for message and reports the user's choice as a character; the callbacks
     * here treat 'a' as agreement and any other character as refusal.
     */
    public interface RationaleDialogFactory {
        AlertDialog showRationaleDialog(String message, Function1<? super Character, Unit> onChoice);
    }

}
