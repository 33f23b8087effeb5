// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import android.os.IInterface;
import android.os.RemoteException;

public interface MediationAdCallback extends IInterface {
    void onLoaded() throws RemoteException;

    void onLoadFailed(String message) throws RemoteException;

    void onLoadFailedWithError(AdErrorParcel error) throws RemoteException;
}
