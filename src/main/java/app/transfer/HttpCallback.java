package app.transfer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Ref.IntRef;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

/**
 * Handles upload responses. Failures retry after 500ms while retries remain, and otherwise report
 * through onFailed.
 */
public final class HttpCallback implements Callback {
	public final IntRef retryState;
	public final UploadManager manager;
	public final Function0<Unit> onFailed;
	public final Function1<String, Unit> onSuccess;

	public HttpCallback(IntRef retryState, UploadManager manager, Function0<Unit> onFailed, Function1<? super String, Unit> onSuccess) {
		this.retryState = retryState;
		this.manager = manager;
		this.onFailed = onFailed;
		this.onSuccess = (Function1<String, Unit>) onSuccess;
	}

	@Override
	public void onFailure(Call call, IOException e) {
		Intrinsics.checkNotNullParameter(call, "call");
		e.printStackTrace();
		IntRef s = retryState;
		int retries = s.element;
		// Retries are used up: onFailed is posted while the runner (the session's poll) is still set.
		// A poll the session already ended (onDone null) falls through to a retry that does nothing.
		if (retries <= 0) {
			UploadManager owner = this.manager;
			if (owner.onDone != null) {
				owner.handler.post(new CallbackRunnable(onFailed, 1));
				return;
			}
		}
		// Decrements the counter and posts the retry 500ms later; it runs whatever onDone is then.
		s.element = retries - 1;
		UploadManager owner2 = this.manager;
		owner2.handler.postDelayed(new DelayedRunnable(owner2), 500);
	}

	@Override
	public void onResponse(Call call, Response response) throws IOException {
		Intrinsics.checkNotNullParameter(call, "call");
		if (response.code() == 200) {
			ResponseBody responseBody = response.body();
			String text;
			// A missing body or a null string is passed to onSuccess as an empty string.
			if (responseBody == null || (text = responseBody.string()) == null) {
				text = "";
			}
			onSuccess.invoke(text);
			Runnable onDone = this.manager.onDone;
			if (onDone != null) {
				onDone.run();
			}
			return;
		}
		// Any status other than 200 fails immediately with no retry.
		UploadManager owner2 = this.manager;
		owner2.handler.post(new CallbackRunnable(onFailed, 0));
	}
}
