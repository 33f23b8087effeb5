package app.ui;

import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.functions.Function0;

/**
 * Base of the full-screen overlays (search, contacts viewer, connect panel) that are shown inside a
 * container of the activity: show() puts the view made by createView() into the container,
 * cancel() takes it out again and the back key closes an open overlay.
 */
public abstract class BaseController {
    public final ViewGroup parent;

    /**
     * The overlay's view; made by createView() on the first show() and reused by later ones.
     */
    public View mainView;

    /**
     * Run each time the overlay has been closed.
     */
    public Function0<?> onClose;

    public BaseController(ViewGroup parent) {
        this.parent = parent;
    }

    public abstract View createView();

    /**
     * Called each time show() has put the view into the container.
     */
    public abstract void onShow(View view);

    private boolean isShowing() {
        return mainView != null && mainView.getParent() != null;
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        if (mainView == null) {
            mainView = createView();
        }
        parent.addView(mainView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        onShow(mainView);
    }

    public void cancel() {
        if (!isShowing()) {
            return;
        }
        ((ViewGroup) mainView.getParent()).removeView(mainView);
        Function0<?> listener = onClose;
        if (listener != null) {
            listener.invoke();
        }
    }

    /**
     * Closes the overlay when it is open; returns whether the back press was used.
     */
    public boolean onBackPressed() {
        if (!isShowing()) {
            return false;
        }
        cancel();
        return true;
    }
}
