/*
 * Singleton Comparator that orders Files by lastModified, oldest first. Example: times 100 and 200
 * give -1, 200 and 100 give 1, and equal times give 0.
 */
package app.transfer;

import java.io.File;
import java.util.Comparator;

public final class ModifiedTimeComparator implements Comparator {
    public static final ModifiedTimeComparator INSTANCE = new ModifiedTimeComparator();

    @Override
    public final int compare(Object first, Object second) {
        long lastModified = ((File) first).lastModified();
        long lastModified2 = ((File) second).lastModified();
        int result = 1;
        if (lastModified != lastModified2) {
            if (lastModified <= lastModified2) {
                result = -1;
            }
            return result;
        }
        return 0;
    }
}
