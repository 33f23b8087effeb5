// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package com.google.android.gms.internal.ads;

/** DRM initialization data of a track. */
public class i2_2 {
}
