/*
 * Callback interface for paused and enabled state, plus static helpers that fill in default
 * arguments from a bitmask before forwarding the call.
 */
package app.transfer;

import com.zennolin.MainActivity;

public interface ToggleCallbacks {
    void applyPaused(boolean connect);

    void setEnabled(boolean enabled);

    // Default-argument helpers: a set bit in flags replaces that argument with its default.
    public static final class ToggleDefaults {
        /**
         * Bit 1 replaces ssid with "0" and bit 2 sets connectToWifi to false, so flags 3 uses both
         * defaults. target must be a MainActivity, or the cast throws.
         */
        public static void updateWith(ToggleCallbacks target, String ssid, boolean connectToWifi, int flags, Object defaultsTag) {
            if ((flags & 1) != 0) {
                ssid = "0";
            }
            if ((flags & 2) != 0) {
                connectToWifi = false;
            }
            ((MainActivity) target).updateWith(ssid, connectToWifi);
        }

        public static void setEnabledDefault(ToggleCallbacks target, boolean enabled, int flags, Object defaultsTag) {
            if ((flags & 1) != 0) {
                enabled = false;
            }
            // Unlike the other two helpers, this one calls through the interface, so any
            // implementation works.
            target.setEnabled(enabled);
        }

        public static void applyPausedDefault(ToggleCallbacks target, boolean connect, int flags, Object defaultsTag) {
            if ((flags & 1) != 0) {
                connect = false;
            }
            ((MainActivity) target).applyPaused(connect);
        }
    }
}
