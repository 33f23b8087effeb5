// Stand-in for an internal class of Google Analytics for Firebase (measurement; not served): only the members called here.
package measurement;

import com.google.android.gms.measurement.internal.d_2;

public class SessionState {
    public final d_2 owner;

    public SessionState(d_2 owner) {
        this.owner = owner;
    }

    public boolean isActive() {
        return false;
    }

    public boolean isStale() {
        return false;
    }
}
