package com.zennolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.SoftApConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.transfer.WebShareSessionHandler;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

/**
 * Share to PC (J12), started from the connect menu or from SharePcActivity: the screen shows this
 * phone's address, and a browser gets the page, the profile, storage and the shared file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SharePcTest.Hotspot.class)
public class SharePcTest {
    private static final String PHONE_IP = "192.168.49.1";
    private int port;
    private TransferService service;

    /** The system's local-only hotspot: started once per app until its reservation is closed. */
    @Implements(WifiManager.class)
    public static class Hotspot extends ShadowWifiManager {
        @RealObject WifiManager real;
        boolean running;

        @Implementation
        protected void startLocalOnlyHotspot(WifiManager.LocalOnlyHotspotCallback callback, Handler handler) {
            if (running) throw new IllegalStateException("Caller already has an active LocalOnlyHotspot request");
            running = true;
            SoftApConfiguration config = new SoftApConfiguration.Builder()
                    .setSsid("DIRECT-pc-1234").setPassphrase("secret123", SoftApConfiguration.SECURITY_TYPE_WPA2_PSK).build();
            handler.post(() -> callback.onStarted(real.new LocalOnlyHotspotReservation(config)));
        }
    }

    @Before
    public void phoneOnWifi() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        WebShareSessionHandler.PORT = port;
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<TransferService> controller = Robolectric.buildService(TransferService.class).create();
        service = controller.get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TransferService.class), service.getBinder());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        WifiManager wifi = app.getSystemService(WifiManager.class);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName(PHONE_IP));
        shadowOf(wifi).setConnectionInfo(info);
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(true);
    }

    private String get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
        assertEquals(path, 200, c.getResponseCode());
        InputStream in = c.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }

    /** Runs the main looper until the address line is written (it is read on the background executor). */
    private static String addressShown(MainActivity activity) throws InterruptedException {
        TextView url = activity.getHotspotCover().getShareBinding().footerView;
        for (int i = 0; i < 250 && url.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return url.getText().toString();
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void connectToPcFromTheMenuShowsTheAddressAndTheBrowserJoinsTheBottomBar() throws Exception {
        MainActivity activity = Screens.main();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.connect).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View entry = withText(activity.findViewById(R.id.main_overlay), activity.getString(R.string.connect_to_pc));
        while (!entry.hasOnClickListeners()) entry = (View) entry.getParent();
        entry.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        app.binding.FooterBinding screen = activity.getHotspotCover().getShareBinding();
        assertTrue(screen.getRoot().isAttachedToWindow());
        assertEquals("DIRECT-pc-1234", screen.titleView.getText().toString());
        assertEquals("secret123", screen.subtitleView.getText().toString());
        String shown = addressShown(activity);
        assertTrue(shown, shown.contains("http://" + PHONE_IP + ":" + port));
        // The screen says which is the Wi-Fi name, the password and the address; Stop reads as
        // Stop; the panel has a backing of its own, so History does not show through it.
        for (int label : new int[]{R.string.pc_join_wifi, R.string.wifi_name, R.string.password, R.string.pc_open_address}) {
            assertTrue(activity.getString(label), withText(screen.getRoot(), activity.getString(label)) != null);
        }
        assertEquals(activity.getString(R.string.stop), ((TextView) screen.getRoot().findViewById(R.id.stop)).getText().toString());
        assertEquals(255, ((android.graphics.drawable.ColorDrawable) screen.getRoot().getBackground()).getAlpha());

        try {
            assertTrue(get("/").contains("/api/profile"));
            assertEquals("Ana", new JSONObject(get("/api/profile")).getString("name"));
            JSONObject storage = new JSONObject(get("/api/volumes"));
            assertTrue(storage.getJSONArray("volumes").length() > 0);
            assertTrue(storage.has("categories"));
            shadowOf(Looper.getMainLooper()).idle();
            ViewGroup bar = activity.findViewById(R.id.bottom_bar);
            assertTrue(withText(bar, "PC") != null);
            // The PC bubble stays beside the browser's chip: it brings back the PC screen and its Stop.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            assertTrue(!screen.getRoot().isAttachedToWindow());
            assertTrue(activity.shareBubbleView.getParent() == bar);
            activity.shareBubbleView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(screen.getRoot().findViewById(R.id.stop).isShown());
        } finally {
            service.getActivityProvider().stop();
        }
    }

    @Test
    public void aFileSharedToSharePcActivityOpensThePcScreenAndTheBrowserDownloadsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getExternalCacheDir(), "notes.txt");
        Files.write(file.toPath(), "for the pc".getBytes("UTF-8"));
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        // In the share sheet it reads as sharing to a PC, not as the app's name.
        CharSequence label = app.getPackageManager().getActivityInfo(new ComponentName(app, SharePcActivity.class), 0).loadLabel(app.getPackageManager());
        assertEquals(app.getString(R.string.share_to_pc), label.toString());
        SharePcActivity entry = Robolectric.buildActivity(SharePcActivity.class, share).setup().get();
        Intent forwarded = shadowOf(entry).getNextStartedActivity();
        assertTrue(entry.isFinishing());
        assertEquals(MainActivity.class.getName(), forwarded.getComponent().getClassName());
        assertEquals("2", forwarded.getStringExtra("connect_type"));

        app.getSharedPreferences("settings", 0).edit().putBoolean("ft", false).putString("name", "Ana").putBoolean("playSound", false).commit();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, forwarded).setup();
        MainActivity activity = screen.get();
        shadowOf(Looper.getMainLooper()).idle();
        String shown = addressShown(activity);
        assertTrue(shown, shown.contains("http://" + PHONE_IP + ":" + port));
        try {
            JSONObject offered = new JSONObject(get("/api/download")).getJSONArray("download").getJSONObject(0);
            assertEquals("notes.txt", offered.getString("name"));
            assertEquals("for the pc", get("/api/file?id=" + offered.getLong("id")));
            // A second share while the PC session runs is offered on it.
            File more = new File(app.getExternalCacheDir(), "more.txt");
            Files.write(more.toPath(), "more".getBytes("UTF-8"));
            screen.pause().newIntent(new Intent(forwarded).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(more))).resume();
            for (int i = 0; i < 100 && !get("/api/download").contains("more.txt"); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(get("/api/download"), get("/api/download").contains("more.txt"));
            assertNull(ShadowToast.getTextOfLatestToast());
        } finally {
            service.getActivityProvider().stop();
        }
    }

    @Test
    public void shareAppOverlaySendsTheApkOverBluetooth() {
        MainActivity activity = Screens.main();
        MainActivity.showShareAppOverlay(activity);
        activity.findViewById(R.id.bluetooth).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.android.bluetooth", sent.getPackage());
        assertTrue(sent.getParcelableExtra(Intent.EXTRA_STREAM) != null);
    }
}
