// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import dynamic.ObjectRef;
import dynamic.ObjectRefProxy;

/** Calls a remote NativeAdImage through its binder, with the transaction codes NativeAdImage handles. */
public class NativeAdImageProxy implements NativeAdImageApi {
    private static final String DESCRIPTOR = "com.google.android.gms.ads.internal.formats.client.INativeAdImage";
    private final IBinder remote;

    public NativeAdImageProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    private Parcel call(int code) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException | RemoteException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    @Override
    public ObjectRef getDrawable() throws RemoteException {
        Parcel reply = call(1);
        try {
            IBinder binder = reply.readStrongBinder();
            return binder == null ? null : new ObjectRefProxy(binder);
        } finally {
            reply.recycle();
        }
    }

    @Override
    public Uri getUri() throws RemoteException {
        Parcel reply = call(2);
        try {
            return reply.readInt() == 0 ? null : Uri.CREATOR.createFromParcel(reply);
        } finally {
            reply.recycle();
        }
    }

    @Override
    public double getScale() throws RemoteException {
        Parcel reply = call(3);
        try {
            return reply.readDouble();
        } finally {
            reply.recycle();
        }
    }

    @Override
    public int getWidth() throws RemoteException {
        Parcel reply = call(4);
        try {
            return reply.readInt();
        } finally {
            reply.recycle();
        }
    }

    @Override
    public int getHeight() throws RemoteException {
        Parcel reply = call(5);
        try {
            return reply.readInt();
        } finally {
            reply.recycle();
        }
    }
}
