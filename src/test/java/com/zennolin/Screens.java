package com.zennolin;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the main screen as it is after the first run (the device name is set). */
final class Screens {
    private Screens() {
    }

    static MainActivity main() {
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit()
                .putBoolean("ft", false).putString("name", "Ana").commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }
}
