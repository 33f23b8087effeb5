package com.zennolin.permission;

import android.content.Intent;

import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.ActivityResultRegistry$1;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.transfer.DeferredTask;

import callbacks.PermissionRequestCallback;

import collections.ObjectRef;

import compat.PermissionCompat;

import contracts.RequestPermissionsContract;

import functions.ConnectionCallback;
import functions.Function1;

import observers.LifecycleListener;

import results.RegisteredResultLauncher;
import results.ResultLauncher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.LinkedBlockingQueue;

import screens.BaseActivity;

import runtime.Intrinsics;

import ui.util.ListExtensions;
import ui.util.TimeUtils;

import core.Lazy;
import core.Pair;
import core.Unit;

/**
 * Implementation of the {@link LifecycleListener} interface that requests runtime permissions for an
 * activity through its activity result registry.
 */
public final class AndroidPermission implements LifecycleListener {
    /**
     * Shows the rationale and settings prompts. Its choice callbacks treat 'a' as acceptance.
     */
    public final AndroidPermission.RationaleDialogFactory dialogFactory;
    public final BaseActivity                             activity;
    /**
     * Filled by SettingsRedirectCallback and drained by onStart().
     */
    public final LinkedBlockingQueue<Runnable>            pendingActions;
    public final List<Pair<Integer, ConnectionCallback<Integer, Map<String, Boolean>, Unit>>> pendingRequests;
    /**
     * Receives the request pair once a result has been handled, whether granted or sent to
     * settings.
     */
    public final LinkedBlockingQueue<Pair<Integer, ConnectionCallback<Integer, Map<String, Boolean>, Unit>>> resultQueue;

    public ResultLauncher<String[]> mRequestPermissionLauncher;

    public final List<ActivityResultListener> listeners;
    public final List<ActivityResultListener> removedListeners;

    public final Lazy lazyListeners;

    public AndroidPermission(AndroidPermission.RationaleDialogFactory dialogFactory, BaseActivity activity) {
        this.dialogFactory   = dialogFactory;
        this.activity        = activity;
        this.pendingActions  = new LinkedBlockingQueue<>();
        this.pendingRequests = new ArrayList<>();
        this.resultQueue     = new LinkedBlockingQueue<>();
        ProcessLifecycleOwner.p.m.a(this);
        RequestPermissionsContract contract = new RequestPermissionsContract();
        PermissionRequestCallback callback = new PermissionRequestCallback(this);
        ActivityResultRegistry registry = activity.p;
        // The counter keeps every registration key unique, for example "activity_rq#0" and then
        // "activity_rq#1".
        String requestIdentifier = "activity_rq#" + activity.o_3.getAndIncrement();
        Objects.requireNonNull(registry);
        LifecycleRegistry lifecycle = activity.j_3;
        // This object must be built before the activity reaches STARTED, otherwise construction
        // throws.
        if (lifecycle.b.compareTo(Lifecycle.State.STARTED) >= 0) {
            throw new IllegalStateException("LifecycleOwner " + activity + " is attempting "
                    + "to register while current state is " + lifecycle.b + ". LifecycleOwners must call "
                    + "register before they are STARTED.");
        } else {
            int requestCode = registry.d(requestIdentifier);
            ActivityResultRegistry.LifecycleContainer lifecycleContainer = registry.d.get(requestIdentifier);
            // A container that already exists for this key is reused.
            if (lifecycleContainer == null) {
                lifecycleContainer = new ActivityResultRegistry.LifecycleContainer(lifecycle);
            }
            ActivityResultRegistry$1 observer
                    = new ActivityResultRegistry$1(registry, requestIdentifier, callback, contract);
            lifecycleContainer.a.a(observer);
            lifecycleContainer.b.add(observer);
            registry.d.put(requestIdentifier, lifecycleContainer);
            mRequestPermissionLauncher = (ResultLauncher<String[]>) (ResultLauncher)
                    new RegisteredResultLauncher(registry, requestIdentifier, requestCode, contract);
        }
        this.listeners        = new ArrayList<>();
        this.removedListeners = new ArrayList<>();
        this.lazyListeners    = ListExtensions.lazy(ArrayListFactory.INSTANCE);
    }

    /**
     * Any result other than 0 counts as not granted. An empty array gives true.
     */
    public final boolean hasPermissions(String[] permission) {
        Intrinsics.g(permission, "permission");
        for (String name : permission) {
            if (PermissionCompat.checkSelfPermission(activity, name) != 0) {
                return false;
            }
        }
        return true;
    }

    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        Iterator iterator = ((List) lazyListeners.getValue()).iterator();
        while (iterator.hasNext()) {
            ((ActivityResultListener) iterator.next()).onActivityResult(requestCode, resultCode, data);
        }
        for (ActivityResultListener listener : removedListeners) {
            listeners.remove(listener);
        }
        removedListeners.clear();
    }

    /**
     * When everything is already granted, the callback gets true at once and no prompt is shown.
     * With needsSettings, the rationale dialog is shown before the request is launched.
     */
    public final void requestPermissions(
            String[] perms,
            String message,
            boolean needsSettings,
            Function1<? super Boolean, Unit> callback) {
        Intrinsics.g(perms, "perms");
        if (hasPermissions(perms)) {
            callback.invoke(Boolean.TRUE);
        } else {
            // The code is the current time cast to int. PermissionResultCallback ignores results
            // that carry any other code.
            int code = (int) TimeUtils.now();
            ObjectRef<Pair<Integer, ConnectionCallback<Integer, Map<String, Boolean>, Unit>>> request = new ObjectRef<>();
            PermissionResultCallback permResultCallback = new PermissionResultCallback(code, request, this, callback, perms, message);
            Runnable runnable = new DeferredTask(code, permResultCallback, this, request, perms);
            if (needsSettings) {
                this.dialogFactory.showRationaleDialog(message, new RationaleResultCallback(runnable, this, message, callback));
            } else {
                runnable.run();
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onStart() {
        // Runs when ON_START reaches this observer. Actions queued while draining run in the same
        // pass.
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

    public interface RationaleDialogFactory {
        AlertDialog showRationaleDialog(String message, Function1<? super Character, Unit> onChoice);
    }

}
