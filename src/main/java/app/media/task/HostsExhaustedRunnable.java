package app.media.task;

import kotlin.jvm.functions.Function2;

/**
 * Reports that no host answered the probe: the connection callback hears (false, null), as
 * ViewTask kind 6 does for a ConnectionCallback.
 */
public final class HostsExhaustedRunnable implements Runnable {
    private final Function2<? super Boolean, Object, ?> callback;

    @SuppressWarnings("unchecked")
    public HostsExhaustedRunnable(Function2 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.invoke(false, null);
    }
}
