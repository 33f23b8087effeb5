/*
 * Loads a bitmap for an ImageRequest on a worker thread and hands it to a LoadCallback; cancel
 * stops it by interrupting that thread. run decodes only the source's bounds first, then picks a
 * sample size and a pooled bitmap to decode into, and decodes in up to two attempts. It then
 * shrinks the result with scaleDown and, when the request's skipCache flag is set, center-crops it
 * with cropCenter. Bitmaps replaced along the way go back to the pool, and partial results are
 * recycled on interruption.
 */
package image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import imageutil.BitmapUtils;

import app.image.LoadCallback;

import app.image.Call;

import kotlin.jvm.internal.Intrinsics;

import imaging.BitmapAllocator;

import cache.BitmapPool;

import cache.BitmapPools;

import request.ImageRequest;

public final class BitmapTask implements Runnable, Call {

    /**
     * Lends a bitmap to decode into and takes back bitmaps that scaling or cropping replaced; the
     * constructor does not null-check it, but run does before use.
     */
    public final BitmapPool pool;

    public final ImageRequest request;

    public final LoadCallback callback;

    /**
     * Thread currently inside run, cleared in its finally block and by cancel, so cancel knows
     * which thread to interrupt.
     */
    public Thread worker;

    /**
     * Read only when run starts; later cancellation acts through the interrupt.
     */
    public boolean cancelled;

    /**
     * Returns a centered crop of source with the w:h aspect, or null when no crop is needed, and
     * callers then keep source. Example with source 300x200 and target 100x100: dw is 200 and dh
     * is 100, the else branch caps dw at 100, and the crop is 200x200 at left 50, top 0.
     */
    public static final Bitmap cropCenter(Bitmap source, int w, int h) {
        Intrinsics.checkNotNullParameter(source, "<this>");
        int bw = source.getWidth();
        int bh = source.getHeight();
        Paint paint = BitmapUtils.PAINT;
        int dw = bw - w;
        int dh = bh - h;
        Rect rect;
        if (dw != 0 || dh != 0) {
            int extraHeight = 0;
            if (dw < 0 || dh < 0) {
                // Source is smaller than the target in at least one dimension: scale the target aspect into the source
                if (dw < 0) {
                    dh += -dw;
                    dw = 0;
                }
                if (dh < 0) {
                    dw += -dh;
                } else {
                    extraHeight = dh;
                }
                // Example with source 100x200 and target 200x100: dw -100 is moved onto dh, giving
                // dh 200 and extraHeight 200, so scale is min(100/200, 200/300) = 0.5 and the crop
                // is 100x50 at left 0, top 75.
                float scale = Math.min((float) bw / (dw + w), (float) bh / (extraHeight + h));
                int cropWidth = (int) (w * scale);
                int cropHeight = (int) (h * scale);
                int left = (bw - cropWidth) / 2;
                int top = (bh - cropHeight) / 2;
                if (left != 0 || top != 0 || cropWidth != bw || cropHeight != bh) {
                    rect = new Rect(left, top, cropWidth + left, cropHeight + top);
                } else {
                    rect = null;
                }
            } else {
                // Both sides fit, so the smaller excess is added to both target sides, which keeps
                // the crop inside the source.
                if (dw > dh) {
                    dw = dh;
                }
                int cropWidth = w + dw;
                int cropHeight = h + dw;
                int left = (bw - cropWidth) / 2;
                int top = (bh - cropHeight) / 2;
                if (left != 0 || top != 0 || cropWidth != bw || cropHeight != bh) {
                    rect = new Rect(left, top, cropWidth + left, cropHeight + top);
                } else {
                    rect = null;
                }
            }
        } else {
            rect = null;
        }
        if ( rect != null) {
            return Bitmap.createBitmap(source, rect.left, rect.top, rect.width(), rect.height());
        }
        return null;
    }

    /**
     * Returns source itself when ratio is 1, so there is no upscaling, and returns null when the
     * pool yields no bitmap.
     */
    public static final Bitmap scaleDown(Bitmap source, int maxWidth, int maxHeight) {
        Intrinsics.checkNotNullParameter(source, "<this>");
        int originalWidth = source.getWidth();
        int originalHeight = source.getHeight();
        Paint paint = BitmapUtils.PAINT;
        // The ratio comes from the side with the smaller overflow past its limit: 800x600 with
        // limits 400x400 overflows by 400 and 200, so 600/400 = 1.5 is used and the result is
        // 533x400.
        float ratio = Math.max(1.0f, ((originalWidth - maxWidth) < (originalHeight - maxHeight)) ? (originalWidth / ((float) maxWidth)) : (originalHeight / ((float) maxHeight)));
        Bitmap bitmap = ratio == 1.0f ? source : null;
        if (bitmap != null) {
            return bitmap;
        }
        if (BitmapPools.instance == null) {
            BitmapPools.instance = new BitmapPool(Bitmap.Config.ARGB_8888, 33554432, 4);
        }
        BitmapPool sharedPool = BitmapPools.instance;
        Intrinsics.checkNotNull(sharedPool);
        float scaledWidth = source.getWidth() / ratio;
        // NaN arises when, for example, a zero side meets a zero limit: 0/0f is NaN, Math.max
        // keeps it, and Math.round would otherwise return 0.
        if (Float.isNaN(scaledWidth)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        int targetWidth = Math.round(scaledWidth);
        float scaledHeight = source.getHeight() / ratio;
        if (Float.isNaN(scaledHeight)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        int targetHeight = Math.round(scaledHeight);
        Bitmap scaled = BitmapAllocator.obtain(sharedPool, targetWidth, targetHeight);
        if (scaled == null) {
            return null;
        }
        Canvas canvas = new Canvas(scaled);
        Matrix matrix = new Matrix();
        float scaleX = ((source.getWidth() / ratio) / source.getWidth());
        float scaleY = ((source.getHeight() / ratio) / source.getHeight());
        matrix.setScale(scaleX, scaleY);
        canvas.drawBitmap(source, matrix, null);
        return scaled;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Cancelling before run starts makes run report three nulls at once; cancelling during run
     * interrupts the worker, whose flag run checks at several points to drop partial bitmaps.
     */
    @Override
    public void cancel() {
        cancelled = true;
        try {
            Thread thread = worker;
            if (thread != null) {
                thread.interrupt();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        worker = null;
    }

    /**
     * Every call ends in exactly one callback, either from the early cancelled return or from the
     * finally block, always with a null first argument.
     */
    @Override
    public void run() {
        if (cancelled) {
            callback.onResult(null, null,null);
            return;
        }
        worker = Thread.currentThread();
        ImageRequest request = this.request;
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap b = null;
        Throwable error = null;
        Throwable tr = null;
        try {
            BitmapAllocator.checkInterrupted();
            // Only width is tested; the exception is caught below and reported through callback.
            if ((request.width == -1)) {
                throw new IllegalArgumentException("Width and Height not specified. w: " + request.width + ", h: " + request.height);
            }
            // With inJustDecodeBounds set, BitmapFactory fills outWidth and outHeight without
            // allocating pixels.
            options.inJustDecodeBounds = true;
            decodeSource(request.module.context, request.getResolvedSource(), options);
            BitmapAllocator.checkInterrupted();
            BitmapUtils.calculateInSampleSize(options, request.width, request.height);
            options.inPreferredConfig = request.module.getOptions().config;
            options.inMutable = true;
            BitmapPool pool = this.pool;
            // Rounds the sampled size up: a 1000x750 source with inSampleSize 2 gives 500x375, the
            // size the pooled bitmap is reshaped to.
            int w = (int) ((float) Math.ceil((float) options.outWidth / (float) options.inSampleSize));
            int h = (int) ((float) Math.ceil((float) options.outHeight / (float) options.inSampleSize));
            Intrinsics.checkNotNullParameter(pool, "<this>");
            // The pooled bitmap is looked up by pixel count, reconfigured to w by h with its own
            // config, and given to BitmapFactory as inBitmap so decoding reuses its memory.
            Bitmap reusable = (Bitmap) pool.take(pool.keyFor((int) (w * h)));
            if (reusable == null) {
                reusable = null;
            } else {
                reusable.reconfigure(w, h, reusable.getConfig());
            }
            options.inBitmap = reusable;
            options.inJustDecodeBounds = false;
            if (Thread.currentThread().isInterrupted()) {
                if (options.inBitmap != null) {
                    options.inBitmap.recycle();
                }
                options.inBitmap = null;
            }
            BitmapAllocator.checkInterrupted();
            int attempts = 0;
            // Decode at most twice; a failed or empty first attempt is retried after a GC
            while (true) {
                attempts++;
                try {
                    b = decodeSource(request.module.context, request.getResolvedSource(), options);
                    if (Thread.currentThread().isInterrupted()) {
                        if (options.inBitmap != null) {
                            options.inBitmap.recycle();
                        }
                        options.inBitmap = null;
                        if (b != null) {
                            b.recycle();
                        }
                        b = null;
                    }
                    BitmapAllocator.checkInterrupted();
                    // A null first result also triggers a second attempt; after two attempts the
                    // loop stops with whatever b holds.
                    if (b != null || attempts >= 2) {
                        break;
                    }
                } catch (Throwable e) {
                    // The last failure is kept in error and reported only if nothing later throws
                    // and the thread is not interrupted; an interrupt during the pause escapes to
                    // the outer catch.
                    error = e;
                    if (e instanceof InterruptedException) {
                        throw e;
                    }
                    System.gc();
                    Thread.sleep(100L);
                    if (attempts < 2) {
                        continue;
                    }
                    break;
                }
            }
            if (b != null) {
                // A distinct scaled bitmap sends b back to the pool; a null from scaleDown
                // recycles b.
                Bitmap scaled = scaleDown(b, request.width, request.height);
                if (scaled == null) {
                    b.recycle();
                    b = null;
                } else {
                    if (scaled != b) {
                        this.pool.put(b);
                    }
                    b = scaled;
                }
            }
            // Thread.interrupted clears the flag while testing it, and a result found interrupted
            // here is dropped.
            if (Thread.interrupted()) {
                if (b != null) {
                    b.recycle();
                }
                b = null;
            }
            BitmapAllocator.checkInterrupted();
            // A null from cropCenter leaves b unchanged.
            if (b != null && request.skipCache) {
                Bitmap cropped = cropCenter(b, request.width, request.height);
                if (cropped != null) {
                    if (cropped != b) {
                        this.pool.put(b);
                    }
                    b = cropped;
                }
            }
            if (Thread.interrupted()) {
                if (b != null) {
                    b.recycle();
                }
                b = null;
            }
            BitmapAllocator.checkInterrupted();
        } catch (Throwable e) {
            tr = e;
        } finally {
            Throwable t;
            // Cleared before the callback so a later cancel does not interrupt this thread while
            // it runs other work.
            worker = null;
            if (tr != null) {
                try {
                    tr.printStackTrace();
                } finally {
                    // An interrupted run reports a null error, and the flag is cleared before the
                    // callback.
                    t = (Thread.interrupted()) ? null : tr;
                    callback.onResult(null, b, t);
                }
            } else {
                callback.onResult(null, b, (Thread.interrupted()) ? null : error);
            }
        }
    }

    public BitmapTask(BitmapPool pool, ImageRequest request, LoadCallback callback) {
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.pool = pool;
        this.request = request;
        this.callback = callback;
    }
    /**
     * Chooses the BitmapFactory call by src's runtime type: File path, Integer resource id, byte
     * array, InputStream or content Uri. Any other type, null included, throws
     * IllegalArgumentException.
     */
    public static final Bitmap decodeSource(Context context, Object src, BitmapFactory.Options options) throws FileNotFoundException {
        Intrinsics.checkNotNullParameter(context, "<this>");
        if (src instanceof File) {
            return BitmapFactory.decodeFile(((File) src).getPath(), options);
        } else if (src instanceof Integer) {
            return BitmapFactory.decodeResource(context.getResources(), ((Number) src).intValue(), options);
        } else if (src instanceof byte[]) {
            return BitmapFactory.decodeByteArray(((byte[]) src), 0, ((byte[]) src).length, options);
        } else if (src instanceof InputStream) {
            return BitmapFactory.decodeStream(((InputStream) src), null, options);
        } else if (src instanceof Uri) {
            // The stream opened for a Uri is closed once decoding finishes.
            InputStream in = context.getContentResolver().openInputStream(((Uri) src));
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        throw new IllegalArgumentException("source type [File, Int(DrawableRes), ByteArray, InputStream] supported only.");
    }
}
