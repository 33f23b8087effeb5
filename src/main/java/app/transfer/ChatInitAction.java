package app.transfer;

import com.zennolin.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Run once the chat controller has been created for an incoming chat event: the event is then
 * handled on the chat records' executor (InfoParseRunnable mode 2).
 */
public final class ChatInitAction implements Function0<Unit> {
    public final MainActivity activity;
    public final String info;
    public final User user;

    public ChatInitAction(MainActivity activity, String info, User user) {
        this.activity = activity;
        this.info = info;
        this.user = user;
    }

    @Override
    public Unit invoke() {
        activity.getChatExecutor().execute(new InfoParseRunnable(activity, info, user, 2));
        return Unit.INSTANCE;
    }
}
