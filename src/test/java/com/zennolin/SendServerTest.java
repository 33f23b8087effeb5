package com.zennolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import app.transfer.TransferSource;
import app.transfer.WebShareSessionHandler;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** The host's session server (port 8108 in the app; a free port here) answered as a receiver asks it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SendServerTest {
    private MainActivity activity;
    private WebShareSessionHandler server;
    private int port;

    @Before
    public void start() throws Exception {
        activity = Screens.main();
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        server = new WebShareSessionHandler(null, activity, new Handler(Looper.getMainLooper()), port);
        server.clearSession();
    }

    @After
    public void stop() {
        server.stop();
    }

    private HttpURLConnection open(String path, String user) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
        if (user != null) c.setRequestProperty("skp-user-id", user);
        return c;
    }

    private static String body(HttpURLConnection c) throws Exception {
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }

    private String join(String user) throws Exception {
        HttpURLConnection c = open("/info", user);
        c.setRequestMethod("POST");
        c.setRequestProperty("user-id", user);
        c.setRequestProperty("name", "Bo");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(new byte[0]);
        }
        assertEquals(200, c.getResponseCode());
        return body(c);
    }

    @Test
    public void receiverJoinsSeesTheOfferAndDownloadsTheFile() throws Exception {
        Map<String, String> host = WebShareSessionHandler.Companion.parseLines(join("77"));
        assertEquals(activity.getSettings().getOrCreateId(), host.get("user-id"));

        File file = new File(activity.getCacheDir(), "a.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("hello".getBytes(StandardCharsets.UTF_8));
        }
        server.sendData(Collections.singletonList(new TransferSource(5L, "a.txt", file, 5L)));

        String records = body(open("/shareInfo", "77"));
        assertTrue(records, records.startsWith("t:file;"));
        assertTrue(records, records.contains("id:5"));

        HttpURLConnection download = open("/download?id=5", "77");
        assertEquals(200, download.getResponseCode());
        assertEquals("5", download.getHeaderField("Content-Length"));
        assertEquals("hello", body(download));
    }

    @Test
    public void requestsWithoutTheUserHeaderOrSessionAreRefused() throws Exception {
        assertEquals(400, open("/shareInfo", null).getResponseCode());
        assertEquals(403, open("/shareInfo", "unknown").getResponseCode());
        join("78");
        assertEquals(404, open("/nothing", "78").getResponseCode());
    }
}
