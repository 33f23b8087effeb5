package app.transfer;

import android.view.View;

import app.binding.ProgressCardBinding;
import kotlin.jvm.internal.Intrinsics;

public final class FragmentTask implements Runnable {

	public final int kind;
	public final SelectionController fragment;

	/**
	 * Both branches store fragment the same way. kind selects the run action: 0 shows clone
	 * completion, 1 advances cloning, any other resets the received count to 0.
	 */
	public FragmentTask(final SelectionController fragment, int kind) {
		this.kind = kind;

		if (kind != 1) {
			this.fragment = fragment;
			return;
		}
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0:
				SelectionController fragment = this.fragment;
				Intrinsics.checkNotNullParameter(fragment, "this$0");

				fragment.showCloneComplete();
				return;
			case 1:
				fragment = this.fragment;
				Intrinsics.checkNotNullParameter(fragment, "this$0");

				int type = fragment.currentItem;

				// -1 means there is no current item. Otherwise its card is hidden and its image
				// shown. cloneNext runs in both cases.
				if (type != -1) {
					Object obj = fragment.itemViews.get(type);
					ProgressCardBinding binding = (ProgressCardBinding) obj;
					if (obj != null) {
						fragment.setItemVisibility(binding, false);
						binding.imageView.setVisibility(View.VISIBLE);
					}
				}

              fragment.cloneNext();
			return;
			default:
				fragment = this.fragment;
				Intrinsics.checkNotNullParameter(fragment, "this$0");

                SelectionController.Companion companion = SelectionController.Companion;
				fragment.updateReceivedCount(0);
				return;
		}
	}
}
