// Stand-in for an internal binder proxy of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import android.os.IBinder;
import android.os.IInterface;

public class ViewHolderCreatorProxy implements IInterface {
    private final IBinder remote;

    public ViewHolderCreatorProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
