package app.transfer;

import android.content.SharedPreferences;

/**
 * Writes the "connect_to_wifi" setting (read by WifiConnector, default true): whether the confirm
 * dialog is shown before joining a Wi-Fi network. The "don't show again" box writes its negation.
 */
public final class DisabledFlagPref extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final boolean value;

    public DisabledFlagPref(boolean value) {
        super(1);
        this.value = value;
    }

    @Override
    public Object invoke(Object object) {
        SharedPreferences.Editor editor = (SharedPreferences.Editor) object;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(editor, "$this$edit");
        editor.putBoolean("connect_to_wifi", this.value);
        return kotlin.Unit.INSTANCE;
    }
}
