package com.zennolin.permission;

import android.app.Activity;
import android.os.Build;

import collections.LambdaBase;
import collections.ObjectRef;

import functions.ConnectionCallback;
import functions.Function1;

import support.ActivityCompatHelper;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import runtime.Intrinsics;

import core.Pair;
import core.Unit;

/**
 * Handles the permission result for one request and then reports, retries or redirects to
 * settings.
 */
public final class PermissionResultCallback extends LambdaBase implements ConnectionCallback {
    public final int $requestCode;
    public final ObjectRef<Pair<Integer, ConnectionCallback<Integer, Map<String, Boolean>, Unit>>> $resultRef;
    public final AndroidPermission $owner;
    public final Function1<Boolean, Unit> $callback;
    public final String[] $perms;
    public final String $message;

    public PermissionResultCallback(int requestCode,
            ObjectRef<Pair<Integer, ConnectionCallback<Integer, Map<String, Boolean>, Unit>>> resultRef,
            AndroidPermission owner, Function1<? super Boolean, Unit> callback, String[] perms, String message) {
        super(2);
        this.$requestCode = requestCode;
        this.$resultRef   = resultRef;
        this.$owner       = owner;
        this.$callback    = (Function1<Boolean, Unit>) callback;
        this.$perms       = perms;
        this.$message     = message;
    }

    @Override
    public Object invoke(Object requestCode, Object results) {
        this.invoke(((Number) requestCode).intValue(), (Map) results);
        return Unit.INSTANCE;
    }

    public final void invoke(int provRequestCode, Map map) {
        Intrinsics.g(map, "map");
        // Results that carry another request's code are ignored.
        if (this.$requestCode == provRequestCode) {
            // An empty result map counts as all granted.
            boolean allGranted = true;
            Iterator iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Boolean granted = (Boolean) ((Map.Entry) iterator.next()).getValue();
                if (!granted) {
                    allGranted = false;
                    break;
                }
            }

            if (allGranted) {
                Pair<Integer, ConnectionCallback<Integer, Map<String, Boolean>, Unit>> request = this.$resultRef.element;
                if (request != null) {
                    this.$owner.resultQueue.add(request);
                }
                this.$callback.invoke(Boolean.TRUE);
            } else {
                AndroidPermission owner = this.$owner;
                String[] perms = this.$perms;
                Objects.requireNonNull(owner);
                boolean showRationale = false;
                for (String permission : perms) {
                    Activity activity = owner.activity;
                    int compatFlag = ActivityCompatHelper.compatFlag;
                    // The rationale check exists only from API 23. Earlier versions always take
                    // the settings path.
                    if (Build.VERSION.SDK_INT >= 23 ? activity.shouldShowRequestPermissionRationale(permission) : false) {
                        showRationale = true;
                        break;
                    }
                }

                // ask again with a rationale when the system allows it, otherwise point to the app settings
                if (showRationale) {
                    AndroidPermission requester = this.$owner;
                    String message = this.$message;
                    requester.dialogFactory.showRationaleDialog(message,
                            new PermissionRequest(requester, this.$perms, this.$resultRef, message, this.$callback));
                } else {
                    // The request is queued before the settings prompt, just as in the granted
                    // branch.
                    Pair<Integer, ConnectionCallback<Integer, Map<String, Boolean>, Unit>> request = this.$resultRef.element;
                    if (request != null) {
                        this.$owner.resultQueue.add(request);
                    }
                    AndroidPermission requester = this.$owner;
                    String message = this.$message;
                    requester.dialogFactory.showRationaleDialog(message,
                            new SettingsRedirectCallback(requester, message, this.$callback, this.$perms));
                }
            }
        }
    }
}
