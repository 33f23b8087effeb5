package app.transfer;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import java.util.ArrayList;
import java.util.List;

public final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient{
    public final MediaScannerConnection connection;
    public boolean connected;
    public final List<Pair<String, String>> pendingScans;
    /**
     * Always null here, so scan results are never delivered to a callback; the constructor's
     * callback argument is not stored.
     */
    public final Function3<MediaScanner, String, Uri, Unit> resultCallback=null; //Callback to listen for scan results (path and URI).

    //Schedules a file for scanning (queues it if not yet connected).
    public final void scanFile(String path, String mimeType) {
        // A null path is silently ignored and never queued.
        if (path == null) {
            return;
        }
        // Before the connection is up, scans are queued and only sent on connect, in the order
        // they were added.
        if (connected) {
            connection.scanFile(path, mimeType);
        } else {
            pendingScans.add(new Pair(path, mimeType));
        }
    }

    /** {@link #scanFile} under the name the history page uses for a received file. */
    public final void scan(String path, String mimeType) {
        scanFile(path, mimeType);
    }

    //Scans files queued before connection was established.
    @Override
    public void onMediaScannerConnected() {
        connected = true;
        if (!pendingScans.isEmpty()) {
            for (Pair<String, String> pair : pendingScans) {
                // connected is already true at this point, so each queued item goes straight to
                // the connection instead of being queued again.
                this.scanFile(pair.getFirst(), pair.getSecond());
            }
            pendingScans.clear();
        }
    }

    //Passes each scan result to the callback, if there is one.
    @Override
    public void onScanCompleted(String path, Uri uri) {
        Function3<MediaScanner, String, Uri, Unit> callback = resultCallback;
        if (callback != null) {
            callback.invoke(this, path, uri);
        }
    }

    /**
     * Connects at once; scanFile calls made before the connected callback fire are queued.
     */
    public MediaScanner(Context context, Function3 callback, int i) {
        connection = new MediaScannerConnection(context, this);
        pendingScans = new ArrayList();
        connection.connect();
    }
}
