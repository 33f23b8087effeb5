// Stand-in for an internal class of Dagger / Firebase components (not on the class path): only the members called here.
package app.support;

/** Provides a new {@link ConfigValue} on each call. */
public class ConfigSource implements Provider<ConfigValue> {
    @Override
    public ConfigValue get() {
        return new ConfigValue();
    }
}
