// Stand-in for an internal class of a bundled third-party library (not served): only the members called here.
package app.task;

import java.util.List;

public class ReadOnlyStringList {
    public final List<String> delegate;

    public ReadOnlyStringList(List<String> delegate) {
        this.delegate = delegate;
    }
}
