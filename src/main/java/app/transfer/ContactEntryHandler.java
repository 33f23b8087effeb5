package app.transfer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.transfer2.HistoryPage;
import apps.IndexItem;
import kotlin.jvm.internal.Ref.IntRef;
import image.loader.BitmapTask;
import imaging.BitmapAllocator;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import effects.BitmapBlur;
import ui.util.DpUtils;
import com.android.vcard.VCardEntryHandler;
import com.android.vcard.VCardEntry;

import java.io.ByteArrayInputStream;
import java.util.List;

/**
 * 把每个联系人加入结果列表, 并生成圆形头像
 */
public final class ContactEntryHandler implements VCardEntryHandler {

	public final IntRef progress;
	public final HistoryPage.ContactGroup results;

	public ContactEntryHandler(IntRef progress, HistoryPage.ContactGroup results) {
		this.progress = progress;
		this.results = results;
	}

	@Override
	public void onStart() { }

	/**
	 * Null entries are skipped without advancing progress.count. A contact's position is therefore
	 * its index among the non-null entries.
	 */
	@Override
	public void onEntry(VCardEntry entry) throws InterruptedException {
		if (entry != null) {
			BitmapAllocator.checkInterrupted();
			VCardEntry.Name name = entry.name;
			// A missing display name is computed and stored back, so later readers of the entry
			// see it too.
			if (name.displayName == null) {
				name.displayName = entry.computeDisplayName();
			}
			String displayName = entry.name.displayName;
			Intrinsics.checkNotNullExpressionValue(displayName, "entry.displayName");
			IndexItem item = new IndexItem(-1L, displayName);
			// Zero-based position taken before the count advances, e.g. the third non-null entry
			// gets 2.
			item.position = progress.element;

			VCardEntry.Photo photo = null;
			final List<VCardEntry.Photo> photoList = entry.photos;
			Bitmap bitmap = null;
			if (photoList == null) {
				photo = null;
			} else {
				photo = CollectionsKt.firstOrNull(photoList);
			}

			// Only the first photo of the entry is used.
			if (photo != null) {
				Bitmap bitmap2 = bitmap;

				try {
					byte[] bytes = photo.bytes;
					Intrinsics.checkNotNullExpressionValue(bytes, "photoData.bytes");

					ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
					// The avatar is cropped to a 24dp square, then rounded with a radius of half
					// its width, which makes it a circle.
					int size = DpUtils.dpToPx(24);
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inMutable = true;
					bitmap = BitmapFactory.decodeStream(inputStream, null, options);

					if (bitmap != null) {
						Bitmap bitmap3 = BitmapTask.cropCenter(bitmap, size, size);

						// If cropping returns null, the uncropped decode is rounded instead.
						if (bitmap3 != null) {
							bitmap = bitmap3;
						}

						BitmapBlur.apply(bitmap, bitmap.getWidth() / 2.0f);
						bitmap2 = bitmap;
					}
				} catch (Throwable t) {
					t.printStackTrace();
				}
				BitmapAllocator.checkInterrupted();
				item.thumbnail = bitmap2;
			}

			results.contacts.add(item);
			++progress.element;
		}
	}

	@Override
	public void onEnd() { }
}
