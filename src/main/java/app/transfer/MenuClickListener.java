/*
 * Click listener that opens the main activity's menu and ignores which view was clicked.
 */
package app.transfer;

import android.view.View;

import com.zennolin.MainActivity;

public final class MenuClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MenuClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        this.activity.openMenu();
    }
}
