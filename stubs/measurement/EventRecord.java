// Stand-in for an internal class of Google Analytics for Firebase (measurement; not served): only the members called here.
package measurement;

import android.os.Bundle;

public class EventRecord {
    public final String name;
    public final Bundle params;
    public final String origin;
    public final long timestamp;

    public EventRecord(String name, Bundle params, String origin, long timestamp) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.timestamp = timestamp;
    }
}
