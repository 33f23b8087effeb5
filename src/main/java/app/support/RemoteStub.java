package app.support;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteStub extends Binder implements IInterface {
    /**
     * Construct the stub and attach it to the interface.
     */
    public RemoteStub(String descriptor) {
        this.attachInterface(this, descriptor);
    }

    @Override
	public IBinder asBinder() {
        return this;
    }

    public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Subclasses must implement this.
        throw null;
    }

    @Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > Binder.LAST_CALL_TRANSACTION) {
            // Transaction code outside the user range: let the base class try it first.
            if (super.onTransact(code, data, reply, flags)) {
                // The implementation handled it properly.
                return true;
            }
        } else {
            data.enforceInterface(getInterfaceDescriptor());
        }
        
        // Dispatch the message to the implementation.
        return dispatchTransaction(code, data, reply, flags);
        
    }
}
