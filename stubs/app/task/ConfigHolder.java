// Stand-in for an internal class of a bundled third-party library (not served): only the members called here.
package app.task;

import ads.SourceConfig;

public class ConfigHolder {
    public final SourceConfig config;

    public ConfigHolder(SourceConfig config) {
        this.config = config;
    }
}
