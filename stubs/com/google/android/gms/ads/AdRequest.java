// Stand-in for com.google.android.gms.ads.AdRequest (play-services-ads is not served): a request that carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
    /** The error code a load reports when no ad is available. */
    public static final int ERROR_CODE_NO_FILL = 3;

    /** The app's decompiled lines build a request from its builder directly. */
    public AdRequest(Builder builder) {
    }

    public static class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
