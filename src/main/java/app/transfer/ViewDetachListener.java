/*
 * Records that a view has left its window. On detach it sets the shared viewDetached flag and
 * unregisters whichever listener the shared box holds at that moment. Attaching does nothing.
 */
package app.transfer;

import android.view.View;

import kotlin.jvm.internal.Ref;

public final class ViewDetachListener implements View.OnAttachStateChangeListener {
    public final Ref.ObjectRef<View.OnAttachStateChangeListener> $listener;
    public final Ref.BooleanRef $viewDetached;

    public ViewDetachListener(Ref.BooleanRef booleanRef, Ref.ObjectRef<View.OnAttachStateChangeListener> objectRef) {
        this.$viewDetached = booleanRef;
        this.$listener = objectRef;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        this.$viewDetached.element = true;
        // The flag is set before this check, so a null view still records the detach.
        if (view != null) {
            view.removeOnAttachStateChangeListener(this.$listener.element);
        }
    }
}
