/*
 * Holds nine final ad settings and writes them to a Parcel as numbered fields 2 through 10. Each
 * primitive is written after an int header, and booleans are written as 1 or 0. The name goes
 * through i4.d_2.e as field 4. The whole write is bracketed by the i4.d_2.i and i4.d_2.j calls.
 * CREATOR is the object the platform uses to rebuild instances from a Parcel.
 */
package ads;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable ad configuration.
 */
public final class AdConfig extends i4.a_2 {
    public static final Parcelable.Creator<AdConfig> CREATOR = new AdvertiserController();

    public final boolean enabled;
    public final boolean debug;
    public final String  name;
    public final boolean optedOut;
    public final float   scale;
    public final int     count;
    public final boolean preloadEnabled;
    public final boolean skipCache;
    public final boolean cacheEnabled;

    public AdConfig(boolean enabled, boolean dynamiteInstalled, String debugMsg,
                    boolean userOptOut, float scale, int count, boolean skipCache,
                    boolean preloadEnabled, boolean cacheEnabled) {
        this.enabled       = enabled;
        this.debug         = dynamiteInstalled;
        this.name          = debugMsg;
        this.optedOut      = userOptOut;
        this.scale         = scale;
        this.count         = count;
        this.skipCache     = skipCache;
        this.preloadEnabled= preloadEnabled;
        this.cacheEnabled  = cacheEnabled;
    }

    /**
     * Convenience form that leaves name null and sets count to -1. Every other value is passed
     * through in the same order.
     */
    public AdConfig(boolean enabled, boolean dynamiteInstalled, boolean userOptOut, float scale,
                    boolean skipCache, boolean preloadEnabled, boolean cacheEnabled) {
        this(enabled, dynamiteInstalled, null, userOptOut, scale, -1, skipCache, preloadEnabled, cacheEnabled);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The value returned here is handed back to i4.d_2.j only after every field has been
        // written, so new fields belong before that final call.
        int start = i4.d_2.i(parcel, 20293);

        // Each header holds the field id in the low bits and the size 4 in the high bits.
        int enabledValue = this.enabled ? 1 : 0;
        // Worked example: 262146 is 4 * 65536 + 2, so size 4 and field id 2. The later headers use
        // ids 3 and 5 through 10, which leaves id 4 for the name.
        parcel.writeInt(262146);
        parcel.writeInt(enabledValue);
        int debugValue = this.debug ? 1 : 0;
        parcel.writeInt(262147);
        parcel.writeInt(debugValue);
        // The name can be null when the shorter constructor was used, and it is the only field
        // written through a helper rather than an explicit header.
        i4.d_2.e(parcel, 4, name, false);
        int optedOutValue = this.optedOut ? 1 : 0;
        parcel.writeInt(262149);
        parcel.writeInt(optedOutValue);
        float scaleValue = this.scale;
        // The float uses the same 4-byte size as the int fields: 262150 is 4 * 65536 + 6.
        parcel.writeInt(262150);
        parcel.writeFloat(scaleValue);
        int countValue = this.count;
        parcel.writeInt(262151);
        parcel.writeInt(countValue);
        int skipCacheValue = this.skipCache ? 1 : 0;
        parcel.writeInt(262152);
        parcel.writeInt(skipCacheValue);
        int preloadEnabledValue = this.preloadEnabled ? 1 : 0;
        parcel.writeInt(262153);
        parcel.writeInt(preloadEnabledValue);
        int cacheEnabledValue = this.cacheEnabled ? 1 : 0;
        parcel.writeInt(262154);
        parcel.writeInt(cacheEnabledValue);

        i4.d_2.j(parcel, start);
    }
}
