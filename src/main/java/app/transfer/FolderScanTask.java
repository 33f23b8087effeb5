/*
 * Lists the files under a path, optionally descending into subfolders and including hidden
 * entries. It then hands the resulting list to the owning FileExplorer by posting an
 * ActionRunnable on that explorer's handler.
 */
package app.transfer;

import app.media.task.ActionRunnable;
import app.storage.ItemHolder;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;

public final class FolderScanTask implements Runnable {

	public final String path;
	public final boolean recursive;
	public final boolean includeHidden;
	public final FileExplorer owner;

	public FolderScanTask(String path, boolean recursive, boolean includeHidden, FileExplorer owner) {
		this.path = path;
		this.recursive = recursive;
		this.includeHidden = includeHidden;
		this.owner = owner;
	}

	@Override
	public final void run() {
		String path = this.path;
		boolean recursive = this.recursive;
		boolean includeHidden = this.includeHidden;
		FileExplorer owner = this.owner;
		Intrinsics.checkNotNullParameter(path, "$path");
		Intrinsics.checkNotNullParameter(owner, "this$0");
		// The listing runs on whichever thread executes this task; only the delivery of the result
		// moves onto the handler's thread.
		ArrayList<ItemHolder> arrayListListFiles = FileExplorer.listFiles(new File(path), recursive, includeHidden);
		owner.handler.post(new ActionRunnable(owner, arrayListListFiles));
	}
}
