// Stand-in for an internal class of Google Play services (a parcel writer) (not served): only the members called here.
package i4;

import android.os.Parcel;

/** Writes fields with a header word (id in the low 16 bits, size in the high 16 bits). */
public final class d_2 {
    private d_2() {
    }

    /** Starts a block with a size to be filled in by j; returns where the block starts. */
    public static int i(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Writes the block's size in front of it. */
    public static void j(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    /** Writes a string field; a null value is skipped unless writeNull. */
    public static void e(Parcel parcel, int id, String value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                parcel.writeInt(id);
            }
            return;
        }
        int start = i(parcel, id);
        parcel.writeString(value);
        j(parcel, start);
    }
}
