/*
 * Two-argument callback that moves the receive_progress frame to a given vertical offset, but only
 * when that offset keeps the frame inside the pager.
 */
package com.zennolin;

import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import ui.util.DpUtils;

public final class ReceiveProgressSlider extends Lambda implements Function2 {
    public final MainActivity activity;

    public ReceiveProgressSlider(MainActivity mainActivity) {
        super(2);
        this.activity = mainActivity;
    }

    // Moves the receive progress view vertically, kept within the pager area.
    @Override
    public Object invoke(Object $receiver, Object dY) {
        float endY = ((Number) dY).floatValue();
        // The upper bound is pager height minus 32 dp minus the frame's own height. For example, a
        // 1000 px pager with 32 dp = 84 px at density 2.625 and a 200 px frame gives maxY 716.
        int maxY = (((ViewPager) this.activity.findViewById(com.zennolin.R.id.pager)).getHeight() - DpUtils.dpToPx(32)) - ((FrameLayout) this.activity.findViewById(com.zennolin.R.id.receive_progress)).getHeight();
        MainActivity mainActivity = this.activity;
        // Offsets outside 0..maxY, such as -5 or 800, leave the frame where it is; they are not
        // clamped to the range.
        if (endY >= 0.0f && endY <= maxY) {
            ((FrameLayout) mainActivity.findViewById(com.zennolin.R.id.receive_progress)).setTranslationY(endY);
        }
        // Always returns false, and the receiver argument is never read.
        return false;
    }
}
