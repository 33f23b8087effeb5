/*
 * Receives an adapter's initialization outcome over Binder and records it on the owning
 * initializer. handleTransaction turns transaction codes into onSuccess or onError. Each callback
 * holds the lock it shares with the owner while it computes the time since startTime, updates the
 * adapter status, marks the tracker, notifies the dispatcher and finally completes the
 * SettableResult with TRUE or FALSE.
 */
package app.task;

import android.os.Parcel;

import services.AdsServices;

public final class AdapterInitCallback extends BinderStub implements AdapterInitCallbackApi {
    public final Object lock;
    public final AdapterInitializer owner;
    public final SettableResult callback;
    public final String adapterName;
    public final long startTime;

    public AdapterInitCallback(AdapterInitializer owner, Object lock, String adapterName, long startTime, SettableResult callback) {
        super("com.google.android.gms.ads.internal.initialization.IAdapterInitializationCallback");
        this.owner = owner;
        this.lock = lock;
        this.adapterName = adapterName;
        this.startTime = startTime;
        this.callback = callback;
    }

    @Override
    public final void onSuccess() {
        synchronized (this.lock) {
            // The elapsed time is cast to int for the status entry, so a difference above
            // Integer.MAX_VALUE would wrap.
            long elapsed = AdsServices.instance.clock.currentTime() - this.startTime;
            AdapterInitializer initializer = this.owner;
            AdapterInitializer.updateAdapterStatus(initializer, this.adapterName, true, "", (int) elapsed);
            initializer.statusTracker.markReady(this.adapterName);
            initializer.callbackDispatcher.dispatch(new AdapterEvent(this.adapterName, 3));
            // The result is completed last, after the status, the tracker and the dispatcher have
            // all been updated.
            this.callback.set(Boolean.TRUE);
        }
    }

    @Override
    public final void onError(String reason) {
        synchronized (this.lock) {
            long elapsed = AdsServices.instance.clock.currentTime() - this.startTime;
            AdapterInitializer initializer = this.owner;
            AdapterInitializer.updateAdapterStatus(initializer, this.adapterName, false, reason, (int) elapsed);
            initializer.statusTracker.markFailed(this.adapterName, "error");
            initializer.callbackDispatcher.notifyFailure(this.adapterName, "error");
            this.callback.set(Boolean.FALSE);
        }
    }

    @Override
    public final boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Code 2 maps to onSuccess, and code 3 maps to onError with the reason read from the
        // parcel. Any other code returns false without writing a reply.
        if (code != 2) {
            if (code != 3) {
                return false;
            }
            onError(data.readString());
        } else {
            onSuccess();
        }
        // A no-exception header is written only for the two handled codes.
        reply.writeNoException();
        return true;
    }
}
