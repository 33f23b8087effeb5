/*
 * Handles the system's answer to one permission request and turns it into a Boolean for the caller
 * or a follow-up dialog. A result counts only when its request code matches the one captured at
 * creation. If every permission was granted, the caller gets true. If not, it asks once more with
 * a rationale where the system still allows one, and otherwise offers the app settings screen
 * through SettingsRedirectCallback.
 */
package com.zennolin.permission;

import android.app.Activity;
import android.os.Build;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;

import androidx.core.app.ActivityCompat;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;
import kotlin.Unit;

public final class PermissionResultCallback extends Lambda implements Function2 {
    public final int $requestCode;
    public final ObjectRef<Pair<Integer, Function2<Integer, Map<String, Boolean>, Unit>>> $resultRef;
    public final AndroidPermission $owner;
    public final Function1<Boolean, Unit> $callback;
    public final String[] $perms;
    public final String $message;

    public PermissionResultCallback(int requestCode,
            ObjectRef<Pair<Integer, Function2<Integer, Map<String, Boolean>, Unit>>> resultRef,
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
        Intrinsics.checkNotNullParameter(map, "map");
        // Results carrying other request codes are ignored, so each callback answers only its own
        // launch.
        if (this.$requestCode == provRequestCode) {
            // Starts as true, so an empty result map counts as granted; a single false entry, as
            // in {CAMERA=true, RECORD_AUDIO=false}, stops the scan with false.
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
                Pair<Integer, Function2<Integer, Map<String, Boolean>, Unit>> request = this.$resultRef.element;
                if (request != null) {
                    // The request entry is queued only if the shared holder was set.
                    this.$owner.resultQueue.add(request);
                }
                this.$callback.invoke(Boolean.TRUE);
            } else {
                AndroidPermission owner = this.$owner;
                String[] perms = this.$perms;
                Objects.requireNonNull(owner);
                boolean showRationale = false;
                // One permission for which the system still offers a rationale is enough; the
                // platform returns false for a permission the user refused permanently, which
                // sends the flow to the settings path.
                for (String permission : perms) {
                    Activity activity = owner.activity;
                    // This is ActivityCompat.shouldShowRequestPermissionRationale inlined.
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
                    // The user's choice in this dialog goes to PermissionRequest, which gets the
                    // same perms, holder, message and callback.
                    requester.dialogFactory.showRationaleDialog(message,
                            new PermissionRequest(requester, this.$perms, this.$resultRef, message, this.$callback));
                } else {
                    Pair<Integer, Function2<Integer, Map<String, Boolean>, Unit>> request = this.$resultRef.element;
                    if (request != null) {
                        this.$owner.resultQueue.add(request);
                    }
                    AndroidPermission requester = this.$owner;
                    String message = this.$message;
                    // The caller's callback is not invoked here; SettingsRedirectCallback either
                    // reports false on refusal or queues a re-check for after the settings visit.
                    requester.dialogFactory.showRationaleDialog(message,
                            new SettingsRedirectCallback(requester, message, this.$callback, this.$perms));
                }
            }
        }
    }
}
