/*
 * Sets a touched flag on the tracker's state for any touch on the view.
 */
package app.task;

import android.view.MotionEvent;
import android.view.View;

public final class TouchFlagListener implements View.OnTouchListener {
    public final TouchTracker host;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        this.host.state.wasTouched = true;
        // Returning false leaves the event unconsumed, so the view still handles it.
        return false;
    }

    public TouchFlagListener(TouchTracker host) {
        this.host = host;
    }
}
