/*
 * Click handler that shows the activity's hotspot cover; the clicked view is only checked for null
 * and is otherwise unused.
 */
package app.transfer;

import android.view.View;

import com.zennolin.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ShareButtonClickListener implements View.OnClickListener {
	public final MainActivity activity;

	public ShareButtonClickListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public final void onClick(View view) {
		Intrinsics.checkNotNullExpressionValue((Object) view, "it");
		this.activity.getHotspotCover().show();
	}
}
