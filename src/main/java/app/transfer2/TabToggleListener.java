/*
 * Click handler for the photos page's tab buttons. Until the page is initialized, it marks the
 * first button as pressed and the second as normal, rebuilds the items and sets the page as
 * initialized.
 */
package app.transfer2;

import android.view.View;
import android.widget.Button;

import com.google.android.gms.internal.ads.RangeUtils;
import com.zennolin.R;

import kotlin.jvm.internal.Intrinsics;

public final class TabToggleListener implements View.OnClickListener {
    public final PhotosPage host;

    public TabToggleListener(PhotosPage photos) {
        this.host = photos;
    }

    @Override
    public final void onClick(View it) {
        Intrinsics.checkNotNullExpressionValue(it, "it");
        PhotosPage photosPage = this.host;
        // After the first click sets initialized, later clicks change nothing.
        if (!photosPage.initialized) {
            ((Button) photosPage.root.findViewById(R.id.first)).setBackground(RangeUtils.getDrawable(this.host.activity, R.drawable.share_receive_btn_pressed));
            ((Button) this.host.root.findViewById(R.id.second)).setBackground(RangeUtils.getDrawable(this.host.activity, R.drawable.share_receive_btn));
            this.host.rebuildItems();
            this.host.initialized = true;
        }
    }
}
