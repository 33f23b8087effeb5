// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface NativeAdDelegate extends IInterface {
    String getText() throws RemoteException;

    List getImages() throws RemoteException;
}
