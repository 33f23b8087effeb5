/*
 * Holds per-Context image settings: a bitmap config that starts as ARGB_8888 and screen bounds
 * read once in the constructor. From these it computes the byte size of a bitmap that covers the
 * whole screen. ContextFactory builds instances, and DEFAULT_FACTORY passes that factory to
 * FactoryBase.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;

import com.google.android.gms.internal.ads.RangeUtils;

import imageutil.BitmapUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import util.FactoryBase;

public final class AppContext {
    public static final Factory DEFAULT_FACTORY = new Factory(null);
    public final Context context;
    /**
     * Not final, so getMaxSize uses whatever config is set at the moment it is called.
     */
    public Bitmap.Config config;
    public final Rect bounds;

    public AppContext(Context context, DefaultConstructorMarker marker) {
        this.context = context;
        this.config = Bitmap.Config.ARGB_8888;
        this.bounds = RangeUtils.screenBounds(context);
        Math.max(this.getMaxSize() * 2, 12582912);
    }

    // Byte size of a bitmap covering the whole screen bounds
    public final int getMaxSize() {
        int width = this.bounds.width();
        int pixels = this.bounds.height() * width;
        Bitmap.Config config = this.config;
        Paint paint = BitmapUtils.PAINT;
        Intrinsics.checkNotNullParameter(config, "<this>");
        // Bytes per pixel stay 2 for RGB_565, drop to 1 for ALPHA_8 and are 4 for every other
        // config. For example, a 1080 by 2400 screen in ARGB_8888 has 2,592,000 pixels times 4,
        // which is 10,368,000 bytes.
        int bytesPerPixel = 2;
        switch (config) {
            case RGB_565:
                break;
            case ALPHA_8:
                bytesPerPixel = 1;
                break;
            default:
                bytesPerPixel = 4;
                break;
        }
        return pixels * bytesPerPixel;
    }

    public static final class Factory extends FactoryBase {
        public Factory(DefaultConstructorMarker marker) {
            super(ContextFactory.INSTANCE);
        }
    }
}
