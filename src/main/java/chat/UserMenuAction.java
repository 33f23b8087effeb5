/*
 * Per-user options menu: it shows a dialog titled with the user's name that offers delete and
 * clear-chat. Each entry pairs a label resource with the action that asks for confirmation. The
 * action returns TRUE to its caller in every case.
 */
package chat;

import android.view.View;

import app.transfer.User;

import com.zennolin.R;

import ui.util.DialogFactory;

public final class UserMenuAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final ChatController controller;
    public final User user;

    public UserMenuAction(ChatController controller, User user) {
        super(1);
        this.controller = controller;
        this.user = user;
    }

    @Override
    public Object invoke(Object obj) {
        View view = (View) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
        DialogFactory.showOptionsDialog(this.controller.activity, this.user.name, (java.util.List) kotlin.collections.CollectionsKt.listOf(new kotlin.Pair[] {
                new kotlin.Pair<>(Integer.valueOf(R.string.delete),
                        new DeleteUserAction(this.controller, this.user)),
                new kotlin.Pair<>(Integer.valueOf(R.string.clear_chat),
                        new ClearChatAction(this.controller, this.user))}));
        return Boolean.TRUE;
    }
}
