// Stand-in for the messaging SDK's service launcher (not served).
package app.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/** Queues received message intents for the messaging service and remembers its class name. */
public final class ServiceLauncher {
    private static final ServiceLauncher instance = new ServiceLauncher();

    public final Queue<Intent> pendingIntents = new ConcurrentLinkedQueue<>();
    /** The resolved service class, cached under this object's lock. */
    public String serviceClassName;

    public static ServiceLauncher getInstance() {
        return instance;
    }

    public boolean hasWakeLockPermission(Context context) {
        return context.checkCallingOrSelfPermission("android.permission.WAKE_LOCK") == PackageManager.PERMISSION_GRANTED;
    }
}
