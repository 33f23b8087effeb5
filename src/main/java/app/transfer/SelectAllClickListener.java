package app.transfer;

import android.view.View;
import android.widget.EditText;

import com.zennolin.FirstTime;

public final class SelectAllClickListener implements View.OnClickListener {
    public final EditText input;
    public final ed.k_2 selectOnce;

    public SelectAllClickListener(EditText editText, ed.k_2 selectOnce) {
        this.input = editText;
        this.selectOnce = selectOnce;
    }

    @Override
    public final void onClick(View view) {
        EditText editText = this.input;
        ed.k_2 once = this.selectOnce;
        // The loaded value is unused.
        int n = FirstTime.DEFAULT_VALUE;
        u3.k_2.g(editText, "$input");
        u3.k_2.g(once, "$once");
        editText.setCursorVisible(true);
        // The text is selected in full only on the first click; later clicks just place the
        // cursor.
        if (once.h) {
            editText.setSelection(0, editText.getText().toString().length());
            once.h = false;
        }
    }
}
