package worker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.storage.ItemHolder;

/**
 * Deletes the given explorer entries from storage, folders with everything in them. Runs on a
 * background executor after the entries already left the list; an entry that cannot be deleted
 * is skipped.
 */
public final class DeleteFilesTask implements Runnable {
    public final List<ItemHolder> items;

    public DeleteFilesTask(List<? extends ItemHolder> items) {
        this.items = new ArrayList<>(items);
    }

    @Override
    public void run() {
        for (ItemHolder item : items) {
            try {
                deleteTree(new File(item.path));
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /** Deletes a file, or a folder after its contents; returns whether it is gone. */
    public static boolean deleteTree(File file) {
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        return file.delete() || !file.exists();
    }
}
