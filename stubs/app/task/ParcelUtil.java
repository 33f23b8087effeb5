// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelUtil {
    private ParcelUtil() {
    }

    public static void writeInterface(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }

    /** Writes 0 for null, otherwise 1 and then the object. */
    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        value.writeToParcel(parcel, 0);
    }
}
