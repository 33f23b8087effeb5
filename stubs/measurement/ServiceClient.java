// Stand-in for an internal class of Google Analytics for Firebase (measurement; not served): only the members called here.
package measurement;

import com.google.android.gms.measurement.internal.d_2;

import java.util.concurrent.atomic.AtomicReference;

/** Client of the measurement service; with no service served, requests go nowhere. */
public class ServiceClient {
    public final d_2 host;

    public ServiceClient(d_2 host) {
        this.host = host;
    }

    public void initialize() {
    }

    public void disconnect() {
    }

    public void resetData() {
    }

    public void checkOnWorker() {
    }

    public void checkInitialized() {
    }

    public ServiceContext buildContext(boolean full) {
        return new ServiceContext();
    }

    public void post(Runnable task) {
        task.run();
    }

    public void fetchAppInstance(AtomicReference<String> result) {
    }

    public void sendConditionalProperty(ConditionalProperty property) {
    }
}
