package com.zennolin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** The transfer service: foreground while it runs; command 1 stops the transfer and the service (J21). */
@RunWith(RobolectricTestRunner.class)
public class TransferServiceTest {
    @Test
    public void stopCommandEndsTheSessionServerAndTheService() throws Exception {
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            app.transfer.WebShareSessionHandler.PORT = socket.getLocalPort();
        }
        MainActivity activity = Screens.main();
        ServiceController<TransferService> controller = Robolectric.buildService(TransferService.class).create();
        TransferService service = controller.get();
        service.activity = activity;
        service.handler = new Handler(Looper.getMainLooper());
        service.getActivityProvider().ensureStarted();
        assertTrue(service.getActivityProvider().isAlive());

        controller.withIntent(new Intent(activity, TransferService.class)).startCommand(0, 1);
        assertFalse(shadowOf(service).isStoppedBySelf());
        assertFalse(shadowOf(service).isForegroundStopped());

        controller.withIntent(new Intent(activity, TransferService.class).putExtra("cmd", 1)).startCommand(0, 2);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf(service).isForegroundStopped());
        assertFalse(service.getActivityProvider().isAlive());
    }
}
