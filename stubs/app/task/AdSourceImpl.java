// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

public class AdSourceImpl implements AdSource {
    public final SourceConfig config;

    public AdSourceImpl(SourceConfig config) {
        this.config = config;
    }
}
