/*
 * Click listener that asks its HotspotCover to show the stop confirmation through the static
 * showStopConfirm helper; the clicked view is ignored.
 */
package app.transfer;

import android.view.View;

public final class StopConfirmClick implements View.OnClickListener {
        public final HotspotCover owner;
        public StopConfirmClick( HotspotCover owner) {
            this.owner = owner;
        }

        @Override
        public final void onClick(View it) {
            HotspotCover.showStopConfirm(owner);
        }
    }
