/*
 * Handles runnables that an executor rejects. Every kind value goes to the same method, which only
 * checks that the dispatcher is non-null and returns. The rejected runnable does not run, and
 * execute returns without throwing.
 */
package app.image;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

import kotlin.jvm.internal.Intrinsics;

public final class RejectHandler implements RejectedExecutionHandler {

    /**
     * Set by the constructor; run handles 0 and every other value the same way.
     */
    public final int kind;
    public final ImageDispatcher dispatcher;

    public RejectHandler(ImageDispatcher imageDispatcher, int n) {
        this.kind = n;
        this.dispatcher = imageDispatcher;
    }

    @Override
    public final void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        switch (this.kind) {
            case 0:
                this.rejectedExecution$lambda$0(this.dispatcher, r, executor);
                break;
            default:
                this.rejectedExecution$lambda$0(this.dispatcher, r, executor);
                break;
        }
    }

    private void rejectedExecution$lambda$0(ImageDispatcher imageDispatcher, Runnable r, ThreadPoolExecutor executor) {
        Intrinsics.checkNotNullParameter(imageDispatcher, "this$0");
    }
}
