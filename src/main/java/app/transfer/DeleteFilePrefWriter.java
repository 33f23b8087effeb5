package app.transfer;

import android.content.SharedPreferences;

/**
 * Writes the "deleteFile" preference into the editor it receives.
 */
public final class DeleteFilePrefWriter extends ed.i_2 implements dd.l_2 {
    public final  boolean enabled;
    @Override public Object j(Object receiver) {
        SharedPreferences.Editor editor = (SharedPreferences.Editor)receiver;
        editor.putBoolean("deleteFile", enabled);
        return xc.l_2.a;
    }
    public DeleteFilePrefWriter(boolean enabled) {
        super(1);
        this.enabled = enabled;
    }
}
