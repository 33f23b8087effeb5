/*
 * Runs one of two steps on a hotspot controller, chosen by mode. Mode 0 tears sharing down: it
 * clears requesting, stops the HTTP server and the hotspot when they exist, slides out and drops
 * the overlay, and clears scanning. Any other mode starts an asset HTTP server, keeps it as the
 * controller's listener, and then enables the hotspot with a HotspotCallback.
 */
package app.transfer;

import android.view.View;

import com.zennolin.HttpServer;

import app.ui.ViewAnimations;

public final class TransferTaskRunnable implements Runnable {
    public final int mode;
    public final HotspotController owner;

    public TransferTaskRunnable(HotspotController hotspotController, int mode) {
        this.mode = mode;
        this.owner = hotspotController;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                HotspotController hotspotController = this.owner;
                hotspotController.requesting = false;
                HttpServer httpServer = hotspotController.listener;
                // Each part is null-checked, so teardown still completes when a part was never
                // created.
                if (httpServer != null) {
                    httpServer.stop();
                }
                HotspotManager hotspotManager = hotspotController.helper;
                if (hotspotManager != null) {
                    hotspotManager.disable();
                }
                View view = hotspotController.overlay;
                if (view != null) {
                    ViewAnimations.slideOutAndRemove(hotspotController.container, view);
                }
                hotspotController.overlay = null;
                hotspotController.scanning = false;
                return;
            default:
                HotspotController hotspotController2 = this.owner;
                AssetHttpServer assetHttpServer = new AssetHttpServer(hotspotController2.activity);
                // Stored before start, so a later mode 0 run finds this server and stops it.
                hotspotController2.listener = assetHttpServer;
                assetHttpServer.start();
                // Only enabling the hotspot is inside the try. A failure there is logged and
                // resets requesting instead of propagating.
                try {
                    HotspotManager hotspotManager2 = hotspotController2.helper;
                    if (hotspotManager2 != null) {
                        hotspotManager2.enable(new HotspotCallback(hotspotController2));
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    hotspotController2.requesting = false;
                    return;
                }
        }
    }
}
