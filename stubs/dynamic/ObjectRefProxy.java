// Stand-in for the Play services object wrapper proxy (not served): wraps a remote binder.
package dynamic;

import android.os.IBinder;

public class ObjectRefProxy implements ObjectRef {
    private final IBinder remote;

    public ObjectRefProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
