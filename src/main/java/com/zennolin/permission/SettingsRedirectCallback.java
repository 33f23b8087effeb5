/*
 * Handles the choice in the dialog that offers the app settings screen when no rationale can be
 * shown. Agreeing opens the app's details page and leaves a re-check for later; refusing reports
 * false at once.
 */
package com.zennolin.permission;

import android.content.Intent;
import android.net.Uri;

import app.transfer.ConditionalRunnable;

import com.google.android.gms.internal.ads.RangeUtils;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class SettingsRedirectCallback extends Lambda implements Function1 {
    public final AndroidPermission $owner;
    public final String $message;
    public final Function1<Boolean, Unit> $callback;
    public final String[] $perms;

    public SettingsRedirectCallback(AndroidPermission owner, String message, Function1<? super Boolean, Unit> callback,
            String[] perms) {
        super(1);
        this.$owner    = owner;
        this.$message  = message;
        this.$callback = (Function1<Boolean, Unit>) callback;
        this.$perms    = perms;
    }

    @Override
    public Object invoke(Object choice) {
        this.invoke(((Character) choice).charValue());
        return Unit.INSTANCE;
    }

    public final void invoke(char it) {
        if (it == 'a') {
            // re-check the permissions once the activity is started again after the settings screen
            AndroidPermission permission = this.$owner;
            permission.pendingActions.add(new ConditionalRunnable(true, new PermissionCheckCallback(this.$callback, permission, this.$perms)));
            // The check is queued before startActivity, so it is already in pendingActions when
            // onStart drains them; the action string opens the system's application details page
            // for the package named in the URI.
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:com.zennolin"));
            this.$owner.activity.startActivity(intent);
        } else {
            // Any choice other than 'a' ends the request with false after the message goes to
            // RangeUtils.toast.
            RangeUtils.toast(this.$owner.activity, this.$message);
            this.$callback.invoke(Boolean.FALSE);
        }

    }
}
