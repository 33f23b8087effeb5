// Stand-in for an internal class of the datatransport library (not served): only the members called here.
package sync;

public final class Guard {
    private Guard() {
    }

    /** Work run while holding the guard. */
    public interface CriticalSection {
        Object releaseEntries();
    }
}
