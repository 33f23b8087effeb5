package app.chat.store;

import java.util.HashMap;

public final class MapCallbackRunnable implements Runnable {
    // 0 delivers the last-message map, any other value the plain result map
    public final int kind;
    public final dd.l_2 onComplete;
    public final HashMap map;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                dd.l_2 callback = this.onComplete;
                HashMap lastMessage = this.map;
                callback.j(lastMessage);
                return;
            }
            default: {
                dd.l_2 callback = this.onComplete;
                HashMap result = this.map;
                callback.j(result);
                break;
            }
        }
    }

    public MapCallbackRunnable(dd.l_2 onComplete, HashMap map, int kind) {
        this.kind = kind;
        this.onComplete = onComplete;
        this.map = map;
    }
}
