/*
 * Editor action that stages the "connect_to_wifi" boolean on the SharedPreferences.Editor it
 * receives; applying the change is left to the caller.
 */
package app.transfer;

import android.content.SharedPreferences;

public final class WifiPrefWriter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final boolean enabled;
    @Override public Object invoke(Object receiver) {
        SharedPreferences.Editor editor = (SharedPreferences.Editor)receiver;
        editor.putBoolean("connect_to_wifi", enabled);
        return kotlin.Unit.INSTANCE;
    }

    public WifiPrefWriter(boolean enabled) {
        super(1);
        this.enabled = enabled;
    }
}
