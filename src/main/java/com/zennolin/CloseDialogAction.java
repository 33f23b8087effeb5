/*
 * Zero-argument callback that asks the activity's chat controller to show its overlay, and does
 * nothing when no controller is set.
 */
package com.zennolin;

import chat.ChatController;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CloseDialogAction extends Lambda<Unit> implements Function0<Unit> {
    public final MainActivity activity;

    public CloseDialogAction(MainActivity mainActivity) {
        super(0);
        this.activity = mainActivity;
    }

    @Override
    public Unit invoke() {
        ChatController chatController = this.activity.chatController;
        // The chatController field can be null, so the call is skipped in that case.
        if (chatController != null) {
            chatController.showOverlay();
        }
        return Unit.INSTANCE;
    }
}
