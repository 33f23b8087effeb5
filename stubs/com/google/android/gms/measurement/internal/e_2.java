// Stand-in for an internal class of Google Analytics for Firebase (measurement; not served): only the members called here.
package com.google.android.gms.measurement.internal;

/** A component bound to the host. */
public class e_2 {
    public final d_2 a;
    public final int kind;

    public e_2(d_2 host, int kind) {
        this.a = host;
        this.kind = kind;
    }
}
