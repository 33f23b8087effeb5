package com.zennolin;

import chat.ChatController;
import collections.LambdaBase;
import core.Unit;
import functions.Function0;

public final class CloseDialogAction extends LambdaBase implements Function0<Unit> {
    public final MainActivity activity;

    public CloseDialogAction(MainActivity mainActivity) {
        super(0);
        this.activity = mainActivity;
    }

    @Override
    public Unit invoke() {
        // A null controller makes this a no-op; the lambda still returns Unit so callers need no
        // null check.
        ChatController chatController = this.activity.chatController;
        if (chatController != null) {
            chatController.showOverlay();
        }
        return Unit.INSTANCE;
    }
}
