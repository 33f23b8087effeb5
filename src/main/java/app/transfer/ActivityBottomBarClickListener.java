/*
 * Toggles the main activity's selection mode from a bottom-bar click. When the mode is active, the
 * click leaves it. Otherwise the click empties the bottom bar and activates the mode. In both
 * cases the bar is then rebuilt to match the new mode.
 */
package app.transfer;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.zennolin.MainActivity;
import com.zennolin.R;

public final class ActivityBottomBarClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ActivityBottomBarClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        if (this.activity.getSelectionMode().active) {
            this.activity.exitSelectionMode();
        } else {
            MainActivity activity = this.activity;
            ((LinearLayoutCompat) activity.findViewById(R.id.bottom_bar)).removeAllViews();
            activity.getSelectionMode().activate();
        }
        this.activity.refreshBottomBar();
    }
}
