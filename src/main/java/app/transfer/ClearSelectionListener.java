/*
 * Click handler that clears the selection tracker held by the MainActivity.
 */
package app.transfer;

import android.view.View;

import com.zennolin.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ClearSelectionListener implements View.OnClickListener {
    public final MainActivity activity;

    public ClearSelectionListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        // The view is only null-checked and is not otherwise used.
        Intrinsics.checkNotNullExpressionValue(view, "it");
        MainActivity mainActivity = this.activity;
        MainActivity.Companion companion = MainActivity.Companion;
        mainActivity.getSelectionTracker().clear();
    }
}
