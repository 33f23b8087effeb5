// Stand-in for an internal class of Google Play services (a service client base) (not served): only the members called here.
package h4;

import android.content.Context;
import android.os.IInterface;
import android.os.Looper;

/** Base for a client of a bound Play services service. */
public abstract class b_2<T extends IInterface> {
    public final Context context;
    public final Looper looper;
    public final int callbacksKey;
    public final a_2 connectionCallbacks;
    public final b_3 connectionFailedListener;
    public final String startServiceAction;

    protected b_2(Context context, Looper looper, int callbacksKey, a_2 connectionCallbacks,
            b_3 connectionFailedListener, String startServiceAction) {
        this.context = context;
        this.looper = looper;
        this.callbacksKey = callbacksKey;
        this.connectionCallbacks = connectionCallbacks;
        this.connectionFailedListener = connectionFailedListener;
        this.startServiceAction = startServiceAction;
    }

    /** Told when the connection is made or suspended. */
    public interface a_2 {
    }

    /** Told when the connection fails. */
    public interface b_3 {
    }
}
