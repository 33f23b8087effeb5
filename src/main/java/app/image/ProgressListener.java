/*
 * Receives progress as two long values, and failures paired with a file.
 */
package app.image;

import java.io.File;

public interface ProgressListener {
    void onProgress(long l, long l1);

    void onFailure(File file, Throwable throwable);
}
