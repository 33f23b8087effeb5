package app.transfer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import app.image.ProgressListener;

import com.zennolin.MyFirebaseMessagingService;

import kotlin.jvm.internal.Ref.ObjectRef;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

/**
 * Listener that, when onFailure gets a file, decodes that file into a Bitmap kept in the shared
 * result ref. It then posts onReady to the service's handler. Progress reports are ignored.
 */
public final class ThumbnailLoadCallback implements ProgressListener {
    public final ObjectRef<Bitmap> result;
    public final MyFirebaseMessagingService service;
    public final Runnable onReady;

    public ThumbnailLoadCallback(ObjectRef<Bitmap> objectRef, MyFirebaseMessagingService myFirebaseMessagingService, Runnable runnable) {
        this.result = objectRef;
        this.service = myFirebaseMessagingService;
        this.onReady = runnable;
    }

    @Override
    public void onProgress(long downloaded, long total) {
    }

    @Override
    public void onFailure(File file, Throwable error) {
        MyFirebaseMessagingService myFirebaseMessagingService;
        // A null file leaves result untouched, but onReady is still posted.
        if (file != null) {
            Bitmap bitmap = null;
            try {
                // decodeFile returns null for a file it cannot decode. Any thrown error is logged,
                // and result is then set to null.
                bitmap = BitmapFactory.decodeFile(file.getPath());
            } catch (Throwable e) {
                e.printStackTrace();
            }
            this.result.element = bitmap;
        }
        myFirebaseMessagingService = this.service;
        Handler handler = myFirebaseMessagingService.handler;
        if (handler != null) {
            handler.post(this.onReady);
            return;
        }
        // handler is a late-initialized property. Reaching this line means it was never set, so
        // this throws instead of posting onReady.
        Intrinsics.throwUninitializedPropertyAccessException("handler");
        throw null;
    }
}
