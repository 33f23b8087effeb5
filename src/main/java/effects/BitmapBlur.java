package effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

/**
 * In-place corner transform for loaded thumbnails: the callers pass a corner radius (dimen
 * radius_small) scaled to bitmap pixels, and every pixel outside the rounded rectangle is cleared.
 */
public final class BitmapBlur {
    private BitmapBlur() {
    }

    /** The paint the corner transform clears with, for callers that draw with it themselves. */
    public static final Paint paint = newClearPaint();

    private static Paint newClearPaint() {
        Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
        clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        return clear;
    }

    /** The corner transform with a whole-pixel radius; half the width makes a round avatar. */
    public static void blur(Bitmap bitmap, int radius) {
        apply(bitmap, (float) radius);
    }

    public static void apply(Bitmap bitmap, float radius) {
        if (bitmap == null || !bitmap.isMutable() || radius <= 0f) {
            return;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // A radius larger than half a side would make the rounded rectangle degenerate.
        float r = Math.min(radius, Math.min(w, h) / 2f);
        Path outside = new Path();
        outside.setFillType(Path.FillType.INVERSE_WINDING);
        outside.addRoundRect(new RectF(0f, 0f, w, h), r, r, Path.Direction.CW);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        new Canvas(bitmap).drawPath(outside, paint);
    }
}
