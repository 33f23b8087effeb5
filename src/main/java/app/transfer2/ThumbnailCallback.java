/*
 * vCard entry handler that builds a preview for a contact group. The first three entries become
 * index items with display names and, when a photo exists, a small blurred thumbnail. Later
 * entries only increase the group's count. It checks for thread interruption before each entry's
 * work and again before attaching a thumbnail, so a cancelled load stops between steps.
 */
package app.transfer2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import imaging.BitmapAllocator;
import apps.IndexItem;
import kotlin.jvm.internal.Intrinsics;
import com.android.vcard.VCardEntry;
import com.android.vcard.VCardEntryHandler;
import effects.BitmapBlur;
import image.loader.BitmapTask;
import kotlin.collections.CollectionsKt;
import ui.util.DpUtils;

import java.io.ByteArrayInputStream;
import java.util.List;

public final class ThumbnailCallback implements VCardEntryHandler {
    public final HistoryPage.ContactGroup callbacks;

    public ThumbnailCallback(HistoryPage.ContactGroup contactGroup) {
        this.callbacks = contactGroup;
    }


    @Override // contacts.EntryCallback
    public void onEntry(VCardEntry contactEntry) throws InterruptedException {
        if (contactEntry == null) {
            return;
        }
        BitmapAllocator.checkInterrupted();
        // Caps the list at three items; for example, with five entries, three are added to
        // contacts and count rises by two.
        if (this.callbacks.contacts.size() < 3) {
            VCardEntry.Name name = contactEntry.name;
            // Computes a display name from the entry when the vCard supplied none, so the item
            // still gets a name.
            if (name.displayName == null) {
                name.displayName = contactEntry.computeDisplayName();
            }
            String str = contactEntry.name.displayName;
            Intrinsics.checkNotNullExpressionValue(str, "entry.displayName");
            IndexItem contactItem = new IndexItem(-1L, str);
            List<VCardEntry.Photo> list = contactEntry.photos;
            Bitmap thumbnail = null;
            // Only the first photo is used; a null photo list is treated as having no photo.
            VCardEntry.Photo photo = list == null ? null : CollectionsKt.firstOrNull(list);
            if (photo != null) {
                try {
                    byte[] bArr = photo.bytes;
                    Intrinsics.checkNotNullExpressionValue(bArr, "photoData.bytes");
                    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bArr);
                    // The target thumbnail edge is 24dp converted to pixels, used for both width
                    // and height.
                    int d = DpUtils.dpToPx(24);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Decoded as mutable because the blur below works on this bitmap and its
                    // return value is not used.
                    options.inMutable = true;
                    Bitmap decodeStream = BitmapFactory.decodeStream(byteArrayInputStream, null, options);
                    if (decodeStream != null) {
                        Bitmap cropCenter = BitmapTask.cropCenter(decodeStream, d, d);
                        // If cropping returns null, the full decoded bitmap is kept.
                        if (cropCenter != null) {
                            decodeStream = cropCenter;
                        }
                        // The blur radius is half the width; for example, a 48 px wide crop gets
                        // 24.
                        BitmapBlur.apply(decodeStream, decodeStream.getWidth() / 2.0F);
                        thumbnail = decodeStream;
                    }
                } catch (Throwable th) {
                    // Any decode failure is logged and leaves thumbnail null; the item is still
                    // added below.
                    th.printStackTrace();
                }
                BitmapAllocator.checkInterrupted();
                // Set only when a photo was present, and may be null after a failed decode.
                contactItem.setThumbnail(thumbnail);
            }
            this.callbacks.contacts.add(contactItem);
            return;
        }
        this.callbacks.count++;
    }

    @Override // contacts.EntryCallback
    public void onEnd() {
    }

    @Override // contacts.EntryCallback
    public void onStart() {
    }
}
