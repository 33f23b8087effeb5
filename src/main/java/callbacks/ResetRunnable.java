package callbacks;

import com.sybelio.image.gif.GifImage;

/**
 * Posted by GifImage.resetAndShow one frame delay after playback is stopped: puts the GIF's
 * thumbnail (its first frame) back into the view. Kind 0 is the only kind posted; a released
 * image is left alone.
 */
public final class ResetRunnable implements Runnable {
    public final GifImage gifImage;
    public final int kind;

    public ResetRunnable(GifImage gifImage, int kind) {
        this.gifImage = gifImage;
        this.kind = kind;
    }

    @Override
    public void run() {
        GifImage image = this.gifImage;
        if (image.released) {
            return;
        }
        image.nativeThumbnail(image.nativePointer);
    }
}
