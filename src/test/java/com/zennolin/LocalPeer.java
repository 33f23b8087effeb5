package com.zennolin;

import static org.junit.Assert.assertEquals;

import app.transfer.WebShareSessionHandler;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import org.robolectric.Robolectric;

/**
 * The other device of a session, by plain HTTP against this app's session server on 127.0.0.1 at
 * the port of the setting (WebShareSessionHandler.PORT).
 */
final class LocalPeer {
    final String id;

    private static final List<WebShareSessionHandler> started = new ArrayList<>();

    LocalPeer(String id) {
        this.id = id;
    }

    /** This activity hosts a session: its transfer service is bound and its server listens on a free port. */
    static void host(MainActivity activity) throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            WebShareSessionHandler.PORT = socket.getLocalPort();
        }
        TransferService service = Robolectric.buildService(TransferService.class).create().get();
        service.activity = activity;
        service.handler = activity.getMainHandler();
        activity.transferService = service;
        service.getActivityProvider().clearSession();
        started.add(service.getActivityProvider());
    }

    /** Stops the servers that host() started. */
    static void stopAll() {
        for (WebShareSessionHandler server : started) {
            server.stop();
        }
        started.clear();
    }

    HttpURLConnection open(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + WebShareSessionHandler.PORT + path).openConnection();
        c.setRequestProperty(WebShareSessionHandler.USER_HEADER, id);
        c.setReadTimeout(20_000);
        return c;
    }

    String post(String path, String body) throws Exception {
        HttpURLConnection c = open(path);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        c.setFixedLengthStreamingMode(bytes.length);
        try (OutputStream out = c.getOutputStream()) {
            out.write(bytes);
        }
        assertEquals(200, c.getResponseCode());
        return new String(readAll(c.getInputStream()), StandardCharsets.UTF_8);
    }

    /** Joins the session (/info) under this peer's id and the name. */
    void join(String name) throws Exception {
        post("/info", "user-id:" + id + "\nname:" + name);
    }

    /** The records of one type waiting for this peer (one /shareInfo poll), as key:value maps. */
    List<Map<String, String>> records(String type) throws Exception {
        String text = new String(readAll(open("/shareInfo").getInputStream()), StandardCharsets.UTF_8);
        List<Map<String, String>> found = new ArrayList<>();
        for (Pair<String, String> record : WebShareSessionHandler.Companion.parseRecords(text)) {
            if (record.getFirst().equals(type)) {
                found.add(WebShareSessionHandler.Companion.parseLines(record.getSecond()));
            }
        }
        return found;
    }

    /** Announces a record to the host (/uploadInfo), as a client does. */
    void send(String type, String lines) throws Exception {
        post("/uploadInfo", WebShareSessionHandler.Companion.record(type, lines));
    }

    static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
