// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package com.google.android.gms.internal.ads;

/** An enum value of a message field; h is its number. */
public class e2_2 {
    public final int h;

    public e2_2(int h) {
        this.h = h;
    }
}
