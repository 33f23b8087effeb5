/*
 * Zero-argument function that sets the captured view's visibility to GONE (8) when it is invoked
 * and returns Unit.
 */
package app.ui;

import android.view.View;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class HideViewAction extends Lambda implements Function0 {
    public final View view;

    public HideViewAction(View view2) {
        super(0);
        this.view = view2;
    }

    @Override
    public Object invoke() {
        this.view.setVisibility(8);
        return Unit.INSTANCE;
    }
}
