// Stand-in for an internal class of a bundled third-party library (not served): only the members called here.
package app.task;

import android.content.SharedPreferences;

public class PreferenceStore {
    public final SharedPreferences preferences;

    public PreferenceStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
