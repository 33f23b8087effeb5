// Stand-in for an internal class of Google Play services (not served) (a settings change observer): only the members called here.
package app.support;

import android.database.ContentObserver;

/** Marks the settings cache stale on change. */
public class z1_2 extends ContentObserver {
    public z1_2() {
        super(null);
    }

    @Override
    public void onChange(boolean selfChange) {
        a2_2.d.set(true);
    }
}
