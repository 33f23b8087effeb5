package download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.image.Call;
import app.image.ProgressListener;
import cache.BitmapPool;

/**
 * Downloads a URL into the cache file: the body goes to "<file>.tmp" first and is renamed when
 * complete, so a half-written file is never taken for a cached image. Progress is reported while
 * reading; at the end onFailure(file, null) reports success, onFailure(null, error) a failure or
 * cancellation.
 */
public final class DownloadTask implements Runnable, Call {
    public final BitmapPool pool;
    public final URL url;
    public final File cacheFile;
    public final ProgressListener listener;
    private volatile boolean cancelled;
    private volatile Thread worker;

    public DownloadTask(BitmapPool pool, URL url, File cacheFile, ProgressListener listener) {
        this.pool = pool;
        this.url = url;
        this.cacheFile = cacheFile;
        this.listener = listener;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void cancel() {
        cancelled = true;
        Thread thread = worker;
        if (thread != null) {
            thread.interrupt();
        }
    }

    @Override
    public void run() {
        worker = Thread.currentThread();
        File tmp = new File(cacheFile.getPath() + ".tmp");
        HttpURLConnection connection = null;
        try {
            File dir = cacheFile.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new java.io.IOException("HTTP " + code + " for " + url);
            }
            long total = connection.getContentLengthLong();
            long done = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (cancelled || Thread.interrupted()) {
                        throw new InterruptedException("download cancelled");
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    if (listener != null) {
                        listener.onProgress(done, total);
                    }
                }
            }
            if (cacheFile.exists()) {
                cacheFile.delete();
            }
            if (!tmp.renameTo(cacheFile)) {
                throw new java.io.IOException("cannot move download to " + cacheFile);
            }
            if (listener != null) {
                listener.onFailure(cacheFile, null);
            }
        } catch (Throwable error) {
            tmp.delete();
            if (listener != null) {
                listener.onFailure(null, error);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            worker = null;
        }
    }
}
