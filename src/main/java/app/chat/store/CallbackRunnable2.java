/*
 * Delivers a list of items to a callback when run, so a background task can post query results to
 * a Handler and have the callback invoked on that Handler's thread.
 */
package app.chat.store;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class CallbackRunnable2 implements Runnable {
    public final int kind;
    public final Function1 callback;
    public final List items;

    @Override
    public final void run() {
		// The kind 0 branch and the path after the switch both null-check the same two fields and
		// invoke the callback with the items, so kind does not change what happens.
		switch (this.kind){
		case 0:
			Function1 callback = this.callback;
			List items = this.items;
            Intrinsics.checkParameterIsNotNull(callback, "$on");
            Intrinsics.checkParameterIsNotNull(items, "$r");
            callback.invoke(items);
        	return;
		}
		Function1 callback = this.callback;
		List items = this.items;
		Intrinsics.checkParameterIsNotNull(callback, "$on");
		Intrinsics.checkParameterIsNotNull(items, "$r");
		callback.invoke(items);
	}

    public CallbackRunnable2(Function1 callback, List items, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.items = items;
    }
}
