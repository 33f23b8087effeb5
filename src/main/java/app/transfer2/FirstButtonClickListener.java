/*
 * Click handler for the first toggle button of the videos tab. It switches to the video list,
 * marking the first button pressed and the second normal.
 */
package app.transfer2;

import android.view.View;
import android.widget.Button;

import com.google.android.gms.internal.ads.RangeUtils;
import com.zennolin.R;

import kotlin.jvm.internal.Intrinsics;

public final class FirstButtonClickListener implements View.OnClickListener {
    public final VideosTab host;

    public FirstButtonClickListener(VideosTab videosTab) {
        this.host = videosTab;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intrinsics.checkNotNullExpressionValue(view, "it");
        // Acts only while ready is false, then sets it to true, so repeated taps on the active
        // button do nothing.
        if (!this.host.ready) {
            ((Button) this.host.rootView.findViewById(R.id.first)).setBackground(RangeUtils.getDrawable(this.host.activity, R.drawable.share_receive_btn_pressed));
            ((Button) this.host.rootView.findViewById(R.id.second)).setBackground(RangeUtils.getDrawable(this.host.activity, R.drawable.share_receive_btn));
            this.host.showVideos();
            this.host.ready = true;
        }
    }
}
