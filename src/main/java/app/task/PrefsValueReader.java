/*
 * Reads typed values from a preference store, passing the caller's default through and boxing the
 * results.
 */
package app.task;

public final class PrefsValueReader implements ValueReader {
    public final PreferenceStore storage;

    @Override
    public final Long getLong(String key, long defaultValue) {
        try {
            // A value stored as an int makes getLong throw ClassCastException. The int is then
            // read and widened, so a stored 5 returns 5L.
            return storage.preferences.getLong(key, defaultValue);
        } catch (ClassCastException e) {
            // The value may have been stored as an int.
            return (long) storage.preferences.getInt(key, (int) defaultValue);
        }
    }

    @Override
    public final String getString(String key, String defaultValue) {
        return storage.preferences.getString(key, defaultValue);
    }

    @Override
    public final Double getDouble(String key, double defaultValue) {
        // Values are stored as float, so the default is narrowed and the result widened: 0.1 comes
        // back as 0.10000000149011612.
        return (double) storage.preferences.getFloat(key, (float) defaultValue);
    }

    @Override
    public final Boolean getBoolean(String key, boolean defaultValue) {
        return storage.preferences.getBoolean(key, defaultValue);
    }

    public PrefsValueReader(PreferenceStore store) {
        this.storage = store;
    }
}
