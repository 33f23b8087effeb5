// Stand-in for an internal class of a bundled third-party library (not served): only the members called here.
package app.task;

public interface ValueReader {
    Long getLong(String key, long defaultValue);

    String getString(String key, String defaultValue);

    Double getDouble(String key, double defaultValue);

    Boolean getBoolean(String key, boolean defaultValue);
}
