// Stand-in for an internal class of Google Analytics for Firebase (measurement; not served): only the members called here.
package com.google.android.gms.measurement.internal;

public class AppMeasurementDynamiteService {
    public d_2 h;
}
