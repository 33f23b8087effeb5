// Stand-in for an internal class of the Google Mobile Ads SDK (a protobuf message) (not served): only the members called here.
package app.task;

public class CacheSourceProto {
    public static CacheSourceBuilder newBuilder() {
        return new CacheSourceBuilder();
    }
}
