/*
 * Wraps a native GIF handle tied to one file and one ImageView. The constructor creates the
 * handle, then, depending on file size, either decodes every frame up front or only sets a loop
 * value. It then requests a thumbnail and makes sure an empty thumbnail file exists in the
 * external cache. resetAndShow restarts playback by posting a GifPlayTask through the host
 * handler, and release frees the handle so that any later resetAndShow call throws.
 */
package com.sybelio.image.gif;

import android.view.View;
import android.widget.ImageView;

import util.ListExtensions;
import app.support.DateUtils;
import util.ImageLoads;

import java.io.File;
import java.io.FileOutputStream;

import kotlin.text.StringsKt;

import app.image.ImageConfig;

import playback.GifPlayTask;

public final class GifImage {

    public final ImageConfig host;
    public final File file;
    public final ImageView imageView;

    /**
     * True when the file is larger than 3 * 1024 * 1024 = 3145728 bytes; the constructor sets it
     * and then uses it to choose between the two decode paths.
     */
    public boolean largeFile = false;
    /**
     * Set by release, including when finalize calls it; once true, checkNotReleased throws.
     */
    public boolean released = false;

    public GifImage(ImageConfig m, File f, ImageView iv) {
        this.host = m;
        this.file = f;
        this.imageView = iv;

        // creates the native gif handle
        nativePointer = native_();

        long fileSize = f.length();
        // A file of exactly 3145728 bytes still counts as small, and a missing file gives length
        // 0, so it also takes the full-frame path.
        if (fileSize > 3 * 1024 * 1024) {
            largeFile = true;
        }

        if (!largeFile) {
            // small size gif, read all frame
            nativeReadAllFrame(nativePointer);
        }

        if (largeFile) {
            // large size gif
            nativeSetLoop(nativePointer, 10);
        }

        nativeThumbnail(nativePointer);
        try {
            // create an empty thumbnail file if it is missing
            File thumb = getThumbnailFile();
            if (thumb != null && !thumb.exists()) {
                thumb.createNewFile();
                new FileOutputStream(thumb).close();
            }
        } catch (Throwable t) {
            t.printStackTrace();
            ListExtensions.reportError(this, t);
        }
    }

    /**
     * Returns null when there is no external cache dir; otherwise, for example, anim.gif maps to
     * anim.gifthumb in that dir.
     */
    public final File getThumbnailFile() {
        File cacheDir = host.context.getExternalCacheDir();
        return cacheDir == null ? null : new File(cacheDir, file.getName() + "thumb");
    }

    /**
     * Handle returned by LibGifImage.create and passed to every native call; release resets it to
     * 0.
     */
    public long nativePointer;

    public final void resetAndShow() {
        checkNotReleased();

        ImageLoads.clear(imageView);
        nativeStop(nativePointer);

        // Uses the handle's delay value as the delay before the first GifPlayTask runs, starting
        // from index 0.
        host.handler.postDelayed(new GifPlayTask(this, 0), nativeDelay(nativePointer));

        View view = imageView;
        view.setVisibility(View.VISIBLE);
    }

    public final void checkNotReleased() {
        if (released) {
            throw new IllegalStateException("using Released GifImage " + DateUtils.getSimpleClassName(this)
                    + '@' + System.identityHashCode(this));
        }
    }

    public final long native_() { return LibGifImage.create(this); }

    public final void nativeReadAllFrame(long gifp) { LibGifImage.readAllFrame(gifp); }

    public final int nativeDelay(long gifp) { return LibGifImage.delay(gifp); }

    public final boolean nativeIsPlaying(long gifp) { return LibGifImage.isPlaying(gifp); }

    public final void nativePlay(long gifp) { LibGifImage.play(gifp); }
    public final void nativePlaySequential(long pointer) { LibGifImage.playSequential(pointer); }

    public final void nativeSetLoop(long gifp, int loop) { LibGifImage.setLoop(gifp, loop); }

    public final void nativeStop(long gifp) { LibGifImage.stop(gifp); }

    public final void nativeRelease(long gifp) { LibGifImage.release(gifp); }

    public final void nativeThumbnail(long gifp) { LibGifImage.thumbnail(gifp); }

    /**
     * The flag is set before the handle is freed, and the pointer is zeroed afterwards.
     */
    public final void release() {
        released = true;
        nativeRelease(nativePointer);
        nativePointer = 0;
    }

    @Override
    public final void finalize() {
        // Frees the native handle at collection time even if release was never called; if it was,
        // nativeRelease runs again with pointer 0.
        release();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(file.getPath());
        StringsKt.appendln(builder);
        builder.append("width & height " + null + ' ' + null);
        StringsKt.appendln(builder);
        builder.append("size " + file.length());
        StringsKt.appendln(builder);
        // Calls into native code, so the output reflects the handle's current delay.
        builder.append("FrameDelay: " + nativeDelay(nativePointer));
        StringsKt.appendln(builder);
        builder.append(nativePointer);
        StringsKt.appendln(builder);
        String str = builder.toString();
        return str;
    }
}
