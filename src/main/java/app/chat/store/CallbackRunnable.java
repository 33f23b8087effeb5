/*
 * Delivers a stored result list to a Kotlin one-argument callback when run. It is typically posted
 * to an Android Handler so that the callback runs on that handler's thread; LoadUsersTask builds
 * one with kind 3.
 */
package app.chat.store;

import java.util.List;

public final class CallbackRunnable implements Runnable {
    public final kotlin.jvm.functions.Function1 callback;
    public final List result;
    // selects which caller posted this callback
    public final int kind;

    public CallbackRunnable(kotlin.jvm.functions.Function1 callback, List result, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void run() {
        kotlin.jvm.functions.Function1 target;
        List value;
        // Every branch, default included, invokes callback with result and returns, so kind has no
        // effect on what run does. Kind 3 from LoadUsersTask lands in the default branch.
        switch (this.kind) {
        case 0:
            target = this.callback;
            value = this.result;
            target.invoke(value);
            return;
        case 1:
            target = this.callback;
            value = this.result;
            target.invoke(value);
            return;
        case 2:
            target = this.callback;
            value = this.result;
            target.invoke(value);
            return;
        default:
            target = this.callback;
            value = this.result;
            target.invoke(value);
            return;
        }
    }
}
