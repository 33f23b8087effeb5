// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import android.os.IInterface;
import android.os.RemoteException;

public interface MediationEventListener extends IInterface {
    void onLoaded() throws RemoteException;

    void onFailedWithError(AdErrorParcel error) throws RemoteException;

    void onFailedWithCode(int code) throws RemoteException;

    void onOpened() throws RemoteException;

    void onClicked() throws RemoteException;

    void onClosed() throws RemoteException;

    void onLeftApplication() throws RemoteException;

    void onImpression() throws RemoteException;
}
