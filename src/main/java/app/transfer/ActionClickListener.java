/*
 * Click handler that asks the MainActivity for its current ItemSelection and dismisses it.
 */
package app.transfer;

import android.view.View;

import com.zennolin.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ActionClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullExpressionValue(view, "it");
        ItemSelection selection = this.activity.getCurrentSelection();
        // With no current selection the click does nothing.
        if (selection != null) {
            selection.dismiss();
        }
    }
}
