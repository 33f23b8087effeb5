/*
 * Builds a thumbnail for one request. It first tries a temp file saved by an earlier run, then
 * opens the request's Uri or File source, extracts a picture through
 * ImageDispatcher.decodeThumbnail, scales it to the request size and crops it for a center-crop
 * view. Between stages it rechecks the canceled flag, recycles the bitmap in hand and posts a
 * remover that drops the request from pendingRequests. A bitmap that survives reaches the callback
 * and a TaskRunnable on the config handler, and may be saved as the temp file.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;

import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;

import app.text.MiscUtilsKt;
import cache.BitmapPool;
import cache.BitmapPools;
import kotlin.jvm.internal.Ref.ObjectRef;
import image.loader.BitmapTask;
import request.ImageRequest;
import kotlin.jvm.internal.Intrinsics;

public final class DecodeTask implements Runnable {
    public final ImageRequest request;
    public final ImageDispatcher dispatcher;
    public final boolean centerCrop;
    public final ErrorAwareCallback callback;
    /**
     * Chooses the decodeThumbnail branch: 1 for video, 2 for audio, 3 for a package. Any other
     * value makes decodeThumbnail throw.
     */
    public final int resourceType;

    public DecodeTask(ImageRequest imageRequest, ImageDispatcher imageDispatcher, boolean centerCrop, ErrorAwareCallback errorAwareCallback, int resourceType) {
        this.request = imageRequest;
        this.dispatcher = imageDispatcher;
        this.centerCrop = centerCrop;
        this.callback = errorAwareCallback;
        this.resourceType = resourceType;
    }

    @Override
    public final void run() {
        FileDescriptor fileDescriptor;
        Closeable sourceHandle = null;
        Runnable stateRequestRemover;
        ImageRequest imageRequest = this.request;
        ImageDispatcher imageDispatcher = this.dispatcher;
        boolean centerCrop = this.centerCrop;
        LoadCallback loadCallback = this.callback;
        int resourceType = this.resourceType;
        Intrinsics.checkNotNullParameter(imageRequest, "$request");
        Intrinsics.checkNotNullParameter(imageDispatcher, "this$0");
        // A temp file that decodes is posted straight away, and the source is never opened.
        if (imageRequest.useCachedFile && imageRequest.getTempFile().exists()) {
            Bitmap bitmap = null;
            try {
                bitmap = BitmapFactory.decodeFile(imageRequest.getTempFile().getPath());
            } catch (Throwable t) {
                t.printStackTrace();
            }
            if (bitmap != null) {
                imageDispatcher.config.handler.post(new TaskRunnable(imageDispatcher, imageRequest, bitmap));
                return;
            }
            // A temp file that cannot be decoded is deleted, and the load falls through to the
            // real source.
            try {
                imageRequest.getTempFile().delete();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        // Only Uri and File sources are handled. Any other type throws inside the try and ends
        // like an open failure, with a null descriptor.
        try {
            Object obj = imageRequest.source;
            if (obj instanceof Uri) {
                ParcelFileDescriptor openFileDescriptor = imageDispatcher.config.context.getContentResolver().openFileDescriptor((Uri) obj, "r");
                // The owning handle is kept because the descriptor can only be used while that
                // handle stays open.
                sourceHandle = openFileDescriptor;
                if (openFileDescriptor != null) {
                    fileDescriptor = openFileDescriptor.getFileDescriptor();
                } else {
                    fileDescriptor = null;
                }
            } else if (obj instanceof File) {
                FileInputStream inputStream = new FileInputStream((File) obj);
                sourceHandle = inputStream;
                fileDescriptor = inputStream.getFD();
            } else {
                throw new IllegalArgumentException();
            }
        } catch (Throwable t) {
            t.printStackTrace();
            fileDescriptor = null;
        }

        boolean hasDecodableSource = fileDescriptor != null;
        // A missing descriptor and an early cancel end the same way: the handle is closed and the
        // request is removed from pendingRequests on the handler.
        if (!hasDecodableSource || imageRequest.canceled) {
            closeQuietly(sourceHandle);
            Handler handler = imageDispatcher.config.handler;
            stateRequestRemover = new StateRequestRemover(imageDispatcher, imageRequest, 0);
            handler.post(stateRequestRemover);
            return;
        }

        // The holder lets each stage swap the bitmap, and TaskRunnable later receives the holder
        // itself rather than one fixed bitmap.
        ObjectRef objectRef = new ObjectRef();
        Bitmap thumbnailBitmap = null;
        try {
            // A decode failure is only logged, and the null bitmap later reaches the callback as a
            // result with no error.
            thumbnailBitmap = ImageDispatcher.decodeThumbnail(imageDispatcher, resourceType, imageRequest, fileDescriptor);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // Closing waits until decodeThumbnail has returned, because decodeThumbnail reads through
        // the descriptor.
        closeQuietly(sourceHandle);
        objectRef.element = thumbnailBitmap;

        if (imageRequest.canceled) {
            Bitmap bitmap2 = (Bitmap) objectRef.element;
            if (bitmap2 != null) {
                bitmap2.recycle();
            }
            imageDispatcher.config.handler.post(new RequestRemover(imageDispatcher, imageRequest, 0));
            return;
        }

        Bitmap bitmap3 = (Bitmap) objectRef.element;
        if (bitmap3 != null) {
            Bitmap scaledBitmap = BitmapTask.scaleDown(bitmap3, imageRequest.width, imageRequest.height);
            // Scaling has three outcomes. A null result recycles the source and leaves no result.
            // A new bitmap sends the source to the shared BitmapPool for reuse. The same bitmap
            // frees nothing.
            if (scaledBitmap == null) {
                ((Bitmap) objectRef.element).recycle();
                scaledBitmap = null;
            } else if (scaledBitmap != objectRef.element) {
                if (BitmapPools.instance == null) {
                    BitmapPools.instance = new BitmapPool(Bitmap.Config.ARGB_8888, 33554432, 4);
                }
                BitmapPool bitmapPool = BitmapPools.instance;
                Intrinsics.checkNotNull(bitmapPool);
                bitmapPool.put((Bitmap) objectRef.element);
            }
            objectRef.element = scaledBitmap;
        }

        if (imageRequest.canceled) {
            Bitmap bitmap4 = (Bitmap) objectRef.element;
            if (bitmap4 != null) {
                bitmap4.recycle();
            }
            imageDispatcher.config.handler.post(new StateRequestRemover(
                imageDispatcher, imageRequest, 1));
            return;
        }

        if (((Bitmap) objectRef.element) != null && centerCrop) {
            Bitmap cropped = BitmapTask.cropCenter((Bitmap) objectRef.element, imageRequest.width, imageRequest.height);
            // A null crop keeps the scaled bitmap. A new crop replaces it, and the scaled bitmap
            // goes to the pool.
            if (cropped != null) {
                if (cropped != objectRef.element) {
                    if (BitmapPools.instance == null) {
                        BitmapPools.instance = new BitmapPool(
                            Bitmap.Config.ARGB_8888, 33554432, 4);
                    }
                    BitmapPool bitmapPool2 = BitmapPools.instance;
                    Intrinsics.checkNotNull(bitmapPool2);
                    bitmapPool2.put((Bitmap) objectRef.element);
                }
                objectRef.element = cropped;
            }
        }

        if (imageRequest.canceled) {
            Bitmap bitmap5 = (Bitmap) objectRef.element;
            if (bitmap5 != null) {
                bitmap5.recycle();
            }
            imageDispatcher.config.handler.post(new RequestRemover(
                imageDispatcher, imageRequest, 1));
            return;
        }

        // onResult runs on this worker thread before the TaskRunnable is posted. It gets a null
        // view when the reference is empty or does not hold an ImageView.
        if (loadCallback != null) {
            WeakReference targetRef = imageRequest.targetView;
            ImageView targetImageView = null;
            if (targetRef != null) {
                Object target = targetRef.get();
                if (target instanceof ImageView) {
                    targetImageView = (ImageView) target;
                }
            }

            loadCallback.onResult(targetImageView, (Bitmap) objectRef.element, null);
        }
        if (((Bitmap) objectRef.element) != null) {
            imageDispatcher.config.handler.post(new TaskRunnable(imageDispatcher, imageRequest, objectRef));
        }

        // The canceled flag is read once more because the request may have been canceled while the
        // callback ran. A failed write deletes the partial file so that the next run does not try
        // a partial copy.
        if (((Bitmap) objectRef.element) != null && imageRequest.useCachedFile && !imageRequest.canceled) {
            File tempFile = imageRequest.getTempFile();
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
                try {
                    ((Bitmap) objectRef.element).compress(Bitmap.CompressFormat.PNG, 80, fileOutputStream);
                } catch (Throwable t) {
                    // The stream is closed with the write error passed along, and the error is
                    // then rethrown so that an Exception reaches the outer catch, which deletes
                    // the file.
                    MiscUtilsKt.closeWithSuppressed(fileOutputStream, t);
                    throw t;
                }
                MiscUtilsKt.closeWithSuppressed(fileOutputStream, (Throwable) null);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    tempFile.delete();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }

        // Removal from pendingRequests is posted last, after the callback, the TaskRunnable and
        // the file write.
        imageDispatcher.config.handler.post(new StateRequestRemover(imageDispatcher, imageRequest, 2));
    }

    /**
     * Closes a handle if one was opened, and logs any failure instead of throwing so that cleanup
     * cannot interrupt the task.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
