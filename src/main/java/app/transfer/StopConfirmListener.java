/*
 * Click handler that asks before stopping. It shows a confirmation dialog with the confirm title
 * and the want_to_stop message, passing an ActivityToggleAction for the activity to DialogFactory.
 */
package app.transfer;

import android.app.Activity;
import android.view.View;

import com.zennolin.MainActivity;
import com.zennolin.R;

import ui.util.DialogFactory;
import kotlin.jvm.internal.Intrinsics;

public final class StopConfirmListener implements View.OnClickListener {
	public final MainActivity activity;

	public StopConfirmListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public final void onClick(View it) {
		Intrinsics.checkNotNullExpressionValue(it, "it");

		final Activity activity = this.activity;
		// Both strings are read from the activity's resources, so they follow its current
		// configuration and locale.
		String string = activity.getString(R.string.confirm);
		Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.confirm)");

		final Activity activity2 = this.activity;
		String string2 = activity2.getString(R.string.want_to_stop);
		Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.want_to_stop)");

		DialogFactory.showConfirmationDialogWithDefaults(activity, string, string2, null, new ActivityToggleAction(this.activity), 4);
	}
}
