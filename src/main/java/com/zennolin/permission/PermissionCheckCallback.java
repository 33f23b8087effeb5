/*
 * Reports to the caller whether the permissions are granted at the moment it runs; it serves as
 * the re-check after the user returns from the settings screen.
 */
package com.zennolin.permission;

import app.transfer.ConditionalRunnable;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class PermissionCheckCallback extends Lambda implements Function1 {
    public final Function1<Boolean, Unit> $callback;
    public final AndroidPermission $owner;
    public final String[] $perms;

    public PermissionCheckCallback(Function1<? super Boolean, Unit> callback, AndroidPermission owner, String[] perms) {
        super(1);
        this.$callback = (Function1<Boolean, Unit>) callback;
        this.$owner    = owner;
        this.$perms    = perms;
    }

    @Override
    public Object invoke(Object receiver) {
        this.invoke((ConditionalRunnable) receiver);
        return Unit.INSTANCE;
    }

    public final void invoke(ConditionalRunnable receiver) {
        // The receiver is only null-checked; the result comes solely from hasPermissions on the
        // stored perms, for example true once all of them were enabled in settings.
        Intrinsics.checkNotNullParameter(receiver, "$this$$receiver");
        this.$callback.invoke(this.$owner.hasPermissions(this.$perms));
    }
}
