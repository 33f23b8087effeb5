package app.transfer;

import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final androidx.appcompat.app.b_2 dialog;

    public DialogDismissListener(androidx.appcompat.app.b_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        u3.k_2.f(it, "it");
        // Any click on the view dismisses the dialog.
        this.dialog.dismiss();
    }
}
