// Stand-in for the native libgifimage library behind Gif and GifImage: it shows only the first frame, decoded by Android's BitmapFactory.
package com.sybelio.image.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Each GifImage handle is a key into a table of decoded first frames. Play and thumbnail both put
 * the first frame into the image view on the main thread; there is no animation.
 */
public final class LibGifImage {
    /** The GIF default frame delay (10 hundredths of a second), used for every handle. */
    public static final int DEFAULT_DELAY_MS = 100;

    private static final AtomicLong nextHandle = new AtomicLong(1);
    private static final Map<Long, Handle> handles = new ConcurrentHashMap<>();

    private static final class Handle {
        final GifImage image;
        Bitmap firstFrame;
        int loop;
        volatile boolean playing;

        Handle(GifImage image) {
            this.image = image;
        }
    }

    private LibGifImage() {
    }

    /** Takes the place of System.loadLibrary("gifimage"); there is nothing to load. */
    public static void load(String name) {
    }

    /** Takes the place of nativeInitClassLoader; there is no native side to give a class loader. */
    public static void initClassLoader() {
    }

    /** Makes a handle for the image's file; 0 is never returned, so it still means "released". */
    public static long create(GifImage image) {
        long pointer = nextHandle.getAndIncrement();
        handles.put(pointer, new Handle(image));
        return pointer;
    }

    /** Decodes the first frame; a GIF's later frames are not read by BitmapFactory. */
    public static void readAllFrame(long gifp) {
        firstFrame(handles.get(gifp));
    }

    public static int delay(long gifp) {
        return DEFAULT_DELAY_MS;
    }

    public static boolean isPlaying(long gifp) {
        Handle h = handles.get(gifp);
        return h != null && h.playing;
    }

    /** Shows the first frame and returns, as the native player does when playback ends. */
    public static void play(long gifp) {
        Handle h = handles.get(gifp);
        if (h == null) {
            return;
        }
        h.playing = true;
        show(h);
        h.playing = false;
    }

    public static void playSequential(long gifp) {
        play(gifp);
    }

    public static void setLoop(long gifp, int loop) {
        Handle h = handles.get(gifp);
        if (h != null) {
            h.loop = loop;
        }
    }

    public static void stop(long gifp) {
        Handle h = handles.get(gifp);
        if (h != null) {
            h.playing = false;
        }
    }

    /** Drops the handle; the bitmap is not recycled, because the view may still draw it. */
    public static void release(long gifp) {
        handles.remove(gifp);
    }

    /** Puts the first frame into the image view. */
    public static void thumbnail(long gifp) {
        Handle h = handles.get(gifp);
        if (h != null) {
            show(h);
        }
    }

    private static Bitmap firstFrame(Handle h) {
        if (h == null) {
            return null;
        }
        synchronized (h) {
            if (h.firstFrame == null) {
                h.firstFrame = BitmapFactory.decodeFile(h.image.file.getPath());
            }
            return h.firstFrame;
        }
    }

    private static void show(Handle h) {
        final Bitmap frame = firstFrame(h);
        if (frame == null) {
            return;
        }
        final GifImage image = h.image;
        image.host.handler.post(() -> image.imageView.setImageBitmap(frame));
    }
}
