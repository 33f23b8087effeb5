/*
 * Shows the main activity's hotspot cover on any click, ignoring the clicked view.
 */
package app.transfer;

import android.view.View;

import com.zennolin.MainActivity;

public final class ReloadClickListener2 implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        activity.getHotspotCover().show();
    }

    public ReloadClickListener2(MainActivity activity) {
        this.activity = activity;
    }
}
