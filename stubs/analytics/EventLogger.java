// Stand-in for an internal class of Firebase Analytics connector (not served): only the members called here.
package analytics;

import android.os.Bundle;

public interface EventLogger {
    void logEvent(String name, Bundle params);
}
