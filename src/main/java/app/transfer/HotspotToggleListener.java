package app.transfer;

import android.view.View;

import chat.ChatController;
import com.zennolin.CloseDialogAction;
import com.zennolin.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class HotspotToggleListener implements View.OnClickListener {

	public final MainActivity activity;
	public HotspotToggleListener(final MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * With no chat controller, a bottom sheet is set up with a close action. Otherwise the
	 * existing controller's overlay is shown.
	 */
	@Override
	public final void onClick(View it) {
		Intrinsics.checkNotNullExpressionValue(it, "it");
        final MainActivity activity = this.activity;

        if (activity.chatController == null) {
			final CloseDialogAction action = new CloseDialogAction(activity);
			activity.setupBottomSheet(action);
		} else {
            ChatController chatController = activity.chatController;
			if (chatController != null) {
                chatController.showOverlay();
            }
		}
	}
}
