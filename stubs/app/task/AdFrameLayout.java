// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import app.background.ViewTracker;

/** A frame around the ad view, with its tracker. */
public class AdFrameLayout extends FrameLayout {
    public final ViewTracker tracker;

    public AdFrameLayout(Context context, View view, ViewTracker tracker) {
        super(context);
        this.tracker = tracker;
        addView(view);
    }
}
