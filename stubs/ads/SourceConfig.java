// Stand-in for an internal class of a bundled third-party library (not served): only the members called here.
package ads;

public class SourceConfig {
    public final Object source;
    public final Object settings;

    public SourceConfig(Object source, Object settings) {
        this.source = source;
        this.settings = settings;
    }
}
