// Stand-in for a class of the Google Mobile Ads SDK (not served): only the members called here.
package com.google.android.gms.ads.mediation.customevent;

/** The custom event adapter. */
public class CustomEventAdapter {
}
