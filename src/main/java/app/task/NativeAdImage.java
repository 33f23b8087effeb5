/*
 * Serves a native ad image's drawable, URI, scale and pixel dimensions over Binder.
 * handleTransaction maps transaction codes 1 to 5 onto the getters and writes each answer after a
 * no-exception header. asInterface turns a binder into this API, using an in-process object when
 * there is one and otherwise wrapping the binder in a proxy.
 */
package app.task;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import dynamic.ObjectRef;
import dynamic.ObjectRefImpl;

public final class NativeAdImage extends BinderStub implements NativeAdImageApi {
    public final Uri uri;
    public final int height;
    public final int width;
    public final Drawable image;
    public final double scale;

    public NativeAdImage(Drawable image, Uri uri, double scale, int width, int height) {
        super("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
        this.image = image;
        this.uri = uri;
        this.scale = scale;
        this.width = width;
        this.height = height;
    }

    @Override
    public final ObjectRef getDrawable() {
        // The drawable is wrapped in an ObjectRef so it can be written into the reply as an
        // interface reference.
        return new ObjectRefImpl<>(this.image);
    }

    @Override
    public final Uri getUri() {
        return this.uri;
    }

    @Override
    public final double getScale() {
        return this.scale;
    }

    @Override
    public final int getWidth() {
        return this.width;
    }

    @Override
    public final int getHeight() {
        return this.height;
    }

    @Override
    public final boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
        // The codes are 1 drawable, 2 URI, 3 scale as a double, 4 width and 5 height. Any other
        // code returns false with no reply written.
        if (code == 1) {
            ObjectRef drawable = getDrawable();
            reply.writeNoException();
            ParcelUtil.writeInterface(reply, drawable);
            return true;
        }
        if (code == 2) {
            Uri uri = getUri();
            reply.writeNoException();
            ParcelUtil.writeParcelable(reply, uri);
            return true;
        }
        if (code == 3) {
            double scale = getScale();
            reply.writeNoException();
            reply.writeDouble(scale);
            return true;
        }
        int value;
        // Width and height share one reply path: code 4 reads getWidth, code 5 reads getHeight,
        // and both are written as an int.
        if (code != 4) {
            if (code != 5) {
                return false;
            }
            value = getHeight();
        } else {
            value = getWidth();
        }
        reply.writeNoException();
        reply.writeInt(value);
        return true;
    }

    public static NativeAdImageApi asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
        // A local interface of the right type means the caller is in the same process, so that
        // object is used directly.
        return localInterface instanceof NativeAdImageApi ? (NativeAdImageApi) localInterface : new NativeAdImageProxy(binder);
    }
}
