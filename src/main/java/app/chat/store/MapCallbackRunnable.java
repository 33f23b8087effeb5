/*
 * Delivers a map built on a worker thread to a callback once posted to a Handler; BuildMapTask
 * posts it with kind 0 and CountMapTask with kind 1.
 */
package app.chat.store;

import java.util.HashMap;

public final class MapCallbackRunnable implements Runnable {
    // 0 delivers the last-message map, any other value the plain result map
    public final int kind;
    public final kotlin.jvm.functions.Function1 onComplete;
    public final HashMap map;

    @Override
    public final void run() {
        // Both branches pass the stored map to onComplete unchanged, so kind selects no different
        // behaviour.
        switch (kind) {
            case 0: {
                kotlin.jvm.functions.Function1 callback = this.onComplete;
                HashMap lastMessage = this.map;
                callback.invoke(lastMessage);
                return;
            }
            default: {
                kotlin.jvm.functions.Function1 callback = this.onComplete;
                HashMap result = this.map;
                callback.invoke(result);
                break;
            }
        }
    }

    public MapCallbackRunnable(kotlin.jvm.functions.Function1 onComplete, HashMap map, int kind) {
        this.kind = kind;
        this.onComplete = onComplete;
        this.map = map;
    }
}
