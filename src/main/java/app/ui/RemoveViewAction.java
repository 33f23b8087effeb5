/*
 * Zero-argument function that, when invoked, removes the captured view from the captured group and
 * returns Unit, so the removal can be deferred.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class RemoveViewAction extends Lambda implements Function0 {
    public final ViewGroup group;
    public final View view;

    public RemoveViewAction(ViewGroup viewGroup, View view2) {
        super(0);
        this.group = viewGroup;
        this.view = view2;
    }

    @Override
    public Object invoke() {
        this.group.removeView(this.view);
        return Unit.INSTANCE;
    }
}
