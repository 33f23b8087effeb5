/*
 * Handles a settings response as an ha1 step. When isSuccessful is true, it stores appSettingsJson
 * in the shared u0_2 settings under that object's lock. It returns a future already completed with
 * null, unless reading appSettingsJson throws.
 */
package ads;

import com.google.android.gms.internal.ads.i1_2;

import org.json.JSONException;
import org.json.JSONObject;

import app.task.d10;
import app.task.ha1;
import app.task.ua1;

import app.background.u0_2;

public final class SettingsResponseParser implements ha1 {

    public static final ha1 PARSER = new SettingsResponseParser();

    // method(s) ------------------------------------------------------------------------------------

    /**
     * Stores the app settings JSON from a successful response.
     *
     * @throws JSONException on a failed json access
     */
    @Override
    public final ua1 b(Object response) throws JSONException {
        JSONObject jSONObject = (JSONObject) response;
        // A missing or false isSuccessful skips storage entirely.
        if (jSONObject.optBoolean("isSuccessful", false)) {
            String jSONString = jSONObject.getString("appSettingsJson");

            final DisplayTask B = DisplayTask.B;

            u0_2 appSettings = (u0_2) B.g.f();
            appSettings.i();
            Object aObj = appSettings.a;
            // The comparison and the update happen under one lock, so two responses cannot
            // interleave their checks and writes.
            synchronized (aObj) {
                long currentTimeMillis = B.j.b();
                // Identical JSON only refreshes the timestamp. New JSON replaces the d10, persists
                // both preference keys when g is present, then calls j and runs every runnable in
                // c.
                if (jSONString == null || jSONString.equals(appSettings.l.e)) {
                    appSettings.l.f = currentTimeMillis;
                } else {
                    appSettings.l = new d10(jSONString, currentTimeMillis);
                    if (appSettings.g != null) {
                        appSettings.g.putString("app_settings_json", jSONString);
                        appSettings.g.putLong("app_settings_last_update_ms", currentTimeMillis);
                        appSettings.g.apply();
                    }
                    appSettings.j();
                    for (Runnable run : appSettings.c) {
                        run.run();
                    }
                }
            }
        }
        return i1_2.b(null);
    }
}
