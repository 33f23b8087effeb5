package ui.util;

/** The linear step of a colour blend, as DialogFactory.blendColors calls it. */
public final class ProgressListener {
    private ProgressListener() {
    }

    /** (end - start) * fraction + base; with base == start this moves start toward end by fraction. */
    public static float interpolate(float end, float start, float fraction, float base) {
        return (end - start) * fraction + base;
    }
}
