/*
 * Callback interface through which a RemoteResult is delivered to a listener.
 */
package app.task;

import android.os.IInterface;

public interface RemoteResultListener extends IInterface {
    void onResult(RemoteResult result);
}
