// Stand-in for an internal class of Firebase Analytics connector (not served): only the members called here.
package connector;

import android.os.Bundle;

public interface AnalyticsConnector {
    void logEvent(String origin, String name, Bundle params);
}
