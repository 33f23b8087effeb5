// Stand-in for an internal class of the Google Mobile Ads SDK (a protobuf message) (not served): only the members called here.
package app.task;

public class PoolStatsProto {
    public boolean flagged;
    public int count;

    public static PoolStatsBuilder newBuilder() {
        return new PoolStatsBuilder();
    }

    public static void setFlagged(PoolStatsProto message, boolean flagged) {
        message.flagged = flagged;
    }

    public static void setCount(PoolStatsProto message, int count) {
        message.count = count;
    }
}
