package app.transfer;

import android.net.wifi.WifiConfiguration;

import app.media.task.BackgroundTask;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Result of starting the hotspot for sharing the app. When it is up, the share page addresses
 * and the hotspot name and password are worked out off the main thread and then shown
 * (BackgroundTask for HotspotController). When it fails or stops, the share overlay is taken down
 * on the main thread (TransferTaskRunnable mode 0: stop the server, disable the hotspot, remove
 * the overlay).
 */
public final class HotspotCallback extends Lambda<Unit> implements Function2<Boolean, WifiConfiguration, Unit> {
    public final HotspotController controller;

    public HotspotCallback(HotspotController controller) {
        super(2);
        this.controller = controller;
    }

    @Override
    public Unit invoke(Boolean started, WifiConfiguration config) {
        if (started != null && started && config != null) {
            new Thread(new BackgroundTask(this.controller, config), "share-app-hotspot").start();
        } else if (this.controller.overlay != null) {
            this.controller.handler.post(new TransferTaskRunnable(this.controller, 0));
        }
        return Unit.INSTANCE;
    }
}
