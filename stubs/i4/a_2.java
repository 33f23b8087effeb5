// Stand-in for an internal class of Google Play services (a parcelable base) (not served): only the members called here.
package i4;

import android.os.Parcelable;

/** Base for parcelable value classes. */
public abstract class a_2 implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
