// Stand-in for an internal class of Google Analytics for Firebase (measurement; not served): only the members called here.
package com.google.android.gms.measurement.internal;

/** App info: the GMP app id and the admob app id (l). */
public class a_2 {
    public final d_2 a;
    public final long startTime;
    public boolean b;
    public String l;
    private String gmpAppId;

    public a_2(d_2 host, long startTime) {
        this.a = host;
        this.startTime = startTime;
    }

    public void i() {
    }

    public void j() {
    }

    public void l() {
    }

    /** The id used for debug mode. */
    public String m() {
        return a.a != null ? a.a.getPackageName() : "";
    }

    /** The GMP app id. */
    public String n() {
        return gmpAppId;
    }
}
