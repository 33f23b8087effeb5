// Stand-in for the SDK's private file store (not served).
package app.storage;

import android.content.Context;

/** One file in the app's private files directory; writers lock on this object. */
public final class FileStore {
    public final Context context;
    public final String fileName;

    public FileStore(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }
}
