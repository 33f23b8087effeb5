/*
 * When run, it calls the upload manager's onDone if one is set, reading it at run time rather than
 * at creation.
 */
package app.transfer;

public final class DelayedRunnable implements Runnable {
	public final UploadManager owner;

	public DelayedRunnable(UploadManager owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		Runnable onDone = owner.onDone;
		if (onDone != null) {
			onDone.run();
		}
	}
}
