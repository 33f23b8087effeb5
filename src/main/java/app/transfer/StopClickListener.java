/*
 * Click handler for the stop buttons of both hotspot layouts; a click opens the stop confirmation
 * instead of stopping right away.
 */
package app.transfer;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class StopClickListener implements View.OnClickListener {
    public final HotspotCover owner;
    @Override
    public final void onClick(View it) {
        Intrinsics.checkNotNullExpressionValue(it, "it");
        HotspotCover.showStopConfirm(this.owner);
    }
    public StopClickListener(HotspotCover owner) {
        super();
        this.owner = owner;
    }
}
