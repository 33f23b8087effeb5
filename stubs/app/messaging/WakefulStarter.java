// Stand-in for the messaging SDK's wakeful service starter (not served).
package app.messaging;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

/** Starts the service holding a short wake lock, so the device stays awake until it runs. */
public final class WakefulStarter {
    private static final long TIMEOUT_MS = 60_000L;

    private WakefulStarter() {
    }

    public static ComponentName startWakefulService(Context context, Intent intent) {
        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock lock = power.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "wake:messaging");
        lock.setReferenceCounted(false);
        lock.acquire(TIMEOUT_MS);
        ComponentName started = context.startService(intent);
        if (started == null) {
            lock.release();
        }
        return started;
    }
}
