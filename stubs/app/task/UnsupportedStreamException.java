// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import android.net.Uri;

import java.io.IOException;

public class UnsupportedStreamException extends IOException {
    public final Uri uri;

    public UnsupportedStreamException(String message, Uri uri) {
        super(message);
        this.uri = uri;
    }
}
