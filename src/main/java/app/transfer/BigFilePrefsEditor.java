package app.transfer;

import android.content.SharedPreferences;

public final class BigFilePrefsEditor extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final int bigFileSize;

    public BigFilePrefsEditor(int n) {
        super(1);
        this.bigFileSize = n;
    }

    @Override
    public Object invoke(Object object) {
        SharedPreferences.Editor editor = (SharedPreferences.Editor) object;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(editor, "$this$edit");
        // The size is stored under the "big_file" key by the editor's caller.
        editor.putInt("big_file", this.bigFileSize);
        return kotlin.Unit.INSTANCE;
    }
}
