/*
 * Rebuilds a Payload from a Parcel by reading fields until the end position that the header read
 * returns.
 */
package app.task;

import android.os.Parcel;
import android.os.Parcelable;

import i4.ParcelReader;

public final class PayloadCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelReader.readHeader(parcel);
      byte[] bytes = null;
      int i = 0;
      while (parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // The low 16 bits of each field header are the field id: 1 holds the int, 2 holds the
         // byte array, and other ids are skipped.
         char fieldId = (char)header;
         if (fieldId != 1) {
            if (fieldId != 2) {
               ParcelReader.skipField(parcel, header);
            } else {
               bytes = ParcelReader.readByteArray(parcel, header);
            }
         } else {
            i = ParcelReader.readInt(parcel, header);
         }
      }
      // A field that never appears keeps its default, 0 for the int and null for the bytes.
      ParcelReader.checkEnd(parcel, end);
      return new Payload(i, bytes);
   }

   @Override
   public final Object[] newArray(int size) {
      return new Payload[size];
   }
}
