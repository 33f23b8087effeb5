package app.transfer;

import android.content.SharedPreferences;

public final class BigFilePrefsEditor extends ed.i_2 implements dd.l_2 {
    public final int bigFileSize;

    public BigFilePrefsEditor(int n) {
        super(1);
        this.bigFileSize = n;
    }

    @Override
    public Object j(Object object) {
        SharedPreferences.Editor editor = (SharedPreferences.Editor) object;
        u3.k_2.g(editor, "$this$edit");
        // The size is stored under the "big_file" key by the editor's caller.
        editor.putInt("big_file", this.bigFileSize);
        return xc.l_2.a;
    }
}
