// Stand-in for an internal class of Google Analytics for Firebase (measurement; not served): only the members called here.
package com.google.android.gms.measurement.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import measurement.EventRecord;

/** Measurement utilities. */
public class f_2 extends e_2 {
    public f_2(d_2 host, int kind) {
        super(host, kind);
    }

    /** Whether the measurement service is declared; with no service served, false. */
    public static boolean D(Context context) {
        return false;
    }

    /** Whether the app holds the permission. */
    public boolean E(String permission) {
        return a.a != null && a.a.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether the app is in faster debug mode for the app id. */
    public boolean H(String appId) {
        return false;
    }

    /** Whether the app id or admob id differs from the stored one. */
    public boolean p(String appId, String storedAppId, String admobId, String storedAdmobId) {
        if (appId != null || storedAppId != null) {
            return appId == null || !appId.equals(storedAppId);
        }
        return admobId != null && !admobId.equals(storedAdmobId);
    }

    /** Builds an event record. */
    public EventRecord K(String appId, String name, Bundle params, String origin, long timestamp,
            boolean checkName, boolean checkParams) {
        if (name == null) {
            return null;
        }
        return new EventRecord(name, params, origin, timestamp);
    }
}
