// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdsClient extends IInterface {
    String getVersion() throws RemoteException;
}
