// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import android.net.Uri;
import android.os.IInterface;
import android.os.RemoteException;

import dynamic.ObjectRef;

public interface NativeAdImageApi extends IInterface {
    ObjectRef getDrawable() throws RemoteException;

    Uri getUri() throws RemoteException;

    double getScale() throws RemoteException;

    int getWidth() throws RemoteException;

    int getHeight() throws RemoteException;
}
