/*
 * Click handler for the second toggle button of the videos tab. It switches to the folder view,
 * marking the second button pressed and the first normal.
 */
package app.transfer2;

import android.view.View;
import android.widget.Button;

import com.google.android.gms.internal.ads.RangeUtils;
import com.zennolin.R;

import kotlin.jvm.internal.Intrinsics;

public final class SecondButtonClickListener implements View.OnClickListener {
    public final VideosTab host;


    public SecondButtonClickListener(VideosTab videosTab) {
        this.host = videosTab;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intrinsics.checkNotNullExpressionValue(view, "it");
        // Acts only while ready is true, then clears it, so the two buttons alternate and repeated
        // taps are ignored.
        if (this.host.ready) {
            ((Button) this.host.rootView.findViewById(R.id.second)).setBackground(RangeUtils.getDrawable(this.host.activity, R.drawable.share_receive_btn_pressed));
            ((Button) this.host.rootView.findViewById(R.id.first)).setBackground(RangeUtils.getDrawable(this.host.activity, R.drawable.share_receive_btn));
            this.host.showFolders();
            this.host.ready = false;
        }
    }
}
