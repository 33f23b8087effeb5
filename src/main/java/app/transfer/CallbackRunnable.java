/*
 * Wraps a no-argument callback as a Runnable so it can be posted to a handler. HttpCallback posts
 * kind 1 when retries run out and kind 0 on a non-200 reply. Every branch, in both the constructor
 * and run, does the same thing.
 */
package app.transfer;

import kotlin.jvm.functions.Function0;

public final class CallbackRunnable implements Runnable {
	public final Function0 callback;
	public final int kind;

	public CallbackRunnable(Function0 callback, int kind) {
		this.kind = kind;
		switch (kind) {
			case 0:
				this.callback = callback;
				return;
			case 1:
				this.callback = callback;
				return;
			case 2:
				this.callback = callback;
				return;
			default:
				this.callback = callback;
				return;
		}
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0:
				Function0 tmp0 = callback;
				
				tmp0.invoke();
				return;
			case 1:
				Function0 onFailed = callback;
				
				onFailed.invoke();
				return;
			case 2:
				Function0 tmp02 = callback;
				
				tmp02.invoke();
				return;
			default:
				Function0 tmp03 = callback;
				tmp03.invoke();
				return;
		}
	}
}
