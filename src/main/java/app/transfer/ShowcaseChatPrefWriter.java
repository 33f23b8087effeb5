/*
 * Editor block that puts the captured flag under the showcase_chat key; it only writes into the
 * editor it receives and neither applies nor commits it.
 */
package app.transfer;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ShowcaseChatPrefWriter extends Lambda implements Function1 {
    public final boolean enabled;

    @Override
    public Object invoke(Object o) {
        ((SharedPreferences.Editor)o).putBoolean("showcase_chat", this.enabled);
        return Unit.INSTANCE;
    }

    public ShowcaseChatPrefWriter(boolean enabled) {
        super(1);
        this.enabled = enabled;
    }
}
