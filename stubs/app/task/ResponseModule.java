// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

public class ResponseModule {
    public final ServerResponse response;
    public final AdConfiguration configuration;
    public final Object extra;

    public ResponseModule(ServerResponse response, AdConfiguration configuration, Object extra) {
        this.response = response;
        this.configuration = configuration;
        this.extra = extra;
    }
}
