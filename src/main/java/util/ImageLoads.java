package util;

import android.view.View;
import android.widget.ImageView;

/** Image helpers for views that the image loader fills. */
public final class ImageLoads {
    private ImageLoads() {
    }

    /**
     * Empties what the view shows, so a stopped GIF frame does not stay on screen; views that are
     * not image views and null are left alone.
     */
    public static void clear(View view) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        }
    }
}
