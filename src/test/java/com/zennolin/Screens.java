package com.zennolin;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the main screen as it is after the first run (the device name is set). */
final class Screens {
    private Screens() {
    }

    static MainActivity main() {
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit()
                .putBoolean("ft", false).putString("name", "Ana").commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The main screen's controller, after the first run, for tests that move it through its lifecycle. */
    static ActivityController<MainActivity> mainController() {
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit()
                .putBoolean("ft", false).putString("name", "Ana").commit();
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** The phone is turned: the platform hands the screen the new configuration (portrait and landscape in turn). */
    static void turn(ActivityController<MainActivity> controller) {
        boolean land = controller.get().getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        RuntimeEnvironment.setQualifiers(land ? "+port" : "+land");
        controller.configurationChange();
    }
}
