package ads;

import android.content.Context;
import android.os.IInterface;
import android.os.Looper;

/**
 * Base for clients built on h4.b_2; passes null as the last constructor argument.
 */
public abstract class BaseServiceClient<T extends IInterface> extends h4.b_2<T> {

    public BaseServiceClient(Context context, Looper looper, int connectionCallbacksKey,
                          h4.b_2.a_2 connectionCallbacks, h4.b_2.b_3 onConnectionFailedListener) {
        // The last argument to the superclass constructor is always null.
        super(context, looper, connectionCallbacksKey, connectionCallbacks, onConnectionFailedListener,
                null);
    }

}
