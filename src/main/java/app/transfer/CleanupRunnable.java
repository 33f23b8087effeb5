package app.transfer;

import kotlin.jvm.internal.Ref.ObjectRef;
import com.zennolin.db.entity.TransferItem;
import kotlin.jvm.internal.Intrinsics;

/**
 * 文件夹请求成功后继续执行后续任务
 */
public final class CleanupRunnable implements Runnable {

	public final int mode;

	public final boolean removeFirst;
	public final ObjectRef dirHolder;

	public final UploadManager owner;
	public final Object item;

	public CleanupRunnable(boolean removeFirst, ObjectRef dirHolder, UploadManager owner, Object item, int mode) {
		this.mode = mode;
		this.removeFirst = removeFirst;
		this.dirHolder = dirHolder;
		this.owner = owner;
		this.item = item;
	}

	/**
	 * Both modes behave alike. With removeFirst, the item is deselected and owner.pending runs;
	 * otherwise the Runnable held in dirHolder runs. A null Runnable is skipped.
	 */
	@Override
	public final void run() {
		switch (mode) {
			case 0:
				Intrinsics.checkNotNullParameter(dirHolder, "$dirFn");
				Intrinsics.checkNotNullParameter(owner, "this$0");
				Runnable runnable = null;

				if (removeFirst) {
					// Clearing dirHolder first means its stored completion cannot run through this
					// path.
					dirHolder.element = null;
					TransferHost.DefaultImpls.setSelectedDefault(owner.host, ((TransferSource) item).id, false, 2, null);
					runnable = owner.startRunnable;
					if (runnable == null) {
						return;
					}
				} else {
					runnable = (Runnable) dirHolder.element;
					if (runnable == null) {
						return;
					}
				}

				runnable.run();
				return;

			default:
				Intrinsics.checkNotNullParameter(dirHolder, "$dirFn");
				Intrinsics.checkNotNullParameter(owner, "this$0");
				runnable = null;

				if (removeFirst) {
					dirHolder.element = null;
					// Here item is cast to TransferItem, while mode 0 casts it to TransferSource.
					// An item of the other type throws.
					TransferHost.DefaultImpls.setSelectedDefault(owner.host, ((TransferItem) item).id, false, 2, null);
					runnable = owner.startRunnable;
					if (runnable != null) {
						runnable.run();
					}
				} else {
					runnable = (Runnable) dirHolder.element;
					if (runnable != null) {
						runnable.run();
					}
				}
				return;
		}
	}
}
