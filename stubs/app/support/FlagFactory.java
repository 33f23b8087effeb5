// Stand-in for an internal class of Google Play services / Firebase (not served): only the members called here.
package app.support;

public final class FlagFactory {
    public final FlagNamespace namespace;

    public FlagFactory(FlagNamespace namespace) {
        this.namespace = namespace;
    }

    public Flag<Boolean> getBoolean(String name, boolean defaultValue) {
        return new Flag<>(name, defaultValue);
    }

    public Flag<Long> getLong(String name, long defaultValue) {
        return new Flag<>(name, defaultValue);
    }
}
