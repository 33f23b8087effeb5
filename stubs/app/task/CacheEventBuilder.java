// Stand-in for an internal class of the Google Mobile Ads SDK (a protobuf builder) (not served): only the members called here.
package app.task;

public class CacheEventBuilder {
    private CacheSourceBuilder source;

    public void setSource(CacheSourceBuilder source) {
        this.source = source;
    }

    public CacheEventProto build() {
        CacheEventProto event = new CacheEventProto();
        event.source = source;
        return event;
    }
}
