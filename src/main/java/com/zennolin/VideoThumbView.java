/*
 * Image view for video thumbnails that draws a centered play icon over the normally drawn image.
 */
package com.zennolin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.gms.internal.ads.RangeUtils;

public final class VideoThumbView extends AppCompatImageView {
    public final Drawable playIcon;

    public VideoThumbView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // The icon is loaded once here and reused on every draw; onDraw skips it when it is null.
        this.playIcon = RangeUtils.getDrawable(context, R.drawable.ic_video_play);
    }

    // Draws the play icon centered, sized to 40% of the view height.
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A null canvas ends drawing here, without the icon.
        if (canvas == null) {
            return;
        }
        Drawable drawable = this.playIcon;
        if (drawable != null) {
            // For a 300 x 200 view, size is 80, left is 150 - 40 = 110 and top is 100 - 40 = 60,
            // giving bounds (110, 60, 190, 140).
            int size = (int) (getHeight() * 0.4f);
            int centerX = (getWidth() / 2) - (size / 2);
            int centerY = (getHeight() / 2) - (size / 2);
            drawable.setBounds(centerX, centerY, centerX + size, centerY + size);
            drawable.draw(canvas);
        }
    }
}
