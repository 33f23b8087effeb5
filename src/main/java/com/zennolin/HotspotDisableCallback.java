/*
 * Callback that ignores the ConditionalRunnable it receives. It reports to the wrapped Boolean
 * callback whether the hotspot is disabled, then clears the activity's hotspotResumeAction.
 */
package com.zennolin;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.transfer.ConditionalRunnable;

public final class HotspotDisableCallback extends Lambda<Unit> implements Function1<ConditionalRunnable, Unit> {
    public final Function1<Boolean, Unit> callback;
    public final MainActivity activity;

    @SuppressWarnings("unchecked")
    public HotspotDisableCallback(Function1<? super Boolean, Unit> $callback, MainActivity mainActivity) {
        super(1);
        // The cast narrows the wildcard type so invoke can pass a Boolean; it affects only the
        // generic type, not behaviour.
        this.callback = (Function1<Boolean, Unit>) $callback;
        this.activity = mainActivity;
    }

    @Override
    public Unit invoke(ConditionalRunnable conditionalRunnable) {
        this.callback.invoke(Boolean.valueOf(MainActivity.Companion.isHotspotDisabled(MainActivity.COMPANION, this.activity)));
        // Cleared after the callback runs, so the activity no longer holds this pending action.
        this.activity.hotspotResumeAction = null;
        return Unit.INSTANCE;
    }
}
