/*
 * Function0 that passes a stored string and User to the MainActivity's ChatController through
 * handleChatEvent.
 */
package app.transfer;

import com.zennolin.MainActivity;

import chat.ChatController;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class ConfigUpdateTask extends Lambda implements Function0 {
    public final MainActivity activity;
    public final String value;
    public final User callback;

    public ConfigUpdateTask(MainActivity mainActivity, String str, User userProfile) {
        super(0);
        this.activity = mainActivity;
        this.value = str;
        this.callback = userProfile;
    }

    @Override
    public final Object invoke() {
        // The controller is read when invoke runs, not at construction, so a controller set after
        // this task was built is the one used. When it is null the event is dropped.
        ChatController chatController = this.activity.chatController;
        if (chatController != null) {
            chatController.handleChatEvent(this.value, this.callback);
        }
        return Unit.INSTANCE;
    }
}
