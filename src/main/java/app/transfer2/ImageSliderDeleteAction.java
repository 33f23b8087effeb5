package app.transfer2;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zennolin.CheckableImageView;
import com.zennolin.R;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * Dialog callback for a delete confirmation; the argument is the user's yes or no answer.
 */
public final class ImageSliderDeleteAction extends Lambda implements Function1 {
  public final ImageSlider slider;
  public final PhotosPage.MediaItem item;

  public ImageSliderDeleteAction(ImageSlider imageSlider, PhotosPage.MediaItem mediaItem) {
    super(1);
    this.slider = imageSlider;
    this.item = mediaItem;
  }

  @Override
  public final Object invoke(Object obj) {
    // Only a confirmed answer removes the item; a refusal leaves the slider unchanged.
    if (((Boolean) obj).booleanValue()) {
      ImageSlider imageSlider = this.slider;
      imageSlider.dataSet.remove(this.item);
      imageSlider.adapter.notifyDataSetChanged();
      // The listener learns of the deletion after the pager drops the page.
      imageSlider.listener.onDeleted(this.item);
      // The page now shown (the next photo, or the previous one after the last) is the one info,
      // delete and the check act on; the counter no longer counts the deleted photo.
      int current = ((ViewPager) imageSlider.rootView.findViewById(R.id.slider)).getCurrentItem();
      imageSlider.selectedItem = imageSlider.dataSet.isEmpty() ? null
          : imageSlider.dataSet.get(Math.min(current, imageSlider.dataSet.size() - 1));
      ((CheckableImageView) imageSlider.rootView.findViewById(R.id.check)).setChecked(imageSlider.selectionTracker.items.contains(imageSlider.selectedItem));
      ((TextView) imageSlider.rootView.findViewById(R.id.counter)).setText(String.valueOf(imageSlider.selectionTracker.size()));
    }
    return Unit.INSTANCE;
  }
}
