package playback;

import com.sybelio.image.gif.GifImage;

/**
 * Kind 1 plays a GIF on the thread that runs it (the native player blocks until playback ends):
 * frames already read are played from memory, a large file is decoded frame by frame. Kind 0,
 * posted one frame delay after playback stops, puts the first frame back into the view.
 */
public final class GifPlayTask implements Runnable {
    public final GifImage gifImage;
    public final int kind;

    public GifPlayTask(GifImage gifImage, int kind) {
        this.gifImage = gifImage;
        this.kind = kind;
    }

    @Override
    public void run() {
        GifImage image = this.gifImage;
        if (image.released) {
            return;
        }
        if (this.kind == 0) {
            image.nativeThumbnail(image.nativePointer);
        } else if (image.largeFile) {
            image.nativePlaySequential(image.nativePointer);
        } else {
            image.nativePlay(image.nativePointer);
        }
    }
}
