/*
 * A Runnable posted to the dispatcher's handler to drop a request from pendingRequests. DecodeTask
 * posts it with index 0 for a cancel right after decoding, and with index 1 for a cancel after the
 * center-crop step.
 */
package app.image;

import request.ImageRequest;
import kotlin.jvm.internal.Intrinsics;

public final class RequestRemover implements Runnable {
    public final int caseIndex;
    public final ImageDispatcher dispatcher;
    public final ImageRequest request;

    public RequestRemover(ImageDispatcher imageDispatcher, ImageRequest imageRequest, int caseIndex) {
        this.caseIndex = caseIndex;
        this.dispatcher = imageDispatcher;
        this.request = imageRequest;
    }

    @Override
    public final void run() {
        // Both branches perform the same removal, so the index does not change behavior. The null
        // checks throw a NullPointerException if either field is null.
        switch (this.caseIndex) {
            case 0: {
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
