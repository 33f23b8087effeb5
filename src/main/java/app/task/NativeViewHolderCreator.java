/*
 * Turns a binder for the view holder delegate creator into a ViewHolderCreatorProxy, loaded
 * through RemoteFactory by the class name given to its superclass.
 */
package app.task;

import android.os.IBinder;
import android.os.IInterface;

import dynamic.RemoteFactory;

public final class NativeViewHolderCreator extends RemoteFactory {
    public NativeViewHolderCreator() {
        super("com.google.android.gms.ads.NativeAdViewHolderDelegateCreatorImpl");
    }

    @Override
    public final Object createFromBinder(IBinder binder) {
        // A null binder yields null instead of a proxy.
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdViewHolderDelegateCreator");
        return localInterface instanceof ViewHolderCreatorProxy ? (ViewHolderCreatorProxy) localInterface : new ViewHolderCreatorProxy(binder);
    }
}
