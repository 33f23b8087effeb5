// Stand-in for an internal class of the Google Mobile Ads SDK (a parcel creator) (not served): only the members called here.
package ads;

import android.os.Parcel;
import android.os.Parcelable;

/** Creator for AdConfig; reading a parcel back is not available in this stand-in. */
public final class AdvertiserController implements Parcelable.Creator<AdConfig> {
    @Override
    public AdConfig createFromParcel(Parcel source) {
        throw new UnsupportedOperationException("Reading AdConfig from a parcel is not available");
    }

    @Override
    public AdConfig[] newArray(int size) {
        return new AdConfig[size];
    }
}
