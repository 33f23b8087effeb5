/*
 * Cancels a request when its view leaves the window. It marks the request canceled, drops it from
 * pendingRequests, clears the view and shows the error resource if one is set, and then
 * unregisters the listener kept in the holder. Attaching does nothing.
 */
package app.image;

import android.view.View;

import kotlin.jvm.internal.Ref.ObjectRef;
import request.ImageRequest;

public final class ViewDetachCanceller implements View.OnAttachStateChangeListener {
    public final ImageRequest request;
    public final ImageDispatcher dispatcher;
    public final ObjectRef listenerRef;

    public ViewDetachCanceller(ImageRequest imageRequest, ImageDispatcher imageDispatcher, ObjectRef objectRef) {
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
        this.dispatcher.clearTarget(this.request);
        if (view != null) {
            view.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) this.listenerRef.element);
        }
    }
}
