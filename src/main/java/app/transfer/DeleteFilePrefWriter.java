/*
 * One-argument editor action that stages the "deleteFile" boolean on the SharedPreferences.Editor
 * passed in as the receiver. Committing or applying the edit is left to whoever supplies the
 * editor.
 */
package app.transfer;

import android.content.SharedPreferences;

public final class DeleteFilePrefWriter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final  boolean enabled;
    @Override public Object invoke(Object receiver) {
        SharedPreferences.Editor editor = (SharedPreferences.Editor)receiver;
        editor.putBoolean("deleteFile", enabled);
        return kotlin.Unit.INSTANCE;
    }
    public DeleteFilePrefWriter(boolean enabled) {
        super(1);
        this.enabled = enabled;
    }
}
