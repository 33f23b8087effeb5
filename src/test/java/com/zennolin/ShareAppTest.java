package com.zennolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import app.transfer.HotspotController;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Share the app: the overlay's button starts the page server on port 5432 (J13). */
@RunWith(RobolectricTestRunner.class)
public class ShareAppTest {
    private static String get(String path, String[] disposition) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:5432" + path).openConnection();
        assertEquals(200, c.getResponseCode());
        if (disposition != null) disposition[0] = c.getHeaderField("Content-Disposition");
        InputStream in = c.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toString("ISO-8859-1");
    }

    @Test
    public void overlayButtonServesTheApkAndThePageUntilClosed() throws Exception {
        MainActivity activity = Screens.main();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        File apk = new File(activity.getApplicationInfo().sourceDir);

        MainActivity.showShareAppOverlay(activity);
        activity.findViewById(R.id.share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        HotspotController controller = activity.hotspotController();
        try {
            String[] disposition = new String[1];
            String served = get("/SKP-Share.apk", disposition);
            assertEquals(apk.length(), served.getBytes("ISO-8859-1").length);
            assertTrue(served.startsWith("PK"));
            assertEquals("attachment; filename=\"SKP-Share.apk\"", disposition[0]);
            assertTrue(get("/", null).contains("/SKP-Share.apk"));
            // An APK that can't be read gets the code's error text.
            String installed = activity.getApplicationInfo().sourceDir;
            activity.getApplicationInfo().sourceDir = new File(activity.getCacheDir(), "gone.apk").getPath();
            assertEquals("server error: Failed to download", get("/SKP-Share.apk", null));
            activity.getApplicationInfo().sourceDir = installed;
        } finally {
            activity.findViewById(R.id.close).performClick();
        }
        assertNull(controller.overlay);
        assertTrue(!controller.listener.isAlive());
    }
}
