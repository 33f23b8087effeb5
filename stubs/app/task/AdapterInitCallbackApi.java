// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdapterInitCallbackApi extends IInterface {
    void onSuccess() throws RemoteException;

    void onError(String reason) throws RemoteException;
}
