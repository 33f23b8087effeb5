// Stand-in for an internal class of Google Analytics for Firebase (measurement; not served): only the members called here.
package measurementapi;

import android.os.Bundle;

public interface EventInterceptor {
    void interceptEvent(String origin, String name, Bundle params, long timestamp);
}
