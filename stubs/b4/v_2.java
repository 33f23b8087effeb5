// Stand-in for an internal class of Firebase Crashlytics (not served) (its file store): only the members called here.
package b4;

import java.io.File;

/** The file store. */
public class v_2 {
    private final File dir;

    public v_2(File dir) {
        this.dir = dir;
    }

    /** The directory of the store. */
    public File o() {
        return dir;
    }
}
