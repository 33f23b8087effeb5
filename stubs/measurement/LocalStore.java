// Stand-in for an internal class of Google Analytics for Firebase (measurement; not served): only the members called here.
package measurement;

import com.google.android.gms.measurement.internal.d_2;

public class LocalStore {
    public final d_2 host;

    public LocalStore(d_2 host) {
        this.host = host;
    }

    public void initialize() {
    }
}
