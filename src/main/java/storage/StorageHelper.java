package storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Storage roots shown as volumes and locations: the internal (primary shared) storage and a
 * removable SD card. A missing root is given as an empty string, never null.
 */
public final class StorageHelper {
    private StorageHelper() {
    }

    /** Root of the primary shared storage, such as /storage/emulated/0. */
    public static String getInternalPath(Context context) {
        File root = Environment.getExternalStorageDirectory();
        return root == null ? "" : root.getAbsolutePath();
    }

    /**
     * Root of the first removable volume, worked out from the app's own files directory on it
     * (the part before "/Android/"); empty when no SD card is mounted.
     */
    public static String getSdCardPath(Context context) {
        File[] dirs = context.getExternalFilesDirs(null);
        for (int i = 1; i < dirs.length; i++) {
            File dir = dirs[i];
            if (dir == null) {
                continue;
            }
            try {
                if (!Environment.isExternalStorageRemovable(dir)
                        || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir))) {
                    continue;
                }
            } catch (IllegalArgumentException e) {
                continue;
            }
            String path = dir.getAbsolutePath();
            int index = path.indexOf("/Android/");
            return index > 0 ? path.substring(0, index) : path;
        }
        return "";
    }

    /** Same as {@link #getInternalPath}, under the name the file explorer uses. */
    public static String internalRoot(Context context) {
        return getInternalPath(context);
    }

    /** Same as {@link #getSdCardPath}, under the name the file explorer uses. */
    public static String sdCardRoot(Context context) {
        return getSdCardPath(context);
    }
}
