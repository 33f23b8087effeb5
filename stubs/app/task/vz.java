// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import java.util.Map;

/** Handles ad messages. */
public interface vz {
    void a(String url, Map<String, String> params, int source);

    Settings zza();

    class Settings {
        /** Whether clicks are handled. */
        public boolean m;
    }
}
