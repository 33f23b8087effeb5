/*
 * Waits for an image view to be laid out, then copies its size into the request and runs onReady.
 * It then unregisters the listener held in the shared reference.
 */
package app.image;

import android.view.View;
import android.widget.ImageView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import request.ImageRequest;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final ImageRequest request;
    public final Function0 onReady;
    public final ImageView imageView;
    /**
     * Shared holder for the registered listener. It is read when the listener fires, so the
     * listener can remove itself.
     */
    public final Ref.ObjectRef listener;

    public LayoutChangeListener(ImageRequest request, Function0 onReady, ImageView imageView, Ref.ObjectRef listener) {
        this.request = request;
        this.onReady = onReady;
        this.imageView = imageView;
        this.listener = listener;
    }

    private void onLayoutChanged$lambda$0(ImageRequest request, Function0 onReady, ImageView imageView, Ref.ObjectRef listener, View view, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Intrinsics.checkNotNullParameter(request, "$request");
        Intrinsics.checkNotNullParameter(onReady, "$onReady");
        Intrinsics.checkNotNullParameter(listener, "$listener");
        // Take the size once it changed or the view already has one
        if (oldRight - oldLeft != view.getWidth() || oldBottom - oldTop != view.getHeight() || view.getWidth() > 0 && view.getHeight() > 0) {
            // Example: old bounds 0,0,0,0 followed by a 300 by 200 layout pass the check. A view
            // that is still 0 by 0 with unchanged bounds is skipped and stays registered. Width
            // and height are stored before onReady so the callback sees the measured size.
            request.width = view.getWidth();
            request.height = view.getHeight();
            onReady.invoke();
            imageView.removeOnLayoutChangeListener((View.OnLayoutChangeListener) listener.element);
        }
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The new bounds are not passed on; the handler reads the view's width and height instead.
        this.onLayoutChanged$lambda$0(this.request, this.onReady, this.imageView, this.listener, v, oldLeft, oldTop, oldRight, oldBottom);
    }
}
