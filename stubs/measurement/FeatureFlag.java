// Stand-in for an internal class of Google Analytics for Firebase (measurement; not served): only the members called here.
package measurement;

/** A named measurement feature flag with its default. */
public final class FeatureFlag<T> {
    public final String name;
    public final T defaultValue;

    public FeatureFlag(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }
}
