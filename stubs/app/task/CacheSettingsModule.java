// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

public class CacheSettingsModule {
    public final Object cacheSettings;

    public CacheSettingsModule(Object cacheSettings) {
        this.cacheSettings = cacheSettings;
    }
}
