// Stand-in for an internal class of Google Analytics for Firebase (measurement; not served): only the members called here.
package com.google.android.gms.measurement.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import measurement.ConsentSettings;

/** Measurement preferences. */
public class c_2 {
    public final d_2 owner;
    public SharedPreferences c;
    public final LongPref e = new LongPref("first_open_time");
    public final LongPref j = new LongPref("app_install_time");
    public final StringPref l = new StringPref("app_instance_id");
    public final BooleanPref s = new BooleanPref("persisted_setting");
    public final StringPref y = new StringPref("rollout_ids");
    public final StringPref z = new StringPref("session_id");
    public final BundlePref B = new BundlePref("default_event_parameters");

    public c_2(d_2 owner) {
        this.owner = owner;
    }

    public void h() {
    }

    public SharedPreferences o() {
        if (c == null) {
            c = owner.a.getSharedPreferences("com.google.android.gms.measurement.prefs", Context.MODE_PRIVATE);
        }
        return c;
    }

    public ConsentSettings s() {
        return ConsentSettings.NONE;
    }

    /** Whether consent from the source may replace the stored one. */
    public boolean r(int source) {
        return source <= o().getInt("consent_source", 100);
    }

    public Boolean q() {
        return o().contains("measurement_enabled") ? o().getBoolean("measurement_enabled", true) : null;
    }

    public void p(Boolean enabled) {
        SharedPreferences.Editor editor = o().edit();
        if (enabled == null) {
            editor.remove("measurement_enabled");
        } else {
            editor.putBoolean("measurement_enabled", enabled);
        }
        editor.apply();
    }

    public void t(boolean deferred) {
        o().edit().putBoolean("deferred_analytics_collection", deferred).apply();
    }

    /** A long preference. */
    public final class LongPref {
        private final String key;

        LongPref(String key) {
            this.key = key;
        }

        public long a() {
            return o().getLong(key, 0L);
        }

        public void b(long value) {
            o().edit().putLong(key, value).apply();
        }
    }

    /** A string preference. */
    public final class StringPref {
        private final String key;

        StringPref(String key) {
            this.key = key;
        }

        public String a() {
            return o().getString(key, null);
        }

        public void b(String value) {
            o().edit().putString(key, value).apply();
        }
    }

    /** A boolean preference. */
    public final class BooleanPref {
        private final String key;

        BooleanPref(String key) {
            this.key = key;
        }

        public void b(boolean value) {
            o().edit().putBoolean(key, value).apply();
        }
    }

    /** A bundle preference; this stand-in keeps none stored. */
    public final class BundlePref {
        private final String key;

        BundlePref(String key) {
            this.key = key;
        }

        public Bundle a() {
            return new Bundle();
        }
    }
}
