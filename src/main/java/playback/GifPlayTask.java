package playback;

import com.sybelio.image.gif.GifImage;

/**
 * Plays a GIF on the thread that runs it (the native player blocks until playback ends). Kind 1
 * plays: frames already read are played from memory, a large file is decoded frame by frame.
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
        if (image.largeFile) {
            image.nativePlaySequential(image.nativePointer);
        } else {
            image.nativePlay(image.nativePointer);
        }
    }
}
