package app.transfer;

import android.content.SharedPreferences;

/**
 * Writes the "connect_to_wifi" preference into the editor it receives.
 */
public final class WifiPrefWriter extends ed.i_2 implements dd.l_2 {
    public final boolean enabled;
    @Override public Object j(Object receiver) {
        SharedPreferences.Editor editor = (SharedPreferences.Editor)receiver;
        editor.putBoolean("connect_to_wifi", enabled);
        return xc.l_2.a;
    }

    public WifiPrefWriter(boolean enabled) {
        super(1);
        this.enabled = enabled;
    }
}
