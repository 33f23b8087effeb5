/*
 * Toggles GIF playback on a click. A playing image is reset and shown, while a stopped image is
 * first checked for release and then started by a GifPlayTask on a new thread.
 */
package app.image;

import android.view.View;

import com.sybelio.image.gif.GifImage;

import playback.GifPlayTask;
import kotlin.jvm.internal.Intrinsics;

public final class GifClickListener implements View.OnClickListener {
    public final GifImage gifImage;

    public GifClickListener(GifImage gifImage) {
        this.gifImage = gifImage;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullExpressionValue(view, "it");
        GifImage gifImage = this.gifImage;
        // A null image makes the click throw a NullPointerException.
        Intrinsics.checkNotNull(gifImage);
        if (gifImage.nativeIsPlaying(gifImage.nativePointer)) {
            this.gifImage.resetAndShow();
        } else {
            GifImage gifImage2 = this.gifImage;
            gifImage2.checkNotReleased();
            if (!gifImage2.nativeIsPlaying(gifImage2.nativePointer)) {
                new Thread(new GifPlayTask(gifImage2, 1)).start();
            }
        }
    }
}
