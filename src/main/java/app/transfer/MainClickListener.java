/*
 * One click listener class shared by several MainActivity controls, with kind choosing the action
 * at click time.
 */
package app.transfer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.zennolin.MainActivity;
import com.zennolin.R;

public final class MainClickListener implements View.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public MainClickListener(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            // Kind 0 asks the activity's AppUpdateManager to complete an update that has already
            // been downloaded.
            case 0: {
                com.google.android.play.core.appupdate.AppUpdateManager appUpdateManager = this.activity.appUpdateManager;
                appUpdateManager.completeUpdate();
                return;
            }
            // Kind 1 smooth-scrolls the pager back to page 0, then calls onShown on homePage; a
            // null homePage just skips that call.
            case 1: {
                ((ViewPager) this.activity.findViewById(R.id.pager)).setCurrentItem(0, true);
                app.transfer2.HistoryPage homePage = this.activity.homePage;
                if (homePage != null) {
                    homePage.onShown();
                }
                return;
            }
            // Kind 2 and any unknown kind both hand an ActivityTask for the activity to the
            // background executor, off the click thread.
            case 2: {
                this.activity.getBackgroundExecutor().execute(new ActivityTask(this.activity));
                return;
            }
            default: {
                this.activity.getBackgroundExecutor().execute(new ActivityTask(this.activity));
                return;
            }
        }
    }
}
