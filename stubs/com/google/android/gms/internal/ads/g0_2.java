// Stand-in for an internal class of the Google Mobile Ads SDK (task types) (not served): only the members called here.
package com.google.android.gms.internal.ads;

/** Types of tracked tasks. */
public enum g0_2 {
    GET_CACHE_KEY,
    NOTIFY_CACHE_HIT;

    /** The type's label. */
    public final String h = name().toLowerCase(java.util.Locale.ROOT);
}
