package chat;

/**
 * Single-argument action that does nothing with the controller it is given; one shared instance is
 * enough.
 */
public final class NoOpChatAction extends ed.i_2 implements dd.l_2 {
    public static final NoOpChatAction INSTANCE = new NoOpChatAction();

    @Override
    public Object j(Object obj) {
        ChatController chatController = (ChatController) obj;
        // Throws if the controller is null, even though nothing else uses it.
        u3.k_2.g(chatController, "$this$null");
        return xc.l_2.a;
    }

    public NoOpChatAction() {
        super(1);
    }
}
