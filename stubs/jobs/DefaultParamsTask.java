// Stand-in for an internal class of Google Analytics for Firebase (measurement; not served): only the members called here.
package jobs;

import android.os.Bundle;

import measurement.ServiceClient;
import measurement.ServiceContext;

/** Sends default event parameters to the measurement service; with no service served, sends nothing. */
public class DefaultParamsTask implements Runnable {
    public final ServiceClient client;
    public final ServiceContext context;
    public final Bundle params;

    public DefaultParamsTask(ServiceClient client, ServiceContext context, Bundle params) {
        this.client = client;
        this.context = context;
        this.params = params;
    }

    @Override
    public void run() {
    }
}
