// Stand-in for the native libgifimage library behind Gif and GifImage: frames are decoded by Glide's GIF decoder and played into the image view.
package com.sybelio.image.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Each GifImage handle is a key into a table of decoded frames. Play shows the frames one after
 * another in the image view (on the main thread) with each frame's delay, as many rounds as the
 * loop count, and returns when done or stopped; thumbnail shows the first frame.
 */
public final class LibGifImage {
    /** The GIF default frame delay (10 hundredths of a second), for frames that give none. */
    public static final int DEFAULT_DELAY_MS = 100;

    private static final AtomicLong nextHandle = new AtomicLong(1);
    private static final Map<Long, Handle> handles = new ConcurrentHashMap<>();

    private static final class Handle {
        final GifImage image;
        List<Bitmap> frames;
        List<Integer> delays;
        int loop = 1;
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

    public static void readAllFrame(long gifp) {
        frames(handles.get(gifp));
    }

    /** The first frame's delay in milliseconds. */
    public static int delay(long gifp) {
        Handle h = handles.get(gifp);
        return h == null || frames(h).isEmpty() ? DEFAULT_DELAY_MS : h.delays.get(0);
    }

    public static boolean isPlaying(long gifp) {
        Handle h = handles.get(gifp);
        return h != null && h.playing;
    }

    /** Plays the frames on the calling thread and returns when playback ends or is stopped. */
    public static void play(long gifp) {
        Handle h = handles.get(gifp);
        if (h == null) {
            return;
        }
        h.playing = true;
        List<Bitmap> frames = frames(h);
        try {
            for (int round = 0; round < Math.max(1, h.loop) && h.playing; round++) {
                for (int i = 0; i < frames.size() && h.playing; i++) {
                    show(h, frames.get(i));
                    Thread.sleep(h.delays.get(i));
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            h.playing = false;
        }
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

    /** Drops the handle; the bitmaps are not recycled, because the view may still draw one. */
    public static void release(long gifp) {
        Handle h = handles.remove(gifp);
        if (h != null) {
            h.playing = false;
        }
    }

    /** Puts the first frame into the image view. */
    public static void thumbnail(long gifp) {
        Handle h = handles.get(gifp);
        if (h != null && !frames(h).isEmpty()) {
            show(h, frames(h).get(0));
        }
    }

    /** The frames of the file, read once; a file that is no readable GIF gives what BitmapFactory reads. */
    private static List<Bitmap> frames(Handle h) {
        synchronized (h) {
            if (h.frames == null) {
                h.frames = new ArrayList<>();
                h.delays = new ArrayList<>();
                try {
                    read(bytes(h.image.file), h.frames, h.delays);
                } catch (IOException | RuntimeException e) {
                    h.frames.clear();
                    h.delays.clear();
                }
                if (h.frames.isEmpty()) {
                    Bitmap single = BitmapFactory.decodeFile(h.image.file.getPath());
                    if (single != null) {
                        h.frames.add(single);
                        h.delays.add(DEFAULT_DELAY_MS);
                    }
                }
            }
            return h.frames;
        }
    }

    private static byte[] bytes(File file) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
        }
        return out.toByteArray();
    }

    private static void show(Handle h, final Bitmap frame) {
        final GifImage image = h.image;
        image.host.handler.post(() -> image.imageView.setImageBitmap(frame));
    }

    /** The frames composed by Glide's GIF decoder (disposal, transparency, interlacing), with their delays. */
    private static void read(byte[] data, List<Bitmap> frames, List<Integer> delays) {
        StandardGifDecoder decoder = new StandardGifDecoder(new GifDecoder.BitmapProvider() {
            @Override
            public Bitmap obtain(int width, int height, Bitmap.Config config) {
                return Bitmap.createBitmap(width, height, config);
            }

            @Override
            public void release(Bitmap bitmap) {
            }

            @Override
            public byte[] obtainByteArray(int size) {
                return new byte[size];
            }

            @Override
            public void release(byte[] bytes) {
            }

            @Override
            public int[] obtainIntArray(int size) {
                return new int[size];
            }

            @Override
            public void release(int[] array) {
            }
        });
        decoder.setDefaultBitmapConfig(Bitmap.Config.ARGB_8888);
        if (decoder.read(data) != GifDecoder.STATUS_OK) {
            return;
        }
        for (int i = 0; i < decoder.getFrameCount(); i++) {
            decoder.advance();
            Bitmap frame = decoder.getNextFrame();
            if (frame == null) {
                return;
            }
            frames.add(frame);
            delays.add(decoder.getNextDelay());
        }
    }
}
