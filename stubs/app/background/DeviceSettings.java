// Stand-in for the ads SDK's device settings store (not served).
package app.background;

/** Device facts the ads SDK remembers between runs. */
public interface DeviceSettings {
}
