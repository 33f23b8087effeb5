// Stand-in for the Play services object wrapper (not served): a local binder that holds one object.
package dynamic;

import android.os.Binder;
import android.os.IBinder;

public class ObjectRefImpl<T> extends Binder implements ObjectRef {
    public final T value;

    public ObjectRefImpl(T value) {
        this.value = value;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
