package app.transfer;

import com.zennolin.MainActivity;

import chat.ChatController;

import dd.Function0;

import collections.Lambda;

import xc.Unit;

/**
 * Forwards a chat event with its value and profile; silently skipped while the activity has no
 * chat controller.
 */
public final class ConfigUpdateTask extends Lambda implements Function0 {
    public final MainActivity activity;
    public final String value;
    public final UserProfile callback;

    public ConfigUpdateTask(MainActivity mainActivity, String str, UserProfile userProfile) {
        super(0);
        this.activity = mainActivity;
        this.value = str;
        this.callback = userProfile;
    }

    @Override
    public final Object invoke() {
        ChatController chatController = this.activity.chatController;
        if (chatController != null) {
            chatController.handleChatEvent(this.value, this.callback);
        }
        return Unit.INSTANCE;
    }
}
