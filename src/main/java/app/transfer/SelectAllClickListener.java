package app.transfer;

import android.view.View;
import android.widget.EditText;

import com.zennolin.FirstTime;

public final class SelectAllClickListener implements View.OnClickListener {
    public final EditText input;
    public final kotlin.jvm.internal.Ref.BooleanRef selectOnce;

    public SelectAllClickListener(EditText editText, kotlin.jvm.internal.Ref.BooleanRef selectOnce) {
        this.input = editText;
        this.selectOnce = selectOnce;
    }

    @Override
    public final void onClick(View view) {
        EditText editText = this.input;
        kotlin.jvm.internal.Ref.BooleanRef once = this.selectOnce;
        // The loaded value is unused.
        int n = FirstTime.DEFAULT_VALUE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(editText, "$input");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(once, "$once");
        editText.setCursorVisible(true);
        // The text is selected in full only on the first click; later clicks just place the
        // cursor.
        if (once.element) {
            editText.setSelection(0, editText.getText().toString().length());
            once.element = false;
        }
    }
}
