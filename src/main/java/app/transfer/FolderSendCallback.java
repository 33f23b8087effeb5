package app.transfer;

import app.media.task.ActionRunnable;
import kotlin.jvm.internal.Ref.ObjectRef;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

/**
 * 处理文件夹请求的结果
 */
public final class FolderSendCallback implements Callback {

	public final UploadManager owner;
	public final ObjectRef<Runnable> completion;

	public final boolean clearFirst;
	public final Object item;

	public FolderSendCallback(UploadManager owner, ObjectRef<Runnable> completion, boolean clearFirst, Object item) {
		this.owner = owner;
		this.completion = completion;
		this.clearFirst = clearFirst;
		this.item = item;
	}

	/**
	 * A failure clears both owner.pending and the completion, so neither is left waiting.
	 */
	@Override
	public void onFailure(Call call, IOException e) {
		Intrinsics.checkNotNullParameter(call, "call");

		e.printStackTrace();
		owner.startRunnable = null;
		completion.element = null;
	}

	@Override
	public void onResponse(Call call, Response response) {
		Intrinsics.checkNotNullParameter(call, "call");

		// Only HTTP 200 continues, through CleanupRunnable mode 0, which needs item to be a
		// TransferSource. Any other code posts ActionRunnable and drops both pending actions.
		if (response.code() == 200) {
			owner.handler.post((Runnable) new CleanupRunnable(clearFirst, completion, owner, item, 0));
		} else {
			owner.handler.post((Runnable) new ActionRunnable(owner, item));
			completion.element = null;
			owner.startRunnable = null;
		}
	}
}
