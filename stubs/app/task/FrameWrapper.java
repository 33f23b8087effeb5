// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public final class FrameWrapper {
    private FrameWrapper() {
    }

    /** Puts the view in a new frame. */
    public static FrameLayout wrap(Context context, View view, AdConfiguration configuration) {
        FrameLayout frame = new FrameLayout(context);
        frame.addView(view);
        return frame;
    }
}
