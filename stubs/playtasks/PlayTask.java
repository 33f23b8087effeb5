// Stand-in for an internal class of the Play Core library (not served under this name): only the members called here.
package playtasks;

import com.google.android.gms.tasks.Task;

/** A Play task; getError is its failure. */
public abstract class PlayTask<T> extends Task<T> {
    public Exception getError() {
        return getException();
    }
}
