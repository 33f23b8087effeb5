// Stand-in for an internal class of Lottie (obfuscated copy bundled with the app, not served under this name): only the members called here.
package utils;

import android.graphics.Path;
import android.graphics.PathMeasure;

public final class PathUtils {
    public static final ThreadLocal<PathMeasure> pathMeasure = new ThreadLocal<PathMeasure>() {
        @Override
        protected PathMeasure initialValue() {
            return new PathMeasure();
        }
    };

    private PathUtils() {
    }

    /**
     * Keeps the part of the path between start and end (fractions of its length), shifted by offset
     * (a fraction of a turn). A segment that wraps past the path's end is clipped at the end.
     */
    public static void applyTrim(Path path, float start, float end, float offset) {
        PathMeasure measure = pathMeasure.get();
        measure.setPath(path, false);
        float length = measure.getLength();
        if (length < 1f || Math.abs(end - start - 1f) < 0.01f) {
            return;
        }
        float from = Math.min(start, end) * length + offset * length;
        float to = Math.max(start, end) * length + offset * length;
        if (from >= length && to >= length) {
            from -= length;
            to -= length;
        }
        Path trimmed = new Path();
        measure.getSegment(from, Math.min(to, length), trimmed, true);
        path.set(trimmed);
    }
}
