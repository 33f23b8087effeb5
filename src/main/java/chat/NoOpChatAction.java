/*
 * Shared stateless function that takes a ChatController, checks it is non-null and returns Unit
 * without doing anything else.
 */
package chat;

public final class NoOpChatAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final NoOpChatAction INSTANCE = new NoOpChatAction();

    @Override
    public Object invoke(Object obj) {
        ChatController chatController = (ChatController) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(chatController, "$this$null");
        return kotlin.Unit.INSTANCE;
    }

    public NoOpChatAction() {
        super(1);
    }
}
