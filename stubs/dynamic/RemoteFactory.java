// Stand-in for the Play services dynamic-module creator base class (not served): only the members called here.
package dynamic;

import android.os.IBinder;

public abstract class RemoteFactory {
    public final String className;

    public RemoteFactory(String className) {
        this.className = className;
    }

    public abstract Object createFromBinder(IBinder binder);
}
