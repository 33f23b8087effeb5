/*
 * A Runnable that removes a request from the dispatcher's pendingRequests when it runs on the
 * handler. DecodeTask posts index 0 when no source could be opened or the request was canceled
 * before decoding, 1 when the request was canceled after scaling, and 2 when the load finished
 * normally.
 */
package app.image;

import request.ImageRequest;
import kotlin.jvm.internal.Intrinsics;

public final class StateRequestRemover implements Runnable {
    public final int caseIndex;
    public final ImageDispatcher dispatcher;
    public final ImageRequest request;

    public StateRequestRemover(ImageDispatcher imageDispatcher, ImageRequest imageRequest, int caseIndex) {
        this.caseIndex = caseIndex;
        this.dispatcher = imageDispatcher;
        this.request = imageRequest;
    }

    @Override
    public final void run() {
        // All three cases perform the identical removal, so the index does not change what
        // happens.
        switch (this.caseIndex) {
            case 0: {
                ImageDispatcher imageDispatcher = this.dispatcher;
                ImageRequest imageRequest = this.request;
                // checkNotNullParameter throws a NullPointerException naming the field if the
                // dispatcher or the request is null.
                Intrinsics.checkNotNullParameter(imageDispatcher, "this$0");
                Intrinsics.checkNotNullParameter(imageRequest, "$request");
                imageDispatcher.pendingRequests.remove(imageRequest);
                return;
            }
            case 1: {
                ImageDispatcher imageDispatcher = this.dispatcher;
                ImageRequest imageRequest = this.request;
                Intrinsics.checkNotNullParameter(imageDispatcher, "this$0");
                Intrinsics.checkNotNullParameter(imageRequest, "$request");
                imageDispatcher.pendingRequests.remove(imageRequest);
                return;
            }
            default: {
                ImageDispatcher imageDispatcher = this.dispatcher;
                ImageRequest imageRequest = this.request;
                Intrinsics.checkNotNullParameter(imageDispatcher, "this$0");
                Intrinsics.checkNotNullParameter(imageRequest, "$request");
                imageDispatcher.pendingRequests.remove(imageRequest);
                return;
            }
        }
    }
}
