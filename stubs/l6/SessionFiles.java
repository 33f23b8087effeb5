// Stand-in for the files the session store keeps per session.
package l6;

import java.io.File;

public class SessionFiles {
    public final File root;

    public SessionFiles(File root) {
        this.root = root;
    }

    public File getDataFile(String name, int number, long version) {
        return new File(root, name + "/" + version + "/" + number + ".data");
    }

    public File getExtraFile(String name, int number, long version) {
        return new File(root, name + "/" + version + "/" + number + ".extra");
    }

    /** Deletes a file or a folder with its contents. */
    public static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
