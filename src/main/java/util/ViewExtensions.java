package util;

import android.view.View;

/** View helpers used by the settings screen. */
public final class ViewExtensions {
    private ViewExtensions() {
    }

    /** Hides the view and takes it out of the layout; a null view is ignored. */
    public static void gone(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
