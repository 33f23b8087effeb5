/*
 * Bluetooth LE advertising callback that reports how starting an advertisement turned out: a
 * failure is logged with its error code and then passed to an optional failure handler, and a
 * success runs the success handler.
 */
package app.transfer;

import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseSettings;

public final class AdvertiseCallbackImpl extends AdvertiseCallback {
        public final BleManager owner;
        /**
         * The handler is held through a Ref, so it is read at failure time. The creator may set or
         * clear it after construction, and a null handler means nothing runs.
         */
        public final kotlin.jvm.internal.Ref.ObjectRef<kotlin.jvm.functions.Function0<kotlin.Unit>> failureHandler;
        public final kotlin.jvm.functions.Function0<kotlin.Unit> successHandler;
        @Override
        public void onStartFailure(int errorCode) {
            app.util.LogExtension.log(owner, "advertise#callback#onStartFailure(" + errorCode + ")");
            kotlin.jvm.functions.Function0<kotlin.Unit> handler = failureHandler.element;
            if (handler != null) {
                handler.invoke();
            }
        }

        @Override
        public void onStartSuccess(AdvertiseSettings settingsInEffect) {
            successHandler.invoke();
        }

        public AdvertiseCallbackImpl( BleManager owner, kotlin.jvm.internal.Ref.ObjectRef<kotlin.jvm.functions.Function0<kotlin.Unit>> failureHandler, kotlin.jvm.functions.Function0<kotlin.Unit> successHandler) {
            super();
            this.owner = owner;
            this.failureHandler = failureHandler;
            this.successHandler = successHandler;
        }
    }
