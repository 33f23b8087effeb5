// Stand-in for an internal class of the Google Mobile Ads SDK (a protobuf builder) (not served): only the members called here.
package app.task;

public class PoolStatsBuilder {
    public PoolStatsProto message = new PoolStatsProto();
    public boolean needsCopy;

    /** Gives the builder its own copy of the message. */
    public void copyOnWrite() {
        PoolStatsProto copy = new PoolStatsProto();
        copy.flagged = message.flagged;
        copy.count = message.count;
        message = copy;
    }
}
