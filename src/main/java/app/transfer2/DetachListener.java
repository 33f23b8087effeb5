/*
 * Cancels background work tied to a view once that view leaves the window. It raises a shared
 * flag, interrupts the stored worker thread if there is one, and unregisters the listener held in
 * the shared reference.
 */
package app.transfer2;

import android.view.View;

import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class DetachListener implements View.OnAttachStateChangeListener {
    public final BooleanRef flag;
    public final ObjectRef<Thread> thread;
    public final ObjectRef<View.OnAttachStateChangeListener> listener;

    public DetachListener(BooleanRef connectionResult, ObjectRef<Thread> objectRef, ObjectRef<View.OnAttachStateChangeListener> objectRef2) {
        this.flag = connectionResult;
        this.thread = objectRef;
        this.listener = objectRef2;
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public void onViewAttachedToWindow(View view) {
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public void onViewDetachedFromWindow(View view) {
        this.flag.element = true;
        Thread thread = this.thread.element;
        // The thread reference may still be null if no worker was stored, in which case the
        // interrupt is skipped.
        if (thread != null) {
            thread.interrupt();
        }
        // A null view leaves the listener registered.
        if (view != null) {
            view.removeOnAttachStateChangeListener(this.listener.element);
        }
    }
}
