/*
 * Handles a detach like ViewDetachCanceller but without resetting the view. It cancels the
 * request, removes it from pendingRequests and unregisters the listener kept in the holder,
 * leaving the current image on the view. Attaching does nothing.
 */
package app.image;

import android.view.View;

import kotlin.jvm.internal.Ref.ObjectRef;
import request.ImageRequest;

public final class ViewDetachRemover implements View.OnAttachStateChangeListener {
    public final ImageRequest request;
    public final ImageDispatcher dispatcher;
    public final ObjectRef listenerRef;

    public ViewDetachRemover(ImageRequest imageRequest, ImageDispatcher imageDispatcher, ObjectRef objectRef) {
        this.request = imageRequest;
        this.dispatcher = imageDispatcher;
        this.listenerRef = objectRef;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        this.request.cancel();
        this.dispatcher.pendingRequests.remove(this.request);
        if (view != null) {
            view.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) this.listenerRef.element);
        }
    }
}
