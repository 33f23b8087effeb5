package com.zennolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.app.AlertDialog;
import app.transfer.HotspotEnableHandler;
import app.transfer.ShareRecord;
import app.transfer.TransferSource;
import app.transfer.WebShareSessionHandler;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

/** Send (J9, J21): two files and a folder go out; the host shows its QR record and serves them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SendFlowTest {
    private int port;

    private String get(String path, String[] header, String name) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
        c.setRequestProperty("skp-user-id", "9");
        c.setRequestProperty("name", "Bo");
        if (path.equals("/info")) {
            c.setRequestMethod("POST");
        }
        assertEquals(200, c.getResponseCode());
        if (header != null) header[0] = c.getHeaderField(name);
        InputStream in = c.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }

    private void post(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
        c.setRequestProperty("skp-user-id", "9");
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        byte[] bytes = body.getBytes("UTF-8");
        c.setFixedLengthStreamingMode(bytes.length);
        try (java.io.OutputStream out = c.getOutputStream()) {
            out.write(bytes);
        }
        assertEquals(path, 200, c.getResponseCode());
    }

    /** Peer 9 writes a chat message; it arrives as the preview of its conversation. */
    private void chatArrives(MainActivity activity, long id, String text) throws Exception {
        post("/uploadInfo", WebShareSessionHandler.Companion.record("chat", ChatTest.chatNew(id, text, 0)));
        for (long end = System.currentTimeMillis() + 10_000L; ; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (text.equals(ChatTest.lastChat(activity, "9"))) return;
            assertTrue("no chat message", System.currentTimeMillis() < end);
        }
    }

    /** The system's answer to the local-only hotspot request: the session is up, hosted by this screen. */
    static void hotspotUp(MainActivity activity, ShareRecord record) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "AndroidShare_1234";
        config.preSharedKey = "secret123";
        new HotspotEnableHandler(new AlertDialog.Builder(activity).create(), activity, record, "0", new kotlin.jvm.internal.Ref.BooleanRef()).invoke(true, config);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ServiceController<TransferService> service;

    /** The main screen with its transfer service bound (its session server on a free port), Wi-Fi and location on. */
    private org.robolectric.android.controller.ActivityController<MainActivity> mainScreen() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        WebShareSessionHandler.PORT = port;
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(TransferService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TransferService.class), service.get().getBinder());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        app.getSystemService(WifiManager.class).setWifiEnabled(true);
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(true);
        org.robolectric.android.controller.ActivityController<MainActivity> controller = Screens.mainController();
        controller.get().getSettings().preferences.edit().putBoolean("playSound", false).commit();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** A file picked on the main screen goes out: the send starts its session. */
    private static TransferSource picked(MainActivity activity, String name) throws Exception {
        File file = new File(activity.getExternalCacheDir(), name);
        Files.write(file.toPath(), name.getBytes("UTF-8"));
        TransferSource source = new TransferSource(0L, name, file, file.length());
        new app.image.TaskRunnable(new ArrayList<>(Arrays.asList(source)), activity, "0").run();
        shadowOf(Looper.getMainLooper()).idle();
        return source;
    }

    @Test
    public void theScreenRebuiltWhileHostingEndsItsSessionAndTheNewScreenSendsAgain() throws Exception {
        org.robolectric.android.controller.ActivityController<MainActivity> controller = mainScreen();
        MainActivity activity = controller.get();
        Application app = RuntimeEnvironment.getApplication();
        TransferSource first = picked(activity, "a.txt");
        hotspotUp(activity, new ShareRecord("0"));
        get("/info", null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.userViews.containsKey("9"));
        chatArrives(activity, 13L, "before");
        shadowOf(app).clearStartedServices();
        try {
            // A night-mode switch rebuilds the screen while it hosts and the peer writes: the session
            // ends with the old screen, as Stop ends it, the message taken just before ends with it,
            // crashing nothing, and the peer's next record finds no server.
            assertEquals(new ArrayList<Throwable>(), ReceiveTest.uncaughtDuring(() -> {
                post("/uploadInfo", WebShareSessionHandler.Companion.record("chat", ChatTest.chatNew(14L, "in hand", 0)));
                Thread.sleep(500);
                controller.recreate();
                try {
                    post("/uploadInfo", WebShareSessionHandler.Companion.record("chat", ChatTest.chatNew(11L, "gone", 0)));
                    org.junit.Assert.fail("the session still answers");
                } catch (java.io.IOException expected) {
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(200);
                shadowOf(Looper.getMainLooper()).idle();
                return null;
            }));
            assertEquals(1, activity.findItem(first.id).status);
            Intent stop = shadowOf(app).getNextStartedService();
            assertEquals(1, stop.getIntExtra("cmd", 0));
            service.withIntent(stop).startCommand(0, 1);
            assertTrue(shadowOf(service.get()).isStoppedBySelf());
            assertTrue(shadowOf(service.get()).isForegroundStopped());

            // The new screen, bound to the same service, shows Share / Receive; a new send reaches
            // a new peer, and the peer's chat message arrives on the new screen.
            MainActivity again = controller.get();
            assertNotNull(again.findViewById(R.id.bottom_bar).findViewById(R.id.connect));
            picked(again, "b.txt");
            hotspotUp(again, new ShareRecord("0"));
            get("/info", null, null);
            assertTrue(get("/shareInfo", null, null).contains("name:b.txt"));
            chatArrives(again, 12L, "again");
        } finally {
            service.get().getActivityProvider().stop();
        }
    }

    @Test
    public void selectionGoesOutAsQrRecordAndOverTheSessionServer() throws Exception {
        org.robolectric.android.controller.ActivityController<MainActivity> controller = mainScreen();
        MainActivity activity = controller.get();
        Application app = RuntimeEnvironment.getApplication();

        File dir = activity.getExternalCacheDir();
        File a = new File(dir, "a.txt");
        File b = new File(dir, "b.txt");
        File folder = new File(dir, "pics");
        folder.mkdirs();
        Files.write(a.toPath(), "first".getBytes("UTF-8"));
        Files.write(b.toPath(), "second".getBytes("UTF-8"));
        Files.write(new File(folder, "c.txt").toPath(), "third".getBytes("UTF-8"));
        List<TransferSource> sources = new ArrayList<>(Arrays.asList(
                new TransferSource(1L, "a.txt", a, 5L), new TransferSource(2L, "b.txt", b, 6L), new TransferSource(3L, "pics", folder, 5L)));
        new app.image.TaskRunnable(sources, activity, "0").run();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(TransferService.class.getName(), started.getComponent().getClassName());

        android.bluetooth.BluetoothAdapter adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setIsMultipleAdvertisementSupported(true);
        shadowOf(adapter).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);

        ShareRecord record = new ShareRecord("0");
        record.name = "Ana";
        hotspotUp(activity, record);

        Bitmap qr = ((BitmapDrawable) activity.getHotspotCover().getSendBinding().imageView.getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals(record.toString(), decoded);
        assertTrue(decoded.contains("AndroidShare_1234"));

        // A peer joins: the bar shows the session's bubble and the peer's chip, not the connect button.
        assertEquals("Ana", WebShareSessionHandler.Companion.parseLines(get("/info", null, null)).get("name"));
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup bar = activity.findViewById(R.id.bottom_bar);
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 320, 640);
        assertNull(bar.findViewById(R.id.connect));
        View bubble = activity.shareBubbleView;
        View chip = activity.userViews.get("9").getFirst();
        assertSame(bar, bubble.getParent());
        assertSame(bar, chip.getParent());
        assertTrue(bubble.getWidth() > 0 && chip.getWidth() > 0);
        // The join put the send cover away; the bubble brings it back, with its Stop.
        View stop = activity.getHotspotCover().getSendBinding().root.findViewById(R.id.stop);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertFalse(stop.isAttachedToWindow());
        bubble.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(stop.isShown());
        // A tap beside it puts it away again.
        ((View) activity.getHotspotCover().coverBinding.root).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        // The phone is turned: the same screen goes on with the session (bubble, chip, the cover's
        // Stop below), and the peer's chat message arrives.
        Screens.turn(controller);
        assertSame(activity, controller.get());
        assertSame(bar, bubble.getParent());
        assertSame(bar, chip.getParent());
        chatArrives(activity, 1L, "turned");
        // Back, Back: the app leaves with the screen kept; the next message arrives, and the app
        // opened again from the launcher shows the session.
        activity.onBackPressed();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        controller.pause().stop();
        chatArrives(activity, 2L, "away");
        controller.restart().resume();
        assertSame(bar, bubble.getParent());
        assertSame(bar, chip.getParent());
        // A page's selection shows when a second peer joins: the selection bar stays; once it is
        // dropped both chips show.
        activity.updateRange(1, 3);
        View selectionBar = activity.getSelectedSendBinding().root;
        new LocalPeer("8").join("Cy");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(selectionBar.isAttachedToWindow());
        activity.updateRange(0, 3);
        root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 320, 640);
        assertNull(bar.findViewById(R.id.connect));
        assertSame(bar, chip.getParent());
        assertTrue(activity.userViews.get("8").getFirst().getWidth() > 0);
        String offer = get("/shareInfo", null, null);
        assertTrue(offer, offer.contains("name:a.txt") && offer.contains("name:b.txt") && offer.contains("name:pics"));
        java.util.Map<String, String> ids = new java.util.HashMap<>();
        for (kotlin.Pair<String, String> r : WebShareSessionHandler.Companion.parseRecords(offer)) {
            java.util.Map<String, String> fields = WebShareSessionHandler.Companion.parseLines(r.getSecond());
            ids.put(fields.get("name"), fields.get("id"));
        }
        assertEquals("second", get("/download?id=" + ids.get("b.txt"), null, null));
        // The peer has the file whole: the host's row of it completes.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findItem(Long.parseLong(ids.get("b.txt"))).completed);
        String[] folderHeader = new String[1];
        assertEquals("third", get("/download?id=" + ids.get("pics"), folderHeader, "is-folder"));
        assertEquals("true", folderHeader[0]);
        assertTrue(shadowOf(adapter.getBluetoothLeAdvertiser()).getAdvertisementRequestCount() > 0);

        // A file picked while the session runs is added to its offer.
        TransferSource picked = picked(activity, "d.txt");
        String more = get("/shareInfo", null, null);
        assertTrue(more, more.contains("name:d.txt"));
        // A file shared in from another app (SEND) while the session runs goes out on it.
        File e = new File(dir, "e.txt");
        Files.write(e.toPath(), "fifth".getBytes("UTF-8"));
        activity.onNewIntent(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_STREAM, android.net.Uri.fromFile(e)));
        shadowOf(Looper.getMainLooper()).idle();
        more = get("/shareInfo", null, null);
        assertTrue(more, more.contains("name:e.txt"));
        // Each time a file is served, small ones at once, the send speed reads a positive size per second.
        for (int i = 0; i < 30; i++) {
            assertEquals("first", get("/download?id=" + ids.get("a.txt"), null, null));
            shadowOf(Looper.getMainLooper()).idle();
            String speed = ((android.widget.TextView) activity.homePage.rootView.findViewById(R.id.up_speed)).getText().toString();
            assertTrue(speed, speed.matches("[1-9][0-9.]* [KMG]?Bps"));
        }

        // A client pushes a file: announced by /uploadInfo, then posted to /upload.
        post("/uploadInfo", "t:file;id:55\nname:up.txt\nsize:3\ndirectory:false");
        shadowOf(Looper.getMainLooper()).idle();
        post("/upload?id=55", "abc");
        File stored = new File(activity.findItem(55L).path);
        assertEquals("abc", new String(Files.readAllBytes(stored.toPath()), "UTF-8"));

        // The peer's chip takes it out of the session.
        chip.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        HistoryPageTest.tap(activity.getString(android.R.string.ok));
        assertNull(chip.getParent());
        assertFalse(activity.userViews.containsKey("9"));

        // Stop on the send cover (the bubble brings it back), confirmed, ends the session: the peer's
        // next request finds no server.
        bubble.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(stop.isShown());
        stop.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        HistoryPageTest.tap(activity.getString(android.R.string.ok));
        long pollTimeout = WebShareSessionHandler.POLL_TIMEOUT_MS;
        try {
            try {
                get("/shareInfo", null, null);
                org.junit.Assert.fail("the session still answers");
            } catch (java.io.IOException expected) {
            }
            assertNotNull(bar.findViewById(R.id.connect));
            // The row Stop cut (d.txt was not fetched) is no longer running: marked as History's refresh() marks it.
            assertEquals(1, activity.findItem(picked.id).status);

            // A new session from the connect menu's Share offers only its own files: nothing of the
            // last session's, nor the shared-in file a second time (History keeps one row of it).
            WebShareSessionHandler.POLL_TIMEOUT_MS = 100L;
            View overlay = activity.findViewById(R.id.main_overlay);
            activity.findViewById(R.id.connect).performClick();
            overlay.findViewById(R.id.main_share).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            hotspotUp(activity, record);
            get("/info", null, null);
            assertEquals("", get("/shareInfo", null, null));
            int rows = 0;
            for (Object row : activity.homePage.items) {
                if (row instanceof com.zennolin.db.entity.TransferItem && "e.txt".equals(((com.zennolin.db.entity.TransferItem) row).name)) rows++;
            }
            assertEquals(1, rows);
        } finally {
            WebShareSessionHandler.POLL_TIMEOUT_MS = pollTimeout;
            service.get().getActivityProvider().stop();
        }
    }
}
