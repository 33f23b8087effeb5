package app.transfer;

import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseSettings;

/**
 * Result of starting a BLE advertisement. The failure handler is read from its holder only when a
 * failure arrives, so it can be set after this callback is created. If it is still null, the
 * failure is only logged.
 */
public final class AdvertiseCallbackImpl extends AdvertiseCallback {
        public final BleAdvertiser owner;
        public final ed.o_2<dd.a_2<xc.l_2>> failureHandler;
        public final dd.a_2<xc.l_2> successHandler;
        @Override
        public void onStartFailure(int errorCode) {
            j.d_2.u(owner, "advertise#callback#onStartFailure(" + errorCode + ")");
            dd.a_2<xc.l_2> handler = failureHandler.h;
            if (handler != null) {
                handler.a();
            }
        }

        @Override
        public void onStartSuccess(AdvertiseSettings settingsInEffect) {
            successHandler.a();
        }

        public AdvertiseCallbackImpl( BleAdvertiser owner, ed.o_2<dd.a_2<xc.l_2>> failureHandler, dd.a_2<xc.l_2> successHandler) {
            super();
            this.owner = owner;
            this.failureHandler = failureHandler;
            this.successHandler = successHandler;
        }
    }
