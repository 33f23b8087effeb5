package com.zennolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import app.transfer.TransferSource;
import app.transfer.WebShareSessionHandler;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Share to PC (J12): a browser gets the page, the profile, storage and the offered file. */
@RunWith(RobolectricTestRunner.class)
public class SharePcTest {
    private int port;

    private String get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
        assertEquals(path, 200, c.getResponseCode());
        InputStream in = c.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }

    @Test
    public void browserGetsPageProfileStorageAndTheOfferedFile() throws Exception {
        MainActivity activity = Screens.main();
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        WebShareSessionHandler server = new WebShareSessionHandler(null, activity, new Handler(Looper.getMainLooper()), port);
        server.mode = "2";
        File file = new File(activity.getCacheDir(), "notes.txt");
        Files.write(file.toPath(), "for the pc".getBytes("UTF-8"));
        server.sendData(Collections.singletonList(new TransferSource(7L, "notes.txt", file, file.length())));
        try {
            assertTrue(get("/").contains("/api/profile"));
            assertEquals("Ana", new JSONObject(get("/api/profile")).getString("name"));
            JSONObject storage = new JSONObject(get("/api/volumes"));
            assertTrue(storage.getJSONArray("volumes").length() > 0);
            assertTrue(storage.has("categories"));
            assertEquals("notes.txt", new JSONObject(get("/api/download")).getJSONArray("download").getJSONObject(0).getString("name"));
            assertEquals("for the pc", get("/api/file?id=7"));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, activity.userViews.size());
        } finally {
            server.stop();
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
