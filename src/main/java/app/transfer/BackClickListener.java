package app.transfer;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class BackClickListener implements View.OnClickListener {

	public final ProfileSettings owner;
	public BackClickListener(ProfileSettings owner) {
		this.owner = owner;
	}

	/**
	 * Any click on the bound view closes the owning settings screen. The clicked view itself is
	 * not used.
	 */
	@Override
	public final void onClick(View it) {
		Intrinsics.checkNotNullExpressionValue(it, "it");
		owner.close();
	}
}
