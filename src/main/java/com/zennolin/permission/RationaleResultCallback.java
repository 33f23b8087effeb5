/*
 * Receives the choice from the rationale dialog shown before a permission request: 'a' runs the
 * deferred launch, and any other choice gives up.
 */
package com.zennolin.permission;

import com.google.android.gms.internal.ads.RangeUtils;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class RationaleResultCallback extends Lambda implements Function1 {
    public final Runnable $runnable;
    public final AndroidPermission $permission;
    public final String $message;
    public final Function1<Boolean, Unit> $callback;

    public RationaleResultCallback(Runnable runnable, AndroidPermission permission, String message,
            Function1<? super Boolean, Unit> callback) {
        super(1);
        this.$runnable   = runnable;
        this.$permission = permission;
        this.$message    = message;
        this.$callback   = (Function1<Boolean, Unit>) callback;
    }

    @Override
    public Object invoke(Object choice) {
        this.invoke(((Character) choice).charValue());
        return Unit.INSTANCE;
    }

    public final void invoke(char it) {
        // On any other choice the message goes to RangeUtils.toast with the activity, and the
        // caller gets false, so no system request is made.
        if ('a' == it) {
            this.$runnable.run();
        } else {
            RangeUtils.toast(this.$permission.activity, this.$message);
            this.$callback.invoke(Boolean.FALSE);
        }

    }
}
