/*
 * Writes the loadSystemApp preference flag into a SharedPreferences editor.
 */
package app.transfer;

import android.content.SharedPreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LoadSystemAppSetter extends Lambda<Unit> implements Function1<SharedPreferences.Editor, Unit> {
    public final boolean loadSystemApp;

    public LoadSystemAppSetter(boolean loadSystemApp2) {
        super(1);
        this.loadSystemApp = loadSystemApp2;
    }

    @Override
    public Unit invoke(SharedPreferences.Editor receiver) {
        SharedPreferences.Editor it = receiver;
        // Only stages the value under the key loadSystemApp; committing or applying the editor is
        // left to whoever owns it.
        it.putBoolean("loadSystemApp", this.loadSystemApp);
        return Unit.INSTANCE;
    }
}
