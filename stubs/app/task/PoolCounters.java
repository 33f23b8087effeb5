// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

public class PoolCounters {
    public boolean flagged;
    public int count;

    public PoolCounters copy() {
        PoolCounters copy = new PoolCounters();
        copy.flagged = flagged;
        copy.count = count;
        return copy;
    }
}
