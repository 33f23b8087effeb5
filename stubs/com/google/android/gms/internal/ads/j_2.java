// Stand-in for an internal class of the Google Mobile Ads SDK (cache origins) (not served): only the members called here.
package com.google.android.gms.internal.ads;

/** Where a cached ad came from. */
public enum j_2 {
    IN_MEMORY
}
